package app.core

/** The shape an avatar is cut to. */
enum class AvatarShape { CIRCLE }
