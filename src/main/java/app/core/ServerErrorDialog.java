/*
 * Builds the dialog once, stores it in the controller and lets the controller show it. show only
 * sets visible and asks for an update.
 */
package app.core;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;

import dralalio.launcher.R;

/**
 * The dialog telling that the server could not be reached: "Learn more" opens its help article
 * (ViewActionFunction 20), and closing it hides it (12).
 */
public final class ServerErrorDialog {
    public final Context context;
    public final DialogState controller;

    public ServerErrorDialog(Context context, DialogState controller) {
        this.context = context;
        this.controller = controller;
        // AlertDialog buttons close the dialog after their click, so both okay and learn more end
        // in the dismiss listener's kind 12.
        controller.dialog = new AlertDialog.Builder(context).setMessage(R.string.server_error_message)
                .setPositiveButton(R.string.button_okay, null)
                .setNeutralButton(R.string.button_learn_more, (d, w) -> new ViewActionFunction(20).invoke(this, null))
                .setOnDismissListener(d -> new ViewActionFunction(12).invoke(this, null)).create();
    }

    public void show() {
        controller.visible = true;
        controller.update();
    }
}
