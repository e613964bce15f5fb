/*
 * Keeps a saved bitmask of onboarding tips, maps each single bit to an OnboardingType, and builds
 * the sheet dialog for each tip. The constructor loads the mask from SharedPreferences, works out
 * which bits apply to this user and device, asks the DialogPresenter to refresh those tips, and
 * then registers itself as a listener. A set bit means the tip is finished. isFlagSet and
 * isFlagEnabled answer true only for cleared bits that also pass license and preference checks.
 * setFlag saves any change and notifies the presenter again, and createDialog turns a type into
 * its dialog with callbacks that refer back to this object.
 */
package app.core;

import android.content.SharedPreferences;
import android.os.Build;

import dralalio.launcher.R;
import dralalio.launcher.util.SwitchCaseException;

import java.util.Iterator;
import java.util.List;

/**
 * Serves as dialog factory, flag checker and flag listener at once, so the presenter, preference
 * store and feature context all call back into the same mask.
 */
public final class OnboardingFlags implements DialogFactory, FlagListener, ServiceProvider,
        FlagChecker, FlagSource {
    public final LauncherConfig launcherConfig;
    public final ConfigProvider preferenceStore;
    public final SharedPreferences sharedPreferences;
    public final FeatureContext featureContext;
    public final DialogPresenter dialogPresenter;
    public final ActionRunner actionRunner;
    public final ServiceRegistry serviceRegistry;
    public final ScreenState screenState;
    public final ListenerHub listenerHub;
    public final FlagObserver flagObserver;
    /**
     * Table pairing one bit with one OnboardingType. findFlagType and isFlagEnabled search it
     * linearly, and each bit and each type appears once, so the first match is the only one.
     */
    public final List flagEntries;
    /**
     * Bitmask in which a set bit marks a tip as done. The constructor reads it once, and setFlag
     * changes it and saves it under the same preference key.
     */
    public long flags;

    public OnboardingFlags(LauncherConfig launcherConfig,
                           ConfigProvider configProvider,
                           SharedPreferences sharedPreferences,
                           FeatureContext featureContext,
                           DialogPresenter dialogPresenter,
                           ActionRunner actionRunner,
                           ServiceRegistry serviceRegistry,
                           ScreenState screenState,
                           ListenerHub listenerHub,
                           ObserverArgs observerArgs) {
        this.launcherConfig = launcherConfig;
        this.preferenceStore = configProvider;
        this.sharedPreferences = sharedPreferences;
        this.featureContext = featureContext;
        this.dialogPresenter = dialogPresenter;
        this.actionRunner = actionRunner;
        this.serviceRegistry = serviceRegistry;
        this.screenState = screenState;
        this.listenerHub = listenerHub;
        this.flagObserver = new FlagObserver(
                observerArgs.first,
                observerArgs.second,
                observerArgs.third,
                this
        );
        // When the key was never saved, this default is the starting mask, so some bits begin
        // already set.
        this.flags = this.sharedPreferences.getLong("dralalio.launcher.key.ONBOARDING_FLAGS", 1550265L);
        // The bits are powers of two listed out of numeric order. findFlagType needs an exact
        // single-bit match, so a combined mask is never found here.
        this.flagEntries = CollectionHelpers.listOf(new FlagEntry[]{new FlagEntry(1L, OnboardingType.PRO_ONBOARDING_CALENDAR), new FlagEntry(4L, OnboardingType.PRO_PROMOTION), new FlagEntry(8L, OnboardingType.HIDE_APPS_ONBOARDING), new FlagEntry(16L, OnboardingType.NOTIFICATION_ONBOARDING), new FlagEntry(32L, OnboardingType.LEFT_ALPHABET_ONBOARDING), new FlagEntry(1048576L, OnboardingType.RIGHT_ALPHABET_ONBOARDING), new FlagEntry(64L, OnboardingType.ONBOARDING_BUNDLE), new FlagEntry(2097152L, OnboardingType.QUICK_LOCK_ACCESSIBILITY_ONBOARDING), new FlagEntry(128L, OnboardingType.SEARCH_GESTURE_CHANGED), new FlagEntry(256L, OnboardingType.FAMILIARIZE_ONBOARDING), new FlagEntry(512L, OnboardingType.SETTINGS_ONBOARDING), new FlagEntry(1024L, OnboardingType.PRO_ONBOARDING_WEATHER), new FlagEntry(2048L, OnboardingType.WELLBEING_ANALYTICS_OPT_IN), new FlagEntry(4096L, OnboardingType.XIAOMI_FULL_SCREEN_GESTURES_MIUI_12), new FlagEntry(8192L, OnboardingType.PRO_ONBOARDING_ENABLE_MEDIA_SECTION), new FlagEntry(16384L, OnboardingType.PRO_ONBOARDING_BUNDLE), new FlagEntry(32768L, OnboardingType.PRO_ONBOARDING_ICON_ASSISTANT), new FlagEntry(65536L, OnboardingType.PRO_ONBOARDING_LINK_EMAIL), new FlagEntry(262144L, OnboardingType.PRO_ONBOARDING_THEMES), new FlagEntry(524288L, OnboardingType.FREE_ONBOARDING_THEMES), new FlagEntry(131072L, OnboardingType.INVITE_ACCEPTED)});
        long expected;
        // expected collects the bits whose tips apply now. Its starting mask depends only on
        // whether the license is Pro, and the checks below then clear or add single bits.
        if (!((FeatureFlags) this.featureContext).getLicenseState().isPro) {
            expected = 3804152L;
        } else {
            expected = 3665913L;
        }

        // The wellbeing opt-in bit is kept only when the preference is exactly Boolean.TRUE; a
        // null or false value clears it.
        if ((expected & 2048) == 2048 && !ObjectsUtil.areEqual(this.preferenceStore.getBoolean("allow_wellbeing_opt_in_prompt"), Boolean.TRUE)) {
            expected &= ~2048L;
        }
        Boolean showLinkEmailTip = this.preferenceStore.getBoolean("show_link_email_tip");
        // A missing preference counts as false.
        boolean linkEmailTipEnabled = showLinkEmailTip != null ? showLinkEmailTip.booleanValue() : false;

        // Clears the link-email bit unless that tip is enabled. For example, expected = 65536 | 16
        // with the preference false leaves 16.
        if ((expected & 65536) == 65536
                && !linkEmailTipEnabled) {
            expected &= ~65536L;
        }

        // The Xiaomi gesture bit can only be added here, never removed, and only on Xiaomi devices
        // where full-screen gestures are available.
        if (DeviceInfo.isManufacturer("xiaomi") && PlatformFlags.fullScreenGesturesAvailable) {
            String incremental = Build.VERSION.INCREMENTAL;
            // major MIUI version from the incremental build string
            if (StringHelpers.startsWith(incremental, 'V')) {
                int dotIndex = StringHelpers.indexOf(incremental, '.', 0, 6);
                if (dotIndex >= 0) {
                    // A non-numeric part between V and the dot gives null, which leaves expected
                    // unchanged.
                    Integer majorVersion = IntParser.parseOrNull(incremental.substring(1, dotIndex));

                    if (majorVersion != null) {
                        // Major versions 12 and above get the bit; 11, or a string without the V
                        // prefix, does not.
                        if (majorVersion >= 12) {
                            expected |= 4096;
                        }
                    }
                }
            }
        }
        // Refreshes tips only when at least one expected bit is still clear in flags. If all are
        // set, nothing is sent.
        if ((this.flags & expected) != expected) {
            int i = 0;
            // Walks bits from the lowest upward and notifies for every bit of expected, including
            // bits already set in flags, not only the clear ones.
            while (i < 64) {
                long bit = 1L << i;
                // Stops at the first bit greater than expected. For example, expected = 2064
                // notifies for 16 and 2048 and stops at bit 4096. A negative expected (bit 63 set)
                // walks all 64 bits.
                if (bit <= expected || expected < 0) {
                    if ((bit & expected) == bit) {
                        // findFlagType throws for a bit with no table entry, so every bit that can
                        // reach expected needs an entry in flagEntries.
                        this.dialogPresenter.notifyChanged(findFlagType(bit), this);
                    }
                    i++;

                } else {
                    break;
                }
            }
        }
        // Registration comes last, after flags and the table are assigned, so callbacks arriving
        // through these listeners find every field set.
        FeatureListeners.addItem(this.featureContext, this);
        this.preferenceStore.listeners.add(this);
    }

    /**
     * Returns whether the tip for flag should still be shown. It is false once all of its bits are
     * set in flags; otherwise the result comes from a gate chosen by the flag value.
     */
    public final boolean isFlagSet(long flag) {
        long currentFlags = this.flags;
        // For a multi-bit flag, every one of its bits must be set for it to count as done.
        if ((currentFlags & flag) == flag) {
            return false;
        }
        // Pro onboarding tips only apply to Pro users
        if ((((long) 386049) & flag) == flag) {
            return ((FeatureFlags) this.featureContext).getLicenseState().isPro;
        } else if (flag == 16) {
            return this.launcherConfig.notificationOnboardingEnabled;
        } else {
            // As in the constructor, the wellbeing tip needs the preference to be exactly true.
            if (flag == 2048) {
                return ObjectsUtil.areEqual(this.preferenceStore.getBoolean("allow_wellbeing_opt_in_prompt"), Boolean.TRUE);
            }
            // Any other flag that is not yet fully set counts as pending, whether or not it is in
            // the table.
            return true;
        }
    }

    /**
     * Linear search for the entry whose bit equals flag exactly. A combined mask or an unlisted
     * bit ends in SwitchCaseException carrying the flag value.
     */
    public final OnboardingType findFlagType(long flag) {
        Object found = null;
        for (Object next : this.flagEntries) {
            if (((Number) ((FlagEntry) next).flag).longValue() == flag) {
                found = next;
                break;
            }
        }
        FlagEntry flagEntry = (FlagEntry) found;
        if (flagEntry != null) {
            OnboardingType onboardingType = (OnboardingType) flagEntry.type;
            if (onboardingType != null) {
                return onboardingType;
            }
        }
        throw new SwitchCaseException(String.valueOf(flag));
    }

    /**
     * Sets or clears flag and returns true only when the stored mask actually changed.
     */
    public final boolean setFlag(boolean set, long flag) {
        // Compares the current all-bits-set state with the requested one. For example, flags = 8,
        // flag = 8 and set = true gives true == true, so nothing is written and false is returned.
        if ((this.flags & flag) == flag == set) {
            return false;
        }
        // Only the bits of flag change. Clearing uses the complement, so other tips keep their
        // state.
        this.flags = set ? this.flags | flag : this.flags & (~flag);
        SharedPreferences.Editor editor = this.sharedPreferences.edit();
        editor.putLong("dralalio.launcher.key.ONBOARDING_FLAGS", this.flags);
        // apply() updates the in-memory SharedPreferences at once and writes to disk in the
        // background, so this call does not wait for the disk.
        editor.apply();
        // Notification follows the save. A flag without a single-bit table entry skips the
        // notification instead of failing, and the change stays saved.
        try {
            this.dialogPresenter.notifyChanged(findFlagType(flag), this);
        } catch (SwitchCaseException ignored) {
        }
        return true;
    }

    /**
     * Finds the type's bit by reference comparison and answers through isFlagSet. A type missing
     * from the table throws SwitchCaseException rather than returning false.
     */
    @Override
    public final boolean isFlagEnabled(OnboardingType onboardingType) {
        Iterator it = this.flagEntries.iterator();
        Object found = null;
        while (true) {
            if (!it.hasNext()) {
                break;
            }
            Object next = it.next();
            if (((FlagEntry) next).type == onboardingType) {
                found = next;
                break;
            }
        }
        FlagEntry flagEntry = (FlagEntry) found;
        if (flagEntry != null) {
            return isFlagSet(((Number) flagEntry.flag).longValue());
        }
        throw new SwitchCaseException(onboardingType);
    }

    /**
     * When the state is active, marks the free themes tip done, which notifies its dialog only if
     * the bit changed. In both cases it then passes the Pro mask and a callback to forEachFlag.
     */
    @Override
    public final void onFlagStateChanged(FlagState flagState) {
        if (flagState.active) {
            setFlag(true, 524288L);
        }
        LauncherUtils.forEachFlag(386049L, new ActionCallback(this, 0));
    }

    /**
     * Returns the shared service container obtained from LauncherUtils.
     */
    @Override
    public final ServiceContainer getKoin() {
        return LauncherUtils.getServiceContainer();
    }

    /**
     * Asks the presenter to refresh the wellbeing tip, and the link-email tip when that preference
     * is true. Unlike the constructor, it does not look at flags.
     */
    @Override
    public final void showPendingDialogs() {
        this.dialogPresenter.notifyChanged(findFlagType(2048L), this);
        Boolean showLinkEmailTip = this.preferenceStore.getBoolean("show_link_email_tip");
        if (showLinkEmailTip != null ? showLinkEmailTip.booleanValue() : false) {
            this.dialogPresenter.notifyChanged(findFlagType(65536L), this);
        }
    }

    /**
     * Builds the sheet dialog for a tip from its message, button label and icon, plus callbacks
     * that hold this object.
     */
    @Override
    public final OnboardingDialog createDialog(OnboardingType onboardingType, DialogContext dialogContext) {
        // keyed by the ordinal of the onboarding type
        switch (onboardingType.ordinal()) {
            // The cases match enum ordinals, so reordering or inserting OnboardingType constants
            // changes which dialog each type gets.
            case 21:
                return SheetDialogs.build(dialogContext.dialogs, dialogContext, R.string.notification_onboarding_title_v2, null, R.string.button_enable, R.drawable.ic_ip_act_message, new ActionCallback(this, 8), new ViewActionFunction(11, this), 212);
            case 19:
                return SheetDialogs.build(dialogContext.dialogs, dialogContext, R.string.left_alphabet_onboarding_message, null, R.string.button_got_it, R.drawable.ic_ip_act_arrow_back, new ActionCallback(this, 14), new ButtonAction(this, 5), 212);
            case 18:
                return SheetDialogs.build(dialogContext.dialogs, dialogContext, R.string.right_alphabet_onboarding_message, null, R.string.button_show_me_how, R.drawable.ic_ip_act_gesture_tap, new ActionCallback(this, 15), new ButtonAction(this, 6), 212);
            case 17:
                // The quick-lock tip passes null in place of the first callback, unlike every
                // other case.
                return SheetDialogs.build(dialogContext.dialogs, dialogContext, R.string.quick_lock_accessibility_onboarding_message_v2, null, R.string.button_learn_more, R.drawable.ic_ip_act_info, null, new ButtonAction(this, 4), 212);
            case 22:
                return SheetDialogs.build(dialogContext.dialogs, dialogContext, R.string.hide_apps_optimize_app_list_message_v2, null, R.string.hide_apps_optimize_app_list_button_v2, R.drawable.ic_ip_act_clean_up, new ActionCallback(this, 6), new ViewActionFunction(5, this), 212);
            case 26:
                return SheetDialogs.build(dialogContext.dialogs, dialogContext, R.string.dialog_xiaomi_gesture_navigation_summary, null, R.string.button_more, R.drawable.ic_ip_act_gesture_swipe_up, new ActionCallback(this, 21), new ButtonAction(this, 14), 212);
            case 16:
                return SheetDialogs.build(dialogContext.dialogs, dialogContext, R.string.onboarding_bundle_v2, null, R.string.onboarding_button_see_tips, R.drawable.ic_ip_act_light_bulb, new ActionCallback(this, 16), new ButtonAction(this, 7), 212);
            case 24:
                return SheetDialogs.build(dialogContext.dialogs, dialogContext, R.string.pref_search_gesture_change_message, null, R.string.button_great, R.drawable.ic_ip_act_gesture_swipe_up, new ActionCallback(this, 12), new ButtonAction(this, 8), 212);
            case 23:
                return SheetDialogs.build(dialogContext.dialogs, dialogContext, R.string.familiarize_onboarding_message_v2, null, R.string.button_got_it, R.drawable.ic_ip_act_trending_up, new ActionCallback(this, 19), new ButtonAction(this, 12), 212);
            case 20:
                return SheetDialogs.build(dialogContext.dialogs, dialogContext, R.string.settings_onboarding_message_v2, null, R.string.button_got_it, R.drawable.ic_ip_act_settings, new ActionCallback(this, 20), new ButtonAction(this, 13), 212);
            case 30:
                return SheetDialogs.build(dialogContext.dialogs, dialogContext, R.string.wellbeing_research_opt_in, null, R.string.button_more, R.drawable.ic_ip_act_volunteer_activism, new ActionCallback(this, 3), new ViewActionFunction(7, this), 212);
            case 33:
                return SheetDialogs.build(dialogContext.dialogs, dialogContext, R.string.pro_bundle_music_apps_tip_message_v2, null, R.string.button_learn_more, R.drawable.ic_ip_cat_music, new ActionCallback(this, 4), new ViewActionFunction(8, this), 212);
            case 29:
                return SheetDialogs.build(dialogContext.dialogs, dialogContext, R.string.pro_bundle_agenda_tip_message_v2, null, R.string.button_learn_more, R.drawable.ic_ip_act_event, new ActionCallback(this, 1), new ViewActionFunction(4, this), 212);
            case 28:
                return SheetDialogs.build(dialogContext.dialogs, dialogContext, R.string.pro_bundle_weather_tip_message_v2, null, R.string.button_learn_more, R.drawable.ic_ip_act_sun, new ActionCallback(this, 2), new ViewActionFunction(6, this), 212);
            case 36:
                return SheetDialogs.build(dialogContext.dialogs, dialogContext, R.string.icon_assistant_benefit, null, R.string.button_learn_more, R.drawable.ic_ip_act_pen_tool, new ActionCallback(this, 7), new ViewActionFunction(9, this), 212);
            case 35:
                return SheetDialogs.build(dialogContext.dialogs, dialogContext, R.string.pro_bundle, null, R.string.pro_bundle_button_v2, R.drawable.ic_ip_act_niagara_pro, new ActionCallback(this, 5), new ButtonAction(this, 0), 212);
            case 46:
                return SheetDialogs.build(dialogContext.dialogs, dialogContext, R.string.invite_gift_dialog_title, null, R.string.redeem_invite_title, R.drawable.ic_ip_act_ic_fluent_gift, new ActionCallback(this, 10), new ButtonAction(this, 1), 212);
            case 37:
                return SheetDialogs.build(dialogContext.dialogs, dialogContext, R.string.account_add_email_dialog_title, null, R.string.button_learn_more, R.drawable.ic_ip_act_mail, new ActionCallback(this, 9), new ViewActionFunction(10, this), 212);
            case 39:
                return SheetDialogs.build(dialogContext.dialogs, dialogContext, R.string.theme_tip_title_v2, null, R.string.theme_tip_button_v2, R.drawable.ic_ip_act_wide_brush, new ActionCallback(this, 11), new ButtonAction(this, 2), 212);
            case 38:
                return SheetDialogs.build(dialogContext.dialogs, dialogContext, R.string.theme_pro_tip_title, null, R.string.button_learn_more, R.drawable.ic_ip_act_wide_brush, new ActionCallback(this, 13), new ButtonAction(this, 3), 212);
            // Types with no case, including any newly added one, throw SwitchCaseException.
            default:
                throw new SwitchCaseException(onboardingType);
        }
    }
}
