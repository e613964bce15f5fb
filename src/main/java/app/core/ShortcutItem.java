/*
 * Adapts a platform ShortcutInfo to the launcher's shortcut interface, mostly by forwarding each
 * getter to it. Extra work is done in a few places: null categories become an empty set, user
 * serial numbers are looked up through the user profiles, icons are loaded through the icon source
 * with a failure reported as null, and the text forms go through SheetDialogs.
 */
package app.core;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ShortcutInfo;
import android.graphics.drawable.Drawable;
import android.os.UserHandle;

import dralalio.launcher.shortcut.NougatShortcutOpException;

import java.util.Set;

public final class ShortcutItem implements LauncherShortcut {

    public final UserProfiles userManager;
    public final ShortcutIconSource iconLoader;
    public final ShortcutInfo shortcutInfo;

    public ShortcutItem(UserProfiles userManager, ShortcutIconSource iconLoader, ShortcutInfo shortcutInfo) {
        this.userManager = userManager;
        this.iconLoader = iconLoader;
        this.shortcutInfo = shortcutInfo;
    }

    @Override
    public final ComponentName getComponent() {
        return this.shortcutInfo.getActivity();
    }

    @Override
    public final Set getCategories() {
        Set categories = this.shortcutInfo.getCategories();
        // Callers never receive null here; ShortcutInfo may return null categories, and those
        // become the shared empty set.
        return categories == null ? EmptyValues.EMPTY_SET : categories;
    }

    @Override
    public final CharSequence getDisabledMessage() {
        return this.shortcutInfo.getDisabledMessage();
    }

    @Override
    public final String getId() {
        return this.shortcutInfo.getId();
    }

    @Override
    public final Intent[] getIntents() {
        // The intents are not taken from the ShortcutInfo; every call returns a new empty array.
        return new Intent[0];
    }

    @Override
    public final long getLastChangedTime() {
        return this.shortcutInfo.getLastChangedTimestamp();
    }

    @Override
    public final CharSequence getLongLabel() {
        return this.shortcutInfo.getLongLabel();
    }

    @Override
    public final String getPackageName() {
        return this.shortcutInfo.getPackage();
    }

    @Override
    public final int getRank() {
        return this.shortcutInfo.getRank();
    }

    @Override
    public final CharSequence getShortLabel() {
        return this.shortcutInfo.getShortLabel();
    }

    @Override
    public final long getUserSerialNumber() {
        UserHandle userHandle = this.shortcutInfo.getUserHandle();
        // The handle is turned into a serial number by the concrete UserProfilesImpl, so the
        // injected userManager must be of that type or the cast throws ClassCastException.
        return ((UserProfilesImpl) this.userManager).getSerialNumber(userHandle);
    }

    @Override
    public final boolean isDeclaredInManifest() {
        return this.shortcutInfo.isDeclaredInManifest();
    }

    @Override
    public final boolean isDynamic() {
        return this.shortcutInfo.isDynamic();
    }

    @Override
    public final boolean isEnabled() {
        return this.shortcutInfo.isEnabled();
    }

    @Override
    public final boolean isPinned() {
        return this.shortcutInfo.isPinned();
    }

    @Override
    public final Drawable loadIcon(int density) {
        try {
            // This requires the icon source to be a ShortcutIconLoader. A
            // NougatShortcutOpException from the load yields null instead of propagating, so
            // callers must handle a missing icon.
            return ((ShortcutIconLoader) this.iconLoader).loadIcon(this.shortcutInfo, density);
        } catch (NougatShortcutOpException e) {
            return null;
        }

    }

    @Override
    public final String getLoggableString() {
        return SheetDialogs.textOrDefault(this);
    }

    @Override
    public final String toString() {
        // Label, package name and id are masked in the output.
        SheetDialogs.textOrDefault(this);
        this.shortcutInfo.getPackage();
        boolean pinned = this.shortcutInfo.isPinned();
        this.shortcutInfo.getId();
        // Only the pinned flag appears in clear; for example, a pinned shortcut prints Nos(la=***,
        // pn=***, ip=true, id=***).
        return "Nos(la=***, pn=***, ip=" + pinned + ", id=***)";
    }
}
