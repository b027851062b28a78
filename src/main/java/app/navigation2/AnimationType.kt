package app.navigation2

/** How ViewBindingAdapters.setVisibilityAnimated shows or hides a view. */
enum class AnimationType {
    FADE,
    SCALE_TOP_RIGHT,
    SCALE_BOTTOM_CENTER,
    FADE_AND_MOVE,
    CONSTRAINT_MOVE_OVER_PARENT_TOP,
}
