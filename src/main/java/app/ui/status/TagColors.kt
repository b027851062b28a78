/*
 * Pairs a tag's fill color with the color of its text.
 */
package app.ui.status

import androidx.compose.ui.graphics.Color

public class TagColors(public val containerColor: Color, public val contentColor: Color)
