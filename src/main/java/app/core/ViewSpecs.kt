package app.core

/** The width and height a view may take. */
class ViewSpecs(val width: DimensionSpec, val height: DimensionSpec)
