package dralalio.launcher.backend.account.play.model

import kotlinx.serialization.Serializable

/** The account API's sign-in with a Play purchase: its token, the e-mail, the store and the current account, if any. */
@Serializable
class PlayPurchaseSignInRequest(val token: String, val email: String, val storeType: String, val accountId: String?)
