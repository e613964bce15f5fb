package app.core

import kotlinx.coroutines.Job

/** A started job of the app's work. */
open class JobHandle(@JvmField val job: Job)
