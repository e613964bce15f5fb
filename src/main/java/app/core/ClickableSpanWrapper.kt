package app.core

/** Another name for [ClickSpan]. */
class ClickableSpanWrapper(onClick: OneArgFunction) : ClickSpan(onClick)
