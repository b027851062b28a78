package app.ui.tooltip

/**
 * Provides the sheet's animation state and accepts sheet values.
 */
interface SheetScaffoldHost {
    val state: MinimizeAnimationState

    /**
     * Receives a sheet value together with the given index.
     */
    fun onSheetValue(value: FieldState, index: Int)

    /** How far the sheet is expanded: 0 collapsed, 1 expanded. */
    val progress: Float

    /** The collapsed content's measured size, which sets the sheet's collapsed height. */
    fun onCollapsedContentSizeChanged(size: androidx.compose.ui.unit.IntSize)

    /** The expanded content's measured size, which sets the sheet's expanded height. */
    fun onExpandedContentSizeChanged(size: androidx.compose.ui.unit.IntSize)
}
