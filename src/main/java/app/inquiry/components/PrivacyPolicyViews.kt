/*
 * Inflates a PersonaTextView for a privacy-policy component, fills it with the policy's formatted
 * text, and queues a render callback bound to the component and its binding.
 */
package app.inquiry.components

import app.image.result.setFormattedText
import app.inquiry.binding.ImageViewBinding
import app.dorlenex.DispatchFunction0
import com.jalrador.sdk2.inquiry.network.dto.ui.components.PrivacyPolicy
import com.jalrador.sdk2.inquiry.shared.ui.PersonaTextView

fun PrivacyPolicyComponent.createPrivacyPolicyView(context: ComponentRenderContext, component: PrivacyPolicy): PersonaTextView {
    val view = context.inflater.inflate(2131558912, null, false)
    if (view == null) {
        throw NullPointerException("rootView")
    }
    val textView = view as PersonaTextView
    val binding = ImageViewBinding(textView, textView, 0)
    val attributes = component.attributes
    // Without attributes the view is returned with no text set and no callback added to
    // context.callbacks.
    if (attributes != null) {
        setFormattedText(textView, attributes.text)
        context.callbacks.add(DispatchFunction0(3, component, binding))
    }
    return textView
}
