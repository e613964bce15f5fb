package app.core;

/** A value that a suspended PlayStoreHelper.fetch keeps in its frame; fetch keeps none. */
public final class CoroutineState {
}
