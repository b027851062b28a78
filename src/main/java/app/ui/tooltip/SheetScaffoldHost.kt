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
}
