/*
 * Maps each subscriber to its value in registration order. Registering a subscriber again replaces
 * its value but keeps its place, and stop does nothing.
 */
package app.core;

import java.util.LinkedHashMap;
import java.util.Map;

/** Keeps its subscribers, each with the value it asked for. */
public class Broadcaster {
    public final Map<Subscriber, Object> subscribers = new LinkedHashMap<>();

    public void register(Subscriber subscriber, Object value) {
        subscribers.put(subscriber, value);
    }

    public void stop() {
    }
}
