/*
 * Holds two independent mutable flags, and both start as false.
 */
package app.dispatch2

public class VisibilityFlags {
    var isEnabled: Boolean = false
    var isVisible: Boolean = false
}
