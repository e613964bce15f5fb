/*
 * Shares the current account between threads through one volatile field that readers may find
 * null.
 */
package app.core;

/** Holds the current account; null until a sign-in succeeds. */
public final class AccountHolder {
    public volatile Account account;

    public Account account() {
        return account;
    }
}
