package app.core

/** A review of the Pro screen: author and text, the author's avatar and the outlet's logo (0: none). */
class ReviewData(val authorRes: Int, val textRes: Int, avatarRes: Int, logoRes: Int) : IconRef(avatarRes, logoRes)
