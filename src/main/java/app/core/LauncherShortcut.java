/*
 * Exposes a shortcut's identity (package, id, user serial number), its launch intents, its state
 * flags and its two labels. The two default methods plug those labels into TextWithDefault, with
 * the long label as getText and the short one as getDefault. Code that shows TextWithDefault
 * values can therefore show shortcuts unchanged.
 */
package app.core;

import android.content.ComponentName;
import android.content.Intent;
import android.graphics.drawable.Drawable;

import java.util.Set;

/** An app shortcut the launcher shows; its text is the long label, else the short one. */
public interface LauncherShortcut extends TextWithDefault {
    ComponentName getComponent();
    Set getCategories();
    CharSequence getDisabledMessage();
    String getId();
    Intent[] getIntents();
    long getLastChangedTime();
    CharSequence getLongLabel();
    String getPackageName();
    int getRank();
    CharSequence getShortLabel();
    long getUserSerialNumber();
    boolean isDeclaredInManifest();
    boolean isDynamic();
    boolean isEnabled();
    boolean isPinned();
    Drawable loadIcon(int density);
    String getLoggableString();

    default CharSequence getText() {
        return getLongLabel();
    }

    default CharSequence getDefault() {
        return getShortLabel();
    }
}
