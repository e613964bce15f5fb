package app.core

/** Something that holds a resource, such as a StringReplacer's text. */
interface ResourceHolder
