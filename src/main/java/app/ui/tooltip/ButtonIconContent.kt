/*
 * Draws one icon as row content, loaded by resource id and tinted with the given color filter. The
 * content description is null, and the row scope is not read.
 */
package app.ui.tooltip

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.ComposerKt
import androidx.compose.ui.graphics.painter.Painter

class ButtonIconContent(
    val iconRes: Int,
    val colorFilter: w1.m_2,
) : Function3<RowScope, Composer, Int, Unit> {
    /**
     * When intValue & 0x11 equals 0x10 and composer.j() holds, only O() runs.
     */
    override fun invoke(scope: RowScope, composer: Composer, intValue: Int) {
        if (intValue and 0x11 == 0x00000010 && composer.j()) {
            composer.O()
        } else {
            val composerMarker = ComposerKt.a
            val painter = androidx.compose.ui.res.a_2.a(iconRes, composer, 0)
            // Painter.$stable is or'ed with 0x30 into the flags for the image call.
            val changedFlags = Painter.`$stable` or 0x30
            androidx.compose.foundation.a0_2.a(
                painter,
                null,
                null,
                null,
                null,
                0.0f,
                colorFilter,
                composer,
                changedFlags,
                60
            )
        }
        return Unit
    }
}
