package dralalio.launcher.weather.location

/** The device gave no location although it may locate. */
class NoLocationException : Exception()
