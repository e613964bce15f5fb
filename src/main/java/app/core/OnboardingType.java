/*
 * These fixed instances stand in for an enum. The private constructor makes these constants the
 * only OnboardingTypes, and since equals is not overridden, == and equals agree.
 */
package app.core;

/** An onboarding tip; its ordinal is the case of OnboardingFlags.createDialog that builds its sheet. */
public final class OnboardingType {
    public static final OnboardingType PRO_PROMOTION = new OnboardingType(15);
    public static final OnboardingType ONBOARDING_BUNDLE = new OnboardingType(16);
    public static final OnboardingType QUICK_LOCK_ACCESSIBILITY_ONBOARDING = new OnboardingType(17);
    public static final OnboardingType RIGHT_ALPHABET_ONBOARDING = new OnboardingType(18);
    public static final OnboardingType LEFT_ALPHABET_ONBOARDING = new OnboardingType(19);
    public static final OnboardingType SETTINGS_ONBOARDING = new OnboardingType(20);
    public static final OnboardingType NOTIFICATION_ONBOARDING = new OnboardingType(21);
    public static final OnboardingType HIDE_APPS_ONBOARDING = new OnboardingType(22);
    public static final OnboardingType FAMILIARIZE_ONBOARDING = new OnboardingType(23);
    public static final OnboardingType SEARCH_GESTURE_CHANGED = new OnboardingType(24);
    /**
     * Ordinals are not consecutive: 24 is followed by 26, 26 by 28, and 39 by 46. An ordinal is
     * therefore no index into a dense array or list.
     */
    public static final OnboardingType XIAOMI_FULL_SCREEN_GESTURES_MIUI_12 = new OnboardingType(26);
    public static final OnboardingType PRO_ONBOARDING_WEATHER = new OnboardingType(28);
    public static final OnboardingType PRO_ONBOARDING_CALENDAR = new OnboardingType(29);
    public static final OnboardingType WELLBEING_ANALYTICS_OPT_IN = new OnboardingType(30);
    public static final OnboardingType PRO_ONBOARDING_ENABLE_MEDIA_SECTION = new OnboardingType(33);
    public static final OnboardingType PRO_ONBOARDING_BUNDLE = new OnboardingType(35);
    public static final OnboardingType PRO_ONBOARDING_ICON_ASSISTANT = new OnboardingType(36);
    public static final OnboardingType PRO_ONBOARDING_LINK_EMAIL = new OnboardingType(37);
    public static final OnboardingType PRO_ONBOARDING_THEMES = new OnboardingType(38);
    public static final OnboardingType FREE_ONBOARDING_THEMES = new OnboardingType(39);
    public static final OnboardingType INVITE_ACCEPTED = new OnboardingType(46);

    private final int ordinal;

    private OnboardingType(int ordinal) {
        this.ordinal = ordinal;
    }

    /**
     * Returns the assigned number, not the constant's position in this class: PRO_PROMOTION gives
     * 15, not 0.
     */
    public int ordinal() {
        return ordinal;
    }

    @Override
    public String toString() {
        // NOTIFICATION_ONBOARDING prints as "OnboardingType 21"; the constant's name appears
        // nowhere.
        return "OnboardingType " + ordinal;
    }
}
