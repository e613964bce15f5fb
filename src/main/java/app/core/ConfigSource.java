package app.core;

/** Where a sheet's settings come from. */
public interface ConfigSource {
}
