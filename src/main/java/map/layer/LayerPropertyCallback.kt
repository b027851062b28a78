/*
 * A zero-argument function object whose behavior is chosen by an integer id: one branch reads a
 * style layer's source and returns it only when it is a constant string, and the other forwards an
 * animation entry to a handler as an event. The target and argument are cast inside each branch,
 * so each id must be paired with matching types or a ClassCastException results.
 */
package map.layer

import com.mapbox.maps.Style
import com.mapbox.maps.StylePropertyValueKind

import kotlin.jvm.internal.Lambda

import app.animation.AnimationHandler
import app.map.animation.AnimationEntry
import app.map.animation.AnimationEntryEvent
import expression.ChainRoot
import transition.Transition
import valueutils.ValueUnwrapper

/**
 * Id 0 reads the "source" property of a style layer as a String;
 * any other id passes the entry to the handler.
 */
internal class LayerPropertyCallback(
    private val id: Int,
    private val target: Any,
    private val argument: Any
) : Lambda<Any?>(0), Function0<Any?> {
    override fun invoke(): Any? = when (id) {
        0 -> {
            val expected = (target as Style).getStyleLayerProperty(argument as String, "source")
            // Only a CONSTANT string succeeds; transition and expression values are still
            // unwrapped before the mismatch exception, so an unwrap failure would surface first.
            when (expected.kind) {
                StylePropertyValueKind.CONSTANT -> {
                    val unwrapped = ValueUnwrapper.unwrap(expected.value)
                    // For example, a constant number unwraps to a non-String and raises
                    // UnsupportedOperationException naming its class.
                    if (unwrapped !is String) {
                        throw UnsupportedOperationException(
                            "Requested type String doesn't match " + unwrapped::class.java.simpleName
                        )
                    }
                    unwrapped
                }
                StylePropertyValueKind.TRANSITION -> {
                    ValueUnwrapper.unwrapToTransition(expected.value)
                    throw IllegalArgumentException(
                        "Requested type String doesn't match " + Transition::class.java.simpleName
                    )
                }
                StylePropertyValueKind.EXPRESSION -> {
                    ValueUnwrapper.unwrapToExpression(expected.value)
                    throw IllegalArgumentException(
                        "Requested type String doesn't match " + ChainRoot::class.java.simpleName
                    )
                }
                StylePropertyValueKind.UNDEFINED -> throw IllegalArgumentException("Property is undefined")
                else -> throw UnsupportedOperationException("parsing ${expected.kind} is not supported yet")
            }
        }
        else -> {
            (target as AnimationHandler).handle(AnimationEntryEvent(argument as AnimationEntry))
            // Returning Unit lets this branch fit the shared Any? result.
            Unit
        }
    }
}
