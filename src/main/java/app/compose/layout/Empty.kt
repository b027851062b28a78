package app.compose.layout

/**
 * Stateless singleton, so every reference is the same instance.
 */
object Empty
