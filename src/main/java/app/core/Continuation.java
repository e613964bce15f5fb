/*
 * The single method both delivers a value and returns what resuming produced.
 */
package app.core;

/** A suspended computation's completion: resuming it hands in the value it waited for. */
public interface Continuation {
    Object resume(Object value);
}
