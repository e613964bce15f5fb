/*
 * Holds the owner whose scope loads run in, the dispatcher and the loader; running marks a pending
 * refresh that onActive consumes.
 */
package app.core;

import androidx.lifecycle.MutableLiveData;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.Supplier;

import kotlin.coroutines.CoroutineContext;

/**
 * LiveData loaded on each refresh (DispatchRunnable 10) in its owner's scope on its dispatcher; a
 * refresh asked for while it is not observed runs once it is.
 */
public final class TrackingLiveData extends MutableLiveData {
    public final AtomicBoolean running = new AtomicBoolean();
    public final Owner owner;
    public final CoroutineContext dispatcher;
    public final Supplier loader;

    public TrackingLiveData(Owner owner, CoroutineContext dispatcher, Supplier loader) {
        this.owner = owner;
        this.dispatcher = dispatcher;
        this.loader = loader;
    }

    @Override
    protected void onActive() {
        // getAndSet reads and clears the flag in one step, so a pending refresh runs once even if
        // activations race, and later activations skip it.
        if (running.getAndSet(false)) new DispatchRunnable(10, this).run();
    }

    /** What the data belongs to: its scope. */
    public static final class Owner {
        public SharedState scope;
    }
}
