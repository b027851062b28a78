/*
 * Empty class with an empty companion object; it holds no state.
 */
package app.sandbox

class SandboxModule {
companion object
}
