package app.core

/** The name of a property of a script object. */
class PropertyKey(val name: String)
