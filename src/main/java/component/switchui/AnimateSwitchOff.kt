/*
 * Animates a switch toward its off state: one animatable moves to 30 then settles at 24, while the
 * other moves to 4 over the same 500 ms. The extension function runs this inside its own launched
 * job.
 */
package component.switchui

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.tween
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class AnimateSwitchOff(
    val thumbAnimatable: Animatable<Float, *>,
    val trackAnimatable: Animatable<Float, *>
) {
    /**
     * Returns as soon as both coroutines are launched; they run concurrently, so the two
     * sequential 250 ms steps span the 500 ms track move.
     */
    suspend operator fun invoke(scope: CoroutineScope) {
        scope.launch {
            thumbAnimatable.animateTo(
                30f, tween(250)
            )

            thumbAnimatable.animateTo(
                24f, tween(250)
            )
        }

        scope.launch {
            trackAnimatable.animateTo(
                4f, tween(500)
            )
        }
    }
}

/** Runs [AnimateSwitchOff] in a new job, which completes once both animations have ended. */
fun CoroutineScope.animateSwitchOff(
    offsetAnimatable: Animatable<Float, *>,
    widthAnimatable: Animatable<Float, *>,
): Job = launch { AnimateSwitchOff(widthAnimatable, offsetAnimatable)(this) }
