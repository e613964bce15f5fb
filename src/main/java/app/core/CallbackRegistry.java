/*
 * Fans each event and flush out to the adapters of registered callbacks, in registration order.
 */
package app.core;

import java.util.ArrayList;

/** Sends each event and flush to every registered callback. */
public final class CallbackRegistry implements EventCallback, FlushCallback {
    /**
     * An ArrayList, so registering one callback twice sends it everything twice.
     */
    private final ArrayList<AdapterCallback> callbacks = new ArrayList<>();

    public void register(AdapterCallback callback) {
        callbacks.add(callback);
    }

    @Override
    public void dispatchEvent(int event) {
        for (AdapterCallback c : callbacks) c.adapter.dispatchEvent(event);
    }

    @Override
    public void flush() {
        for (AdapterCallback c : callbacks) c.adapter.flush();
    }
}
