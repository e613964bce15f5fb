/*
 * Performs one call on a client and reports the outcome through the completion.
 */
package app.core;

/** A call made on a client, answered through a CompletionSource. */
public interface RemoteCall {
    void accept(Object client, Object completion);
}
