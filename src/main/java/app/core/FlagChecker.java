/*
 * DialogPresenter casts each factory to this type to decide whether to queue its tip.
 */
package app.core;

/** Tells whether an onboarding tip is still to show. */
public interface FlagChecker {
    boolean isFlagEnabled(OnboardingType onboardingType);
}
