package io.bratavo.voi.help

/** The safety dialogs the help screen opens the safety center with (argument "safety_center_dialog_type"). */
object HelpDialog {
    enum class DialogType {
        EMERGENCY_PARK,
        EMERGENCY_SETTINGS,
        SHARE_TRIP_STATUS,
    }
}
