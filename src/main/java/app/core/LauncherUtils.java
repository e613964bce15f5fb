/*
 * Static helpers: a walk over a mask's set bits, and a root-scope lookup of the ServiceContainer.
 */
package app.core;

/** Flag walks and the app's service container. */
public final class LauncherUtils {
    private LauncherUtils() {}

    /** Calls action with each bit set in mask, lowest first. */
    public static void forEachFlag(long mask, OneArgFunction action) {
        // rest &= rest - 1 clears the lowest set bit, so the loop runs once per set bit. Mask 10
        // (binary 1010) calls action with 2, then 8; mask 0 calls nothing.
        for (long rest = mask; rest != 0; rest &= rest - 1) {
            action.invoke(Long.valueOf(Long.lowestOneBit(rest)));
        }
    }

    public static ServiceContainer getServiceContainer() {
        // Resolved anew on every call, with no qualifier and no parameters.
        return (ServiceContainer) ((DependencyScope) DependencyContainer.current().registry.rootScope).resolve(KotlinClasses.of(ServiceContainer.class), null, null);
    }
}
