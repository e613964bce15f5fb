package app.core;

/** What tapping a titled item does. */
public interface TitleClickAction extends SuspendFunction3 {
}
