package app.core;

/** The app's animation settings and helpers. */
public class Animations {
}
