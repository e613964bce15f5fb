package app.core;

import java.util.ArrayList;
import java.util.List;

public final class SectionedItemBuilder {

	public static final SectionedItemBuilderCompanion Companion = new SectionedItemBuilderCompanion();

	/**
     * Items in insertion order, section headers included.
     */
    public final ArrayList items;

    /**
     * The same list as {@link #items}.
     */
    public final ArrayList allItems;

	/**
	 * A list of each section and its index in the appended list.
	 */
	public final ArrayList sections;

	/** Last section whose header was appended to the items. */
	public SectionKey lastSection;

	/**
	 * Returns the sections only when there are at least 6 items and 3 sections,
	 * otherwise an empty list.
	 */
	public final List getSections() {
		List list;
		if (allItems.size() >= 6 && sections.size() >= 3) {
			list = sections;
		} else {
			list = null;
		}
		return list == null ? EmptyItems.EMPTY_LIST : list;
	}

    public SectionedItemBuilder(int capacity){
        // Room for at least 30 plus capacity more items, so the default 16 gives 46 slots.
        items = new ArrayList(Math.max(30, capacity) + capacity);
        allItems = items;
		sections = new ArrayList(30);
    }

    public SectionedItemBuilder() {
        this(16);
    }

    public final void addItem(final Item item) {
        items.add(item);
    }

    /**
     * Adds an item to the list.
     * If the item has a different section than the lastSection and the section is not ignored,
     * a section header is added before it and the section is recorded.
     * @throws IllegalStateException if the section was already added.
     */
    public final void addItemWithSection(final Item item) {
		SectionKey section = item.getSection();
        // Only the previous header is compared, so a section that comes back later hits the
        // duplicate check. IgnoredSection items get no header and leave lastSection unchanged.
        if ((lastSection == null || !lastSection.equals(section)) && !(section instanceof IgnoredSection)) {
            // The header goes at index size and this item at size + 1, so the recorded index
            // points at the section's first item. On an empty list, it is 1.
            SectionEntry sectionIndexed = new SectionEntry(section, allItems.size() + 1);
			if (sections.contains(sectionIndexed)) {
                throw new IllegalStateException("Section " + section + " already added. hsi: " + item + ", lastSection: " + lastSection + ", lastHsi: " + ItemUtils.lastElement(allItems) + " sectionsSize: " + sections.size() + ", hsiListSize: " + allItems.size());
			}
            sections.add(sectionIndexed);
            items.add(new SectionHeader(section));
			lastSection = section;
        }
        items.add(item);
    }
}
