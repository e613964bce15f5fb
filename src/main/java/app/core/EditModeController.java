package app.core;

/** Turns the home screen's edit mode on: see EditModeControllerImpl. */
public interface EditModeController {
}
