/*
 * A two-argument function object that picks one of five behaviours by kind and casts its stored
 * first and second values and its call arguments to suit. Kinds 0 and 3 and the default pass p1 as
 * the Composer to a composable. Kind 1 treats both arguments as floats. Kind 2 returns its call's
 * result.
 */
package app.compose2

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import app.compose.layout2.FloatCallback
import app.embed.StretchedEmbedConfig
import app.ride.IconList
import app.runtime.ChangedFlags
import app.ui.tooltip.MinimizeAnimationState
import app.ui5.RideCards
import com.stripe.android.ui.core.elements.SimpleDialogElementUIKt
import io.bratavo.oyster.Gen.ParagraphNode
import java.io.Serializable
import kotlin.jvm.internal.Ref

class ContentLambda private constructor(
    @JvmField val kind: Int,
    @JvmField val first: Any?,
    @JvmField val second: Any?,
) : Function2<Any?, Any?, Any?> {

    // The changed flags passed here are accepted but not stored.
    constructor(first: Any?, changed: Int, kind: Int, second: Any?) : this(kind, first, second)

    constructor(first: Any?, second: Serializable?, kind: Int) : this(kind, first, second)

    override fun invoke(p1: Any?, p2: Any?): Any? {
        when (kind) {
            0 -> AlignedText(first as ParagraphNode, second as StretchedEmbedConfig, p1 as Composer, ChangedFlags.update(1))
            1 -> {
                // The first float is forwarded to the callback and then written into the FloatRef,
                // so the ref keeps the last x seen.
                val x = p1 as Float
                (first as FloatCallback).invoke(x, p2 as Float)
                (second as Ref.FloatRef).element = x
            }

            2 -> return SimpleDialogElementUIKt.h(first as Function0<Unit?>, second as String?, p1 as Composer, p2 as Int)
            3 -> RideCards(first as MinimizeAnimationState?, second as Function2<Composer?, Int, Unit?>?, p1 as Composer, ChangedFlags.update(1))
            else -> IconList(ChangedFlags.update(7), p1 as Composer, first as Modifier?, second as List<*>?)
        }
        // Every kind but 2 returns Unit.
        return Unit
    }
}
