package app.core

/** How a StringReplacer replaces. */
enum class ReplaceMode { REPLACE }
