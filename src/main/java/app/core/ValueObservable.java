/*
 * Nothing is kept between calls: observe fills a fresh builder and shows a new dialog straight
 * away, so two calls show two dialogs.
 */
package app.core;

import android.content.Context;

/** A screen's sheet runner: each observer fills a new SheetBuilder, which then shows as a bottom sheet. */
public final class ValueObservable implements ActionRunner {
    public final Context context;

    public ValueObservable(Context context) {
        this.context = context;
    }

    public void observe(OneArgFunction content) {
        SheetBuilder builder = new SheetBuilder(context);
        content.invoke(builder);
        new OnboardingDialog(builder, null).show();
    }
}
