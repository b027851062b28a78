/*
 * Inflates the title layout into a PersonaTextView and fills it from the Title's attributes. Blank
 * text hides the view with GONE; otherwise the formatted text is set and a callback is registered
 * on the render context that sets it again.
 */
package app.inquiry.components

import android.view.View
import app.inquiry.binding.TitleSubtitleBinding
import com.jalrador.sdk2.inquiry.network.dto.ui.components.Title
import com.jalrador.sdk2.inquiry.shared.ui.PersonaTextView
import text.StringUtils3
import ui.setFormattedText

internal fun TitleComponent.createTitleView(context: ComponentRenderContext, title: Title): PersonaTextView {
    val v = context.inflater.inflate(R.layout.title_subtitle, null, false) as PersonaTextView
    val binding = TitleSubtitleBinding(v, v)

    // With null attributes nothing is set and the view keeps its inflated state.
    title.attributes?.let { attributes ->
        if (StringUtils3.isBlank(attributes.text)) {
            v.visibility = View.GONE
        } else {
            v.setFormattedText(attributes.text)
            context.callbacks += {
                binding.root.setFormattedText(attributes.text)
            }
        }
    }
    return v
}
