package app.core

/** An icon being made for the icon cache, at its size. */
class IconTarget(dimens: Dimens) : IconBase(dimens)
