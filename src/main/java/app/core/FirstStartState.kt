package app.core

/** Where the first-start welcome screen is; it starts idle. */
interface FirstStartState
