package app.core;

import android.content.Context;

/** The dialog telling that the server could not be reached. */
public final class ServerErrorDialog {
    public final Context context;
    public final DialogState controller;

    public ServerErrorDialog(Context context, DialogState controller) {
        this.context = context;
        this.controller = controller;
    }
}
