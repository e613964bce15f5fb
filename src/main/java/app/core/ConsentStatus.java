/*
 * Three states; the first is what an unrecognised character reads as.
 */
package app.core;

/** A consent setting's state. */
public enum ConsentStatus {
    UNINITIALIZED, DENIED, GRANTED
}
