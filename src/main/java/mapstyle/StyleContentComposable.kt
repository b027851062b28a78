/*
 * Composable lambda that renders StyleContent with the captured style source, font, theme, labels,
 * transition options and settings. StyleContent receives the caller's composer and a fixed 0x1 as
 * its final argument, not the changed value passed to invoke.
 */
package mapstyle

import androidx.compose.runtime.Composer
import app.stylecompose.StyleContent
import app.stylefont.FontFamily
import app.stylelabels.LabelChoice
import app.stylesource.MapStyleSource
import app.styletheme.ThemeChoice
import com.mapbox.maps.TransitionOptions
import kotlin.jvm.internal.Lambda

class StyleContentComposable(

    val style: MapStyleSource,

    val font: FontFamily,

    val theme: ThemeChoice,

    val labels: LabelChoice,

    val transitionOptions: TransitionOptions,

    val settings: ThemedStyleSettings,

    flags: Int,
) : Lambda<Unit>(2), Function2<Composer?, Int, Unit> {

    override operator fun invoke(composer: Composer?, changed: Int) {
        StyleContent(style, font, theme, labels, transitionOptions, settings, composer, 0x1)
    }
}
