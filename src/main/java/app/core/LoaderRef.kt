package app.core

/** An icon loader, as the icon callbacks hold it. */
interface LoaderRef
