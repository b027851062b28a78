package listeners

import com.jalrivia.elements.event.BlurEvent
import io.bratavo.voi.payment.ui.add.card.jalrivia.CardFieldState

/**
 * Marks a card field unfocused and touched when its element loses focus, so its error may show from
 * then on. [tag] names the call site that made it.
 */
class BlurListener(private val state: CardFieldState, private val tag: Int) : (BlurEvent) -> Unit {
    override fun invoke(event: BlurEvent) {
        state.isFocused.value = false
        state.isTouched.value = true
    }
}
