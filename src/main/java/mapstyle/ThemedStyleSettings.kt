/*
 * Extends the base map style settings with two more holders, made the same way as the inherited
 * ones. The theme holder starts at ThemeValue.INITIAL and the labels holder starts VISIBLE.
 */
package mapstyle

import app.crash.WorkflowHelpers
import app.style.LabelVisibility

class ThemedStyleSettings: MapStyleSettings() {

    val theme = WorkflowHelpers.createStateHolder(0x2, ThemeValue.INITIAL)

    val labels = WorkflowHelpers.createStateHolder(0x2, LabelVisibility.VISIBLE)

    companion object
}
