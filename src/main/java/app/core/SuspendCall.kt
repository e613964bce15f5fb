package app.core

/** A call that may suspend. */
interface SuspendCall
