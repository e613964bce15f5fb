package dralalio.launcher.shortcut

/** A shortcut call that LauncherApps refused (not the default launcher, or the user is locked). */
class NougatShortcutOpException(cause: RuntimeException) : RuntimeException(cause)
