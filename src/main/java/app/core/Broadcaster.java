package app.core;

import java.util.LinkedHashMap;
import java.util.Map;

/** Sends values to its subscribers while it runs; each subscriber is kept with the value it asked for. */
public class Broadcaster {
    public final Map<Subscriber, Object> subscribers = new LinkedHashMap<>();
    public boolean running;

    public void register(Subscriber subscriber, Object value) {
        subscribers.put(subscriber, value);
        running = true;
    }

    public void stop() {
        running = false;
    }
}
