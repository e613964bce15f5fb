package dralalio.launcher.theming

/** The colours of a wallpaper: its main colour, and whether dark text reads on it. */
class WallpaperColorPalette(val primary: Int, val supportsDarkText: Boolean)
