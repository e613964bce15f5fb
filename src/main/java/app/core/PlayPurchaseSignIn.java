/*
 * Suspend body that builds a sign-in request from the stored token, the email, the launcher's
 * store type and the current account id, if there is one. It posts that request through the given
 * client and dispatcher, then maps the reply with a parser for an authentication response. The
 * create and invoke methods each give a fresh instance for a new completion, and that instance
 * then runs the body.
 */
package app.core;

import dralalio.launcher.backend.account.model.AuthenticationResponse;
import dralalio.launcher.backend.account.play.model.PlayPurchaseSignInRequest;
import dralalio.launcher.niagarald.Launcher;

import kotlinx.serialization.KSerializer;

/** Suspend lambda that exchanges a Play purchase for an authentication response. */
public final class PlayPurchaseSignIn extends ContinuationBase implements ActionFunction {
  public final Launcher launcher;
  public final ApiClient context;
  public final SignInData signInData;
  public final Dispatcher dispatcher;

  public PlayPurchaseSignIn(Launcher launcher, ApiClient context, SignInData signInData,
      Dispatcher dispatcher, Continuation completion) {
    super(2, completion);
    this.launcher = launcher;
    this.context = context;
    this.signInData = signInData;
    this.dispatcher = dispatcher;
  }

  @Override
  public Object invokeSuspend(Object $result) {
    // A failed resume result is rethrown here before any request is built.
    CoroutineIntrinsics.throwOnFailure($result);
    Launcher launcher = this.launcher;
    AppContext appContext = launcher.appContext;
    // Held in a local so that account() is called once for both the null check and the id.
    Account account;
    // The trailing null and 16 select the default value of an omitted parameter.
    return ApiRequests.mapResponse(appContext,
        ApiRequests.post(appContext, context,
            new PlayPurchaseSignInRequest(signInData.token, signInData.email,
                Launcher.STORE_TYPE, (account = ((AccountHolder) launcher.accountHolder).account()) != null
                    ? account.id : null),
            (KSerializer) PlayPurchaseSignInRequest.Companion.serializer(), dispatcher, null, 16),
        new ResponseParser((KSerializer) AuthenticationResponse.Companion.serializer()));
  }

  @Override
  public Continuation create(Continuation completion, Object value) {
    return new PlayPurchaseSignIn(launcher, context, signInData, dispatcher, completion);
  }

  @Override
  public Object invoke(Object q, Object r) {
    // Treats q as the scope and r as the completion, then starts the new instance with Unit as its
    // initial result.
    return ((PlayPurchaseSignIn) create((Continuation) r, (CoroutineScope) q)).invokeSuspend(Unit.INSTANCE);
  }
}
