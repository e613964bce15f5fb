/*
 * A coroutine body that reloads a TrackingLiveData and posts the result.
 */
package app.core;

/** The body that loads a TrackingLiveData's value and posts it; a refresh asked for from then on runs again. */
public final class RefreshBlock implements ActionFunction {
    public final TrackingLiveData liveData;

    public RefreshBlock(TrackingLiveData liveData, Continuation completion, int label) {
        this.liveData = liveData;
    }

    @Override
    public Object invoke(Object scope, Object continuation) {
        // Cleared before loading, so that a refresh asked for during the load starts a new one
        // instead of being lost.
        liveData.running.set(false);
        liveData.postValue(liveData.loader.get());
        return Unit.UNIT;
    }
}
