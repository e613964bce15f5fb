package app.core

/** A value that is written into text by its toString. */
interface Formattable
