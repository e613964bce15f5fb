package dralalio.launcher.weather.location

/** No location, for a reason the user can see to: no location permission, or location turned off. */
class ExpectedNoLocationException(cause: Throwable? = null) : Exception(cause)
