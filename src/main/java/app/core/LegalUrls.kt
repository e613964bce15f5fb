/*
 * Both public methods share one opener, which hands the URL to ColorResolver.openUrl.
 */
package app.core

import android.content.ActivityNotFoundException
import android.content.Context
import kotlin.Unit

/** Opens the privacy policy and the terms of service; [onFailed] runs when no app can open them. */
class LegalUrls(private val privacyPolicy: String, private val termsOfService: String) {
    fun openPrivacyPolicy(context: Context, onFailed: () -> Unit) = open(context, privacyPolicy, onFailed)

    fun openTermsOfService(context: Context, onFailed: () -> Unit) = open(context, termsOfService, onFailed)

    private fun open(context: Context, url: String, onFailed: () -> Unit) {
        try {
            ColorResolver.openUrl(context, url)
        } catch (e: ActivityNotFoundException) {
            onFailed()
        }
    }
}
