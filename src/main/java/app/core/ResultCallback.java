/*
 * A single-method sink that takes one result of any type.
 */
package app.core;

/** Takes a result. */
public interface ResultCallback {
    void handleResult(Object result);
}
