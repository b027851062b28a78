package app.camera.background

/** The drawing of the AR camera view. */
interface RenderContext {
    /** Draws the AR session's camera frames onto the view's surface. */
    interface Renderer
}
