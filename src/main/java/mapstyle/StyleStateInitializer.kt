/*
 * Fills a StyleStateScope with the captured style choices in one call. It first builds an
 * AccountFormState from null, lets a GameLifecycleObserver made from the settings configure it,
 * and stores it as the scope's state. It then writes style, font, theme, labels and transition
 * options into their holders.
 */
package mapstyle

import app.camera6.GameLifecycleObserver
import app.style.AccountFormState
import app.style.StyleStateScope
import app.stylefont.FontFamily
import app.stylelabels.LabelChoice
import app.stylesource.MapStyleSource
import app.styletheme.ThemeChoice
import com.mapbox.maps.TransitionOptions
import kotlin.jvm.internal.Lambda

class StyleStateInitializer(

    val style: MapStyleSource,

    val font: FontFamily,

    val theme: ThemeChoice,

    val labels: LabelChoice,

    val transitionOptions: TransitionOptions,

    val settings: ThemedStyleSettings,
) : Lambda<Unit>(1), Function1<StyleStateScope, Unit> {

    override fun invoke(styleState: StyleStateScope) {
        val configure = GameLifecycleObserver(settings, 0x1)
        var initialState = AccountFormState(null)
        // The object is configured before it is stored, so the value written to styleState.state
        // has already gone through the configure step.
        configure(initialState)
        styleState.state.value = initialState
        styleState.style.value = style
        styleState.font.value = font
        styleState.theme.value = theme
        styleState.labels.value = labels
        styleState.transitionOptions.value = transitionOptions
    }
}
