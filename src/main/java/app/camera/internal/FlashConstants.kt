/*
 * Declares an empty class whose only member is a private, empty companion.
 */
package app.camera.internal

class FlashConstants {
    private companion object
}
