package login.phonenumberinput

import androidx.compose.runtime.MutableState

class TextValueChangeListener(
    private val onValueChange: (String) -> Unit,
    private val valueState: MutableState<String>,
    private val variant: Int
) : (String) -> Unit {
    override fun invoke(newValue: String) {
        // Both variants store the new value and forward it to the listener.
        when (variant) {
            0 -> {
                // The state is written before the listener runs, so the listener already observes
                // the new value.
                valueState.value = newValue
                onValueChange(newValue)
            }
            else -> {
                valueState.value = newValue
                onValueChange(newValue)
            }
        }
    }
}
