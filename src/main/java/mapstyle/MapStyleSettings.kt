/*
 * Base settings for a map style, each kept in its own state holder made by
 * WorkflowHelpers.createStateHolder with 0x2 and a starting value. Every label setting starts
 * VISIBLE. The light preset starts at LightPresetValue.INITIAL and the font at FontStyle.DEFAULT.
 * ThemedStyleSettings adds further holders made the same way.
 */
package mapstyle

import app.crash.WorkflowHelpers
import app.state3.ParkingSnapshotMode
import app.style.FontStyle
import app.style.LabelVisibility

abstract class MapStyleSettings {

    val showPlaceLabels: ParkingSnapshotMode<LabelVisibility> = WorkflowHelpers.createStateHolder(
        0x2,
        LabelVisibility.VISIBLE,
    )

    val showRoadLabels: ParkingSnapshotMode<LabelVisibility> = WorkflowHelpers.createStateHolder(
        0x2,
        LabelVisibility.VISIBLE,
    )

    val showPointOfInterestLabels: ParkingSnapshotMode<LabelVisibility> = WorkflowHelpers.createStateHolder(
        0x2,
        LabelVisibility.VISIBLE,
    )

    val showTransitLabels: ParkingSnapshotMode<LabelVisibility> = WorkflowHelpers.createStateHolder(
        0x2,
        LabelVisibility.VISIBLE,
    )

    val lightPreset: ParkingSnapshotMode<LightPresetValue> = WorkflowHelpers.createStateHolder(0x2, LightPresetValue.INITIAL)

    val font: ParkingSnapshotMode<FontStyle> = WorkflowHelpers.createStateHolder(0x2, FontStyle.DEFAULT)

    companion object
}
