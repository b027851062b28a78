package app.network.callbacks

/** The name other versions of the app import [Logger2.LogLevel] under. */
typealias LogLevel = Logger2.LogLevel
