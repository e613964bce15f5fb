package app.core;

/** Tells which features are on: see FeatureFlags. */
public interface FeatureContext {
}
