package app.core;

/** Something that reports errors. */
public interface ErrorSource {
}
