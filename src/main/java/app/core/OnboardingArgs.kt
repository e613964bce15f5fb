package app.core

/** What the first-start welcome screen starts onboarding with. */
class OnboardingArgs(val isValid: Boolean)
