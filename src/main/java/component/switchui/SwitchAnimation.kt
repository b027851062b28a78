/*
 * Bundles the two states, the target checked value and the two animatables, so the switch
 * animation can later be started with only a scope; invoking it passes everything unchanged to
 * handleSwitchAnimation.
 */
package component.switchui

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope

class SwitchAnimation(
    val checkedState: MutableState<Boolean>,
    val secondaryState: MutableState<Boolean>,
    val checked: Boolean,
    val offsetAnimatable: Animatable<Float, AnimationVector1D>,
    val sizeAnimatable: Animatable<Float, AnimationVector1D>
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        handleSwitchAnimation(scope, checkedState, secondaryState, checked, offsetAnimatable, sizeAnimatable)
    }
}
