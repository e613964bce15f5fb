/*
 * Builds both URLs once, at construction, for version 2.
 */
package app.core

/** The legal documents a user accepts: version 2 of the privacy policy and of the terms. */
class LegalProvider {
    val legalUrls = LegalUrls(SheetDialogs.privacyPolicyUrl(2), getTermsUrl(2))
}
