/*
 * Holds the signed-in account's id as a value that cannot change.
 */
package app.core;

/** The signed-in account of the account backend. */
public final class Account {
    public final String id;

    public Account(String id) {
        this.id = id;
    }
}
