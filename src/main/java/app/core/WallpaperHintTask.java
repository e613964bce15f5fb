/*
 * Runs one of several actions for the wallpaper collection screen: deselecting every listed item,
 * showing a slide transition the first time a view is clicked, and filling a sheet with the
 * missing-wallpaper hint. Kind 2 passes a new kind-3 instance to the activity's action runner
 * through observe. Kind 3 reaches the default branch, which expects a SheetBuilder. Every branch
 * reads or changes state held on the receiver activity.
 */
package app.core;

import android.content.Context;
import android.view.View;

import dralalio.launcher.R;
import dralalio.launcher.theming.wallpapers.WallpaperCollectionActivity;

import java.util.ArrayList;

/**
 * One callback class covering several actions of WallpaperCollectionActivity. kind picks the
 * branch invoke runs, and every branch returns Unit.UNIT.
 */
public final class WallpaperHintTask implements OneArgFunction {
    public final int kind;
    public final WallpaperCollectionActivity receiver;

    public WallpaperHintTask(WallpaperCollectionActivity wallpaperCollectionActivity, int kind) {
        this.kind = kind;
        this.receiver = wallpaperCollectionActivity;
    }

    @Override
    public final Object invoke(Object argument) {
        // Each case casts the argument to its own type. Any kind other than 0, 1 or 2 is treated as
        // a SheetBuilder.
        switch (this.kind) {
            case 0:
                Event event = (Event) argument;
                // The event is not read; each item is cast to String and passed to setSelected
                // with false, and the size is read once before the loop.
                SelectionPanel selectionPanel = this.receiver.selectionPanel;
                ArrayList items = selectionPanel.items;
                int size = items.size();
                for (int index = 0; index < size; index++) {
                    selectionPanel.setSelected((String) items.get(index), false);
                }
                return Unit.UNIT;
            case 1:
                View view = (View) argument;
                // introShown is set before navigating, so later calls skip this block unless
                // something else clears the flag.
                if (!this.receiver.introShown) {
                    this.receiver.introShown = true;
                    Navigator navigator = this.receiver.navigator;
                    TransitionDefaults.check();
                    Mode mode = Mode.SHOW;
                    TransitionDefaults.check();
                    // type is assigned twice, so the slide type replaces the default before mode
                    // is set and the transition goes to the navigator with a null second argument.
                    Transition transition = new Transition();
                    transition.type = DefaultTransitionType.INSTANCE;
                    TransitionDefaults.check();
                    transition.type = SlideTransitionType.INSTANCE;
                    transition.mode = mode;
                    navigator.navigate(transition, null);
                }
                return Unit.UNIT;
            case 2:
                View clickedView = (View) argument;
                // The clicked view is not used; the new task is built with kind 3, which falls
                // into the default branch below.
                this.receiver.getActionRunner().observe(new WallpaperHintTask(this.receiver, 3));
                return Unit.UNIT;
            default:
                SheetBuilder sheetBuilder = (SheetBuilder) argument;
                Context context = sheetBuilder.context;
                // The sheet is filled in order: title, message, four step items each with its own
                // icon, then a header item for the acknowledgement text.
                sheetBuilder.setTitle(context.getText(R.string.wallpaper_missing_wallpaper_hint_title), null);
                SheetDialogs.addMessageItem(sheetBuilder, context.getText(R.string.wallpaper_missing_wallpaper_hint_dialog_message), false, 14);
                SheetDialogs.addActionItem(sheetBuilder, new Object(), context.getText(R.string.wallpaper_missing_wallpaper_hint_step_1), null, sheetBuilder.getIconStyle(R.drawable.ic_ip_cat_image_gallery), null, false, 884);
                SheetDialogs.addActionItem(sheetBuilder, new Object(), context.getText(R.string.wallpaper_missing_wallpaper_hint_step_2), null, sheetBuilder.getIconStyle(R.drawable.ic_ip_act_search), null, false, 884);
                SheetDialogs.addActionItem(sheetBuilder, new Object(), context.getText(R.string.wallpaper_missing_wallpaper_hint_step_3), null, sheetBuilder.getIconStyle(R.drawable.ic_ip_act_share), null, false, 884);
                // Step 4's text is formatted with a StyledSpan wrapping text built from three
                // string resources joined by the middot concatenation string.
                SheetDialogs.addActionItem(sheetBuilder, new Object(), SpanFormatter.format(this.receiver, R.string.wallpaper_missing_wallpaper_hint_step_4, new StyledSpan(3, DimenUtils.buildSpanText(this.receiver, R.string.concatenation_middot, R.string.niagara_launcher, R.string.intent_label_create_theme, null, null, 24))), null, sheetBuilder.getIconStyle(R.drawable.ic_ip_app_dralalio_launcher), null, false, 884);
                SheetDialogs.addHeaderItem(sheetBuilder, context.getText(R.string.button_got_it), null, 6);
                return Unit.UNIT;
        }
    }
}
