package app.core

/** A source of apps' labels for the user profiles, as the icon callbacks hold it. */
interface ProfileSource
