/*
 * Implementations receive a ListBuilder to set up and return nothing.
 */
package app.core;

/** Sets up a ListBuilder. */
public interface ListConfigurator {
    void configure(ListBuilder builder);
}
