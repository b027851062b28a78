package inquiry.steps.actions

import android.view.View
import app.activity.ActivityResolver
import app.inquiry.binding.FormBinding
import app.inquiry.components.Component
import com.google.android.material.textfield.MaterialAutoCompleteTextView
import com.google.android.material.textfield.TextInputLayout
import com.jalrador.sdk2.inquiry.steps.ui.network.Suggestion

/**
 * Handles clicks on suggestion items in an autocomplete dropdown.
 */
class SuggestionItemClickListener(
    val items: List<*>,
    val binding: FormBinding,
    val textField: MaterialAutoCompleteTextView,
    val callbacks: ActionHandler.SheetHostContent.SheetHostState,
    val target: Component,
    val suggestions: List<*>
) : android.widget.AdapterView.OnItemClickListener {
    /**
     * position indexes suggestions directly, so that list must follow the adapter's order, and an
     * out-of-range position throws IndexOutOfBoundsException.
     */
    override fun onItemClick(parent: android.widget.AdapterView<*>?, view: View?, position: Int, id: Long) {
        // When an item is selected, disable all the text fields, show the progress
        // indicator and pass the chosen suggestion to the callback.
        items.forEach { item -> (item as TextInputLayout).isEnabled = false }
        binding.progressIndicator.visibility = View.VISIBLE
        ActivityResolver.resolve(textField.context)

        callbacks.onSuggestionSelected(target, (suggestions[position] as Suggestion).a)
    }
}
