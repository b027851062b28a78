/*
 * Wraps one captured value and an integer case into a two-argument function, so several small
 * lambda bodies share one class. invoke casts captured and the arguments to the types each case
 * expects.
 */
package app.ui.compose

import androidx.camera.view.PreviewView
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import app.compose.RecomposeFlags
import app.modifiers.ModifierTransformer
import com.stripe.android.link.ui.LinkButtonKt
import com.stripe.android.paymentsheet.PaymentSheet
import ride.ActionButtons

/**
 * Dispatches one of several lambda bodies selected by [kind].
 */
class ComposeLambda(@JvmField val captured: Any?, @JvmField val kind: Int) : Function2<Any?, Any?, Any?> {

    // The first argument is not used.
    constructor(flags: Int, kind: Int, captured: Any?) : this(captured, kind)

    /**
     * Cases 0 and the default ignore p2 and pass changed flags built from 1. Case 1 returns the
     * transformed Modifier, and case 2 forwards p2 as its flag argument.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? = when (kind) {
        0 -> {
            CameraComposables.cameraPreview(captured as PreviewView, p1 as Composer, RecomposeFlags.updateChangedFlags(1))
            Unit
        }
        1 -> (captured as ModifierTransformer).transform(p1 as Modifier)
        2 -> LinkButtonKt.m(captured as PaymentSheet.ButtonThemes.LinkButtonTheme, p1 as Composer, p2 as Int)
        else -> {
            ActionButtons.content(captured as Function0<*>, p1 as Composer, RecomposeFlags.updateChangedFlags(1))
            Unit
        }
    }
}
