package io.bratavo.voi.payment.ui.add.card.jalrivia

import androidx.compose.runtime.mutableStateOf
import com.jalrivia.elements.event.ChangeEvent

/**
 * Observable state of a single card input field, fed from the
 * Basis Theory element's change events.
 */
class CardFieldState {
    /**
     * This starts true so that an untouched field shows no error.
     */
    val isValid = mutableStateOf(true)
    val isEmpty = mutableStateOf(true)
    val isFocused = mutableStateOf(false)
    val isComplete = mutableStateOf(false)
    val isTouched = mutableStateOf(false)

    /**
     * Returns true when the error should render: the field is focused,
     * non-empty and invalid.
     */
    val shouldShowError: Boolean
        get() = isFocused.value && !isEmpty.value && !isValid.value

    fun onChange(event: ChangeEvent) {
        // A field counts as complete only when the event is also valid.
        isComplete.value = event.isComplete && event.isValid
        isValid.value = event.isValid
        isEmpty.value = event.isEmpty
    }
}
