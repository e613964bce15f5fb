package app.core

/** The result of an async child, once it has finished. */
class Deferred(val deferred: kotlinx.coroutines.Deferred<Any?>)
