package app.core

/** A part of the launcher that holds state the helper functions act on, such as the theme store. */
interface LauncherContext
