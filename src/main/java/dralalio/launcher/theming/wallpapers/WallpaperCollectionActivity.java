/*
 * Builds a three-column wallpaper grid. For every WallpaperCategory it adds a section key and nine
 * wallpaper keys to selectionPanel, which is also the list's adapter. A parallel array keeps the
 * category at each section start for a PositionIndex. Buttons are bound to WallpaperHintTask by
 * task number, and the intro overlay hides on tap. When the intent names sections, a
 * WallpaperScrollTask gets the list, the sections and the index.
 */
package dralalio.launcher.theming.wallpapers;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.core.DispatchRunnable;
import app.core.Event;
import app.core.HeaderMotionLayout;
import app.core.Navigator;
import app.core.PositionIndex;
import app.core.SelectionPanel;
import app.core.ValueObservable;
import app.core.WallpaperCategory;
import app.core.WallpaperHintTask;
import app.core.WallpaperScrollTask;
import app.core.WallpaperSection;

import dralalio.launcher.R;

import java.util.ArrayList;

/**
 * The wallpaper collection: a grid of sections of wallpapers to select, from the data it holds.
 * Opened with EXTRA_SECTIONS it scrolls to the first of those sections.
 */
public class WallpaperCollectionActivity extends AppCompatActivity {
    public static final int REQUEST_CODE = 1;
    public static final String EXTRA_SECTIONS = "sections";
    public final SelectionPanel selectionPanel = new SelectionPanel();
    public final Navigator navigator = new Navigator();
    public boolean introShown;
    public HeaderMotionLayout headerLayout;
    public RecyclerView wallpaperList;
    private final ValueObservable actionRunner = new ValueObservable(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallpaper_collection);
        headerLayout = findViewById(R.id.header);
        wallpaperList = findViewById(R.id.wallpaper_list);
        // The intro overlay is the navigator's page; a tap on it hides it.
        navigator.page = findViewById(R.id.intro);
        navigator.page.setOnClickListener(v -> v.setVisibility(View.GONE));
        // Each section: its header row, which holds its category in the index, then nine wallpapers.
        ArrayList<WallpaperSection> sections = new ArrayList<>();
        // Kept in step with selectionPanel.items, one entry per position, so the index can map any
        // position to its section.
        ArrayList<Object> categories = new ArrayList<>();
        for (WallpaperCategory category : WallpaperCategory.values()) {
            WallpaperSection section = new WallpaperSection(category.name(), category);
            sections.add(section);
            selectionPanel.items.add(section.key);
            categories.add(category);
            // Each category takes ten positions, so C categories give 10C entries, and the third
            // section's key sits at position 20.
            for (int i = 0; i < 9; i++) {
                selectionPanel.items.add(section.key + "/" + i);
                categories.add(null);
            }
        }
        PositionIndex index = new PositionIndex(categories.toArray(), categories.size());
        GridLayoutManager grid = new GridLayoutManager(this, 3);
        grid.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Positions of view type 1 fill all three columns and the rest take one cell each,
                // so nine wallpapers make exactly three rows.
                return selectionPanel.getItemViewType(position) == 1 ? 3 : 1;
            }
        });
        wallpaperList.setLayoutManager(grid);
        wallpaperList.setAdapter(selectionPanel);
        bind(R.id.deselect_all, 0);
        bind(R.id.intro_button, 1);
        bind(R.id.hint_button, 2);
        ArrayList<String> pending = getIntent().getStringArrayListExtra(EXTRA_SECTIONS);
        // View.post defers the scroll until the list is attached, with its layout manager and
        // adapter already set.
        if (pending != null) wallpaperList.post(new DispatchRunnable(23, new WallpaperScrollTask(this, pending, sections, index)));
    }

    private void bind(int id, int task) {
        WallpaperHintTask action = new WallpaperHintTask(this, task);
        // Task 0 gets a fresh Event on every click; the other tasks get the clicked view.
        findViewById(id).setOnClickListener(v -> action.invoke(task == 0 ? new Event() : v));
    }

    public ValueObservable getActionRunner() {
        return actionRunner;
    }
}
