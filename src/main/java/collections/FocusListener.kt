package collections

import com.jalrivia.elements.event.FocusEvent
import io.bratavo.voi.payment.ui.add.card.jalrivia.CardFieldState

/**
 * Marks a card field focused when its element gains focus. [tag] names the call site that made it.
 */
class FocusListener(private val state: CardFieldState, private val tag: Int) : (FocusEvent) -> Unit {
    override fun invoke(event: FocusEvent) {
        state.isFocused.value = true
    }
}
