/*
 * A content lambda that receives an AnimatedVisibilityScope and makes one D1_2.d call on each
 * invocation. It passes a FormsCountrySelectorScreenKt5_4_2_2_3_3 action built from the captured
 * callback, state and focus manager. It also passes the shared lambda_3 from ComposableSingletons,
 * so only the action changes with the state.
 */
package com.telrofen.welcome_sdk.ui.dynamic_forms.view

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.material3.D1_2
import androidx.compose.runtime.Composer
import androidx.compose.ui.focus.FocusManager
import com.telrofen.welcome_sdk.ui.dynamic_forms.state.FormsCountrySelectorUiState
import kotlin.jvm.internal.Lambda

internal class FormsCountrySelectorScreenKt5_4_2_2_3(
    private val onSelected: (String) -> Unit,
    private val state: FormsCountrySelectorUiState,
    private val focusManager: FocusManager
) : Lambda<Unit>(3), Function3<AnimatedVisibilityScope, Composer, Int, Unit> {
    override fun invoke(scope: AnimatedVisibilityScope, composer: Composer, changed: Int) {
        // Button that reports the state id and clears focus when clicked
        D1_2.d(
            FormsCountrySelectorScreenKt5_4_2_2_3_3(onSelected, state, focusManager), null, false, null,
            `ComposableSingletons$FormsCountrySelectorScreenKt`.INSTANCE.`getLambda_3$onboard_release`(),
            composer, 196608, 30
        )
    }
}
