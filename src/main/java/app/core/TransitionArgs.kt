package app.core

/** What a transition goes to. */
interface TransitionArgs
