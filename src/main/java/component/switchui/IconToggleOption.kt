/*
 * Holds one segmented option's label plus the drawable resource IDs painted when selected and
 * unselected.
 */
package component.switchui

data class IconToggleOption(
    val selectedIcon: Int,
    val unSelectedIcon: Int,
    val text: String
)
