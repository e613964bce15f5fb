/*
 * Signs in through the account backend in two steps. First the Play purchase map is fetched by
 * calling PlayStoreHelper.fetch with a hand-made continuation. Then the first token and the e-mail
 * go to a PlayPurchaseSignIn body, which runs on the IO dispatcher. Only an AuthenticationResponse
 * changes accountHolder's account; any other result comes back unchanged.
 */
package dralalio.launcher.niagarald

import app.core.Account
import app.core.AccountHolder
import app.core.ApiClient
import app.core.AppContext
import app.core.BaseContinuation
import app.core.CoroutineLauncher
import app.core.CoroutineScope
import app.core.Dispatcher
import app.core.PlayPurchaseSignIn
import app.core.SignInData
import app.core.SuspendMarker
import dralalio.launcher.backend.account.model.AuthenticationResponse
import dralalio.launcher.play_store.PlayStoreHelper
import kotlin.coroutines.resume
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import kotlinx.serialization.json.Json

/** The app's side of the account backend: its API context, the current account and the sign-in. */
class Launcher(private val client: ApiClient, private val store: PlayStoreHelper) {
    @JvmField val appContext = AppContext(Json)
    @JvmField val accountHolder = AccountHolder()
    private val dispatcher = Dispatcher()

    /**
     * Exchanges this device's Play purchase and [email] for an authentication, whose account becomes
     * the current one. Null without a purchase; a refused or failed exchange comes back as an IOException.
     */
    suspend fun signInWithPlayPurchase(email: String): Any? {
        val purchases = suspendCancellableCoroutine { c ->
            val answer = store.fetch(object : BaseContinuation(null) {
                override fun resume(value: Any?): Any? = c.resume(value as Map<*, *>)
            })
            // A value returned at once never reaches the continuation, so it is resumed here;
            // COROUTINE_SUSPENDED means the resume override delivers the value later.
            if (answer !== SuspendMarker.COROUTINE_SUSPENDED) c.resume(answer as Map<*, *>)
        }
        // The first token in the map's iteration order is used; an empty map returns null before
        // any network call.
        val token = purchases.values.firstOrNull() as String? ?: return null
        val result = withContext(Dispatchers.IO) {
            CoroutineLauncher.runBody(PlayPurchaseSignIn(this@Launcher, client, SignInData(token, email), dispatcher, null), CoroutineScope(this))
        }
        if (result is AuthenticationResponse) accountHolder.account = Account(result.accountId)
        return result
    }

    companion object {
        const val STORE_TYPE = "play_store"
    }
}
