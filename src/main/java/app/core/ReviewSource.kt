package app.core

/** Where the Pro screen's featured review comes from. */
interface ReviewSource
