/*
 * Runs a scroll fling as an animation toward a fixed offset. It creates a float animation state
 * from 0.0 and the flipped velocity, then delegates to ProfileViewModel.animateToTarget with the
 * scope, target, spec and step callback.
 */
package app.scroll

import androidx.compose.animation.core.AnimationSpec
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.foundation.gestures.ScrollScope
import app.telemetry.transport.TextFieldUtils

public class DecayScrollAnimation(private val decaySpec: AnimationSpec<Float>) : BaseFeature<Float, AnimationVector1D> {
    override suspend fun fling(scope: ScrollScope, velocityMinusDragged: Float, initialVelocityFlipped: Float, onStep: DeviceStateProvider): ErrorReason {
        val animationState = TextFieldUtils.createFloatAnimationState(0.0f, initialVelocityFlipped)
        // Animate towards the offset's distance in the direction of the velocity
        val targetOffset = Math.signum(initialVelocityFlipped) * Math.abs(velocityMinusDragged)
        return ProfileViewModel.animateToTarget(
            scope,
            targetOffset,
            velocityMinusDragged,
            animationState,
            decaySpec,
            onStep
        )
    }
}
