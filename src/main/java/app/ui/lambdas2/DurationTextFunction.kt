/*
 * Composable text block for a pause duration: durationMillis is split into minutes and seconds,
 * inserted into one string resource, and that result is placed inside a second message. The
 * message is handed to TextHelpers.highlight with a bold SpanStyle and rendered with 12 padding,
 * the body typography style and TextAlign.d.
 */
package app.ui.lambdas2

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import app.compose.layout.PaddingModifiers
import app.compose.material.TextComponents
import app.dorlenex.StringResources
import app.ui.theme.TextHelpers
import app.ui.theme2.VoiTypography
import app.ui.tooltip.AppTheme
import io.bratavo.voi.R
import java.util.concurrent.TimeUnit

class DurationTextFunction(val durationMillis: Long) : Function2<Any, Any, Any> {
    override fun invoke(arg0: Any, arg1: Any): Any {
        val composer = arg0 as Composer
        val flags = (arg1 as Number).toInt()
        // Same skip rule as the other composable lambdas: flags whose low two bits equal 2,
        // together with composer.j() returning true, lead to O() only.
        val force = flags and 3 == 2
        if (force && composer.j()) {
            composer.O()
        } else {
            // toMinutes truncates and toSeconds % 60 keeps the remainder, so 125000 ms gives 2 and
            // 5 and 59999 ms gives 0 and 59. A negative duration gives negative parts, because
            // both truncate toward zero and % keeps the sign.
            val durationText = StringResources.formatString(
                R.string.small_vehicle_detail_pause_time_description,
                arrayOf<Any>(
                    TimeUnit.MILLISECONDS.toMinutes(durationMillis),
                    TimeUnit.MILLISECONDS.toSeconds(durationMillis) % 60
                ),
                composer
            )
            // highlight later receives the same durationText that is inserted here, so the bold
            // span is applied to exactly the text placed in the message.
            val message = StringResources.formatString(
                R.string.small_vehicle_detail_pause_time_html,
                arrayOf<Any>(durationText),
                composer
            )
            val modifier = PaddingModifiers.padding(
                Modifier,
                12f
            )
            // The value A returns for AppTheme.LocalTypography is cast to the theme's typography
            // class, and any other type there throws ClassCastException.
            val textStyle = (composer.A(AppTheme.LocalTypography) as VoiTypography).body
            val text = TextHelpers.highlight(
                message,
                arrayOf(durationText),
                SpanStyle(fontWeight = FontWeight.l),
                4
            )
            val alignment = TextAlign.d
            TextComponents.Text(
                text,
                modifier,
                0L,
                0L,
                0L,
                TextAlign(alignment),
                0L,
                0,
                false,
                0,
                0,
                null,
                null,
                textStyle,
                composer,
                48,
                0,
                130556
            )
        }
        return Unit
    }
}
