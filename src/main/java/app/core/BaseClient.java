/*
 * Exposes the remote service object that a client talks to.
 */
package app.core;

/** A client of a remote service. */
public interface BaseClient {
    Object getService();
}
