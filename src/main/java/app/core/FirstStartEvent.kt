package app.core

/** Analytics event of an accepted first start, with the look the launcher starts in. */
data class FirstStartEvent(
    val primaryColor: Int,
    val secondaryColor: Int,
    val textSize: Float,
    val selectedColor: Int,
    val selectedTextColor: Int,
    val unselectedTextColor: Int,
)
