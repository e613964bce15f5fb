/*
 * Returns the proxy it was made with on every call, so all its calls share one binder.
 */
package app.core;

/** A client of a remote service, calling it through its proxy. */
public final class ServiceClient implements BaseClient {
    private final ServiceProxy service;

    public ServiceClient(ServiceProxy service) {
        this.service = service;
    }

    @Override
    public ServiceProxy getService() {
        return service;
    }
}
