package dralalio.launcher.backend.account.model

import kotlinx.serialization.Serializable

/** The account API's answer to a sign-in: the account, its e-mail and the session token. */
@Serializable
class AuthenticationResponse(val accountId: String, val email: String, val token: String)
