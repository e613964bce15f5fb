/*
 * Carries a purchase token and an e-mail as two final strings.
 */
package app.core;

/** What a Play purchase sign-in sends: the purchase token and the e-mail. */
public final class SignInData {
    public final String token;
    public final String email;

    public SignInData(String token, String email) {
        this.token = token;
        this.email = email;
    }
}
