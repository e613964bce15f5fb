package app.core;

/** Something that shows a list. */
public interface ListHost {
}
