package app.core

/** How big one dimension of a view may be. */
sealed interface DimensionSpec

/** No limit on the dimension. */
object NoConstraint : DimensionSpec

/** A dimension of exactly [px] pixels. */
data class FixedSize(val px: Int) : DimensionSpec
