package app.core

/** The audio attributes a sound is played with: media3's. */
typealias AudioConfig = androidx.media3.common.AudioAttributes
