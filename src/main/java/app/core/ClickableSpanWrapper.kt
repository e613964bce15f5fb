package app.core

/** Another name for [ClickSpan]. */
class ClickableSpanWrapper(onClick: ActionCallback2) : ClickSpan(onClick)
