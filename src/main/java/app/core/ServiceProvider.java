/*
 * Hands out the container that holds the app's services.
 */
package app.core;

/** Gives the app's services. */
public interface ServiceProvider {
    ServiceContainer getKoin();
}
