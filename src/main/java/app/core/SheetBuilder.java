/*
 * Collects a sheet's title, subtitle and items in the order they are added. Layouts become
 * LayoutItems, and tiles become SheetItems built by tile. Header and button tiles share the
 * centred tile layout and differ only in style and in whether a subtitle shows.
 */
package app.core;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import dralalio.launcher.R;

import java.util.ArrayList;

/** What a bottom sheet shows: a title, then its items in order. OnboardingDialog shows it. */
public class SheetBuilder {
    public final Context context;
    public final ArrayList items = new ArrayList();
    public final SheetDefaults defaults = new SheetDefaults();
    public CharSequence title;
    public CharSequence subtitle;
    public CloseAction closeAction;
    public boolean hasCloseAction;
    /** Set when a screen provides the content. */
    public boolean hasCustomContent;

    public SheetBuilder(Context context) {
        this.context = context;
    }

    public void setTitle(CharSequence title, CharSequence subtitle) {
        this.title = title;
        this.subtitle = subtitle;
    }

    /** Adds the layout; binder gets the dialog and the layout's view. */
    public void addLayout(int layout, ActionFunction binder) {
        items.add(new LayoutItem(layout, binder));
    }

    /** The text, which a tap copies to the clipboard (CopyTextAction). */
    public void addCopyText(CharSequence text) {
        // Each bind wraps the dialog in a ScopedLoaderCallback and hands it, with the view, to
        // CopyTextAction kind 1.
        addLayout(R.layout.dialog_sheet_message, (dialog, view) -> new CopyTextAction(1, text).invoke(new ScopedLoaderCallback((Dialog) dialog), view));
    }

    /** A centred tile with the subtitle under the title; tapping it runs action and closes the sheet. */
    public void addHeader(CharSequence title, CharSequence subtitle, SuspendFunction3 action) {
        items.add(tile(title, subtitle, action, ButtonStyle.NEUTRAL));
    }

    /** A highlighted button; tapping it runs action and closes the sheet. */
    public void addButton(CharSequence text, SuspendFunction3 action) {
        items.add(tile(text, null, action, ButtonStyle.POSITIVE));
    }

    SheetItem tile(CharSequence title, CharSequence subtitle, SuspendFunction3 action, ButtonStyle style) {
        // index is the list size before adding, counting layouts too, so after one layout the
        // first button gets 1. The title doubles as identity, and every tile is clickable, enabled
        // and unchecked.
        return new SheetItem(title, subtitle, null, style, action, null, items.size(), title, false,
                R.layout.dialog_sheet_tile_button_centered, defaults.defaultOption, true, true, null);
    }

    /** Shows the drawable in the image view it is given, or in the icon of the tile it is given. */
    public SuspendFunction3 getIconStyle(int drawable) {
        return (receiver, view, completion) -> {
            // Works on a bare ImageView or on a tile holding one with id icon. A tile without that
            // id gives a null image, and the next line throws.
            ImageView image = view instanceof ImageView ? (ImageView) view : ((View) view).findViewById(R.id.icon);
            image.setImageResource(drawable);
            // Finishes without suspending and returns Unit.UNIT.
            return Unit.UNIT;
        };
    }
}
