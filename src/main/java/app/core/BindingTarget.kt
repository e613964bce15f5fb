package app.core

/** What a BindingHost binds an item into. */
interface BindingTarget
