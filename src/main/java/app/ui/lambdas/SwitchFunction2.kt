/*
 * Holds several two-argument callbacks, with a branch number selecting the case; most cast the
 * pair to a Composer and change flags and forward them to shared composable singletons. The others
 * copy a view-model state with a new boolean, apply a weight to a modifier, or only type-check
 * their arguments.
 */
package app.ui.lambdas

import androidx.compose.foundation.layout.n_2
import androidx.compose.runtime.Composer
import androidx.compose.runtime.ComposerKt
import androidx.compose.ui.Modifier
import app.camera2.CameraProperties
import com.stripe.android.challenge.confirmation.`ComposableSingletons$IntentConfirmationChallengeUIKt`
import com.stripe.android.link.ui.`ComposableSingletons$LinkAppBarKt`
import com.stripe.android.link.ui.inline.`ComposableSingletons$LinkInlineSignupKt`
import com.stripe.android.paymentsheet.paymentdatacollection.polling.`ComposableSingletons$PollingScreenKt`
import io.bratavo.voi.home.HomeViewModel3
import kotlin.Unit

class SwitchFunction2(val branch: Int) : Function2<Any?, Any?, Any?> {
    override fun invoke(firstArg: Any?, secondArg: Any?): Any? = when (branch) {
        0 -> {
            val list = firstArg as List<*>
            val cameraProps = secondArg as CameraProperties
            // Both casts only verify the argument types; the branch returns Unit.
            Unit
        }
        1 -> {
            val state = firstArg as HomeViewModel3.State2
            val profileImageUploadPending = secondArg as Boolean
            // Returns a new state with the boolean stored in commuteControls; the original state
            // object is left as it is.
            state.copy(commuteControls = profileImageUploadPending)
        }
        2 -> {
            val modifier = firstArg as Modifier
            val weight = secondArg as Float
            n_2.e(modifier, weight)
        }
        3 -> {
            val composer = firstArg as Composer
            val changed = secondArg as Int
            // Derives both arguments from the low bits of changed: changed = 2 gives 0 and false,
            // while changed = 3 gives 1 and true. When the call returns false, composer.O() runs
            // instead.
            if (composer.w(changed and 1, (changed and 3) != 2)) {
                val traceKey = ComposerKt.a
            } else {
                composer.O()
            }
            Unit
        }
        // Branches 4 through 6 and the else case forward the composer and change flags unchanged
        // and return the callee's result.
        4 -> `ComposableSingletons$IntentConfirmationChallengeUIKt`.a(firstArg as Composer, secondArg as Int)
        5 -> `ComposableSingletons$LinkAppBarKt`.d(firstArg as Composer, secondArg as Int)
        6 -> `ComposableSingletons$LinkInlineSignupKt`.j(firstArg as Composer, secondArg as Int)
        else -> {
            `ComposableSingletons$PollingScreenKt`.h(firstArg as Composer, secondArg as Int)
        }
    }
}
