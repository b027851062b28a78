/*
 * Pairs one bullet's styled text with an optional icon, which is null when omitted.
 */
package io.bratavo.voi.activityscore.ui.compose

import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.text.AnnotatedString

public data class ImprovingScoreBullet(
    public val text: AnnotatedString,
    public val painter: Painter? = null
)
