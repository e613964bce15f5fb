/*
 * Implemented per onboarding tip; DialogPresenter calls createDialog when that tip's turn comes.
 */
package app.core;

/** Builds the sheet of an onboarding tip. */
public interface DialogFactory {
    OnboardingDialog createDialog(OnboardingType onboardingType, DialogContext dialogContext);
}
