/*
 * Maps the integer functionType to one of many fixed one-argument actions, so a single Function1
 * class can stand in for many different lambdas. invoke casts its untyped argument to whatever its
 * branch expects. It then either runs a side effect and returns Unit, or returns a computed value.
 * The only state is functionType, fixed at construction.
 */
package app.functions

import androidx.compose.animation.core.AnimationVector2D
import androidx.compose.foundation.text.selection.TextFieldPreparedSelection
import androidx.compose.ui.text.VerbatimTtsAnnotation
import androidx.compose.ui.util.fastCoerceAtLeast
import androidx.compose.ui.util.fastRoundToInt

import com.stripe.android.core.model.Country
import com.stripe.android.core.networking.MarkdownParser
import com.stripe.android.link.ui.inline.InlineSignupViewModel
import com.stripe.android.link.ui.verification.VerificationViewModel
import com.stripe.android.link.ui.verification.VerificationViewState
import com.stripe.android.networking.StripeApiRepository
import com.stripe.android.uicore.elements.AddressController
import com.stripe.android.uicore.forms.FormFieldEntry
import com.stripe.android.view.CountryTextInputLayout
import com.jalrador.sdk2.inquiry.network.core.InternalErrorInfo
import com.jalrador.sdk2.inquiry.network.core.NetworkUtilsKt

import app.interop.CompatHelpers
import app.sql.escape.SdkHelpers

import io.primer.android.core.logging.internal.dsl.WhitelistedKeyBuilder

import matching.ChainRoot

import editing.TextRangeOffset

import geometry.PackedSize2

import vehicles.CurrentRideVehicle

import kotlin.text.MatchResult

class LambdaDispatcher(val functionType: Int) : Function1<Any?, Any?> {
    // Runs the lambda body selected by functionType.
    override fun invoke(p1: Any?): Any? {
        // Every branch casts p1 with as, so an argument of the wrong type throws
        // ClassCastException; any functionType outside 0 to 15 falls to the else branch.
        when (functionType) {
            0 -> {
                CompatHelpers.addKeys(
                    p1 as WhitelistedKeyBuilder,
                    "\$this\$nonPrimitiveKey",
                    "countryCode",
                    "currencyCode",
                    "localeCode",
                )
                return Unit
            }

            // Case 1 ignores p1 and only returns Unit, as case 15 does.
            1 -> return Unit

            2 -> {
                SdkHelpers.setChannelValue(
                    p1 as ChainRoot.MatchScope,
                    "\$this\$gt",
                    10.0,
                )
                return Unit
            }

            3 -> {
                (p1 as ChainRoot.MatchScope).apply {
                    // The condition block is registered first, then a numeric greater-than
                    // condition with value 10 is built and appended to the scope's conditions.
                    addBlock(ConditionLambdaDispatcher(8))
                    conditions.add(
                        ChainRoot.MatchScope(">").apply {
                            numeric()
                            value(10L)
                        }.build(),
                    )
                }
                return Unit
            }

            // Unary minus overflows for Int.MIN_VALUE, which comes back unchanged.
            4 -> return -(p1 as Int)

            5 -> return VerbatimTtsAnnotation(p1 as String)

            6 -> {
                val prepared = p1 as TextFieldPreparedSelection
                // A null precedingIndex makes the whole result null; otherwise the offset is the
                // distance back from the selection end, e.g. end 10 and index 7 give
                // TextRangeOffset(3, 0).
                return prepared.precedingIndex()?.let { index ->
                    TextRangeOffset(prepared.selection.end - index, 0)
                }
            }

            // Cases 7 to 13 pass the cast argument to another class's function and return its
            // result as is.
            7 -> return MarkdownParser.b(p1 as MatchResult)

            8 -> return InlineSignupViewModel.b(p1 as FormFieldEntry)

            9 -> return VerificationViewModel.i(p1 as VerificationViewState)

            10 -> return StripeApiRepository.m(p1 as Result<*>)

            11 -> return AddressController.b(p1 as List<*>)

            12 -> return CountryTextInputLayout.h(p1 as Country)

            13 -> return NetworkUtilsKt.a(p1 as InternalErrorInfo.NetworkErrorInfo)

            // When the pair's flag is true, a vehicle with both fields null replaces the current
            // one; otherwise the current vehicle is returned.
            14 -> return ((p1 as Pair<*, *>).let { (current, isSelected) ->
                current as CurrentRideVehicle
                if (isSelected as Boolean) CurrentRideVehicle(null, null) else current
            })

            15 -> return Unit

            else -> return (p1 as AnimationVector2D).let { vector ->
                val widthMeasurement = vector.v1.fastRoundToInt().fastCoerceAtLeast(0)
                // Rounding then clamping at 0 turns v1 = 3.6 and v2 = -2.2 into width 4 and height
                // 0.
                val heightMeasurement = vector.v2.fastRoundToInt().fastCoerceAtLeast(0)
                // Width fills the upper 32 bits and height the lower 32; the mask keeps sign bits
                // of height out of the width half, so 4 and 0 pack to 17179869184.
                PackedSize2((widthMeasurement.toLong() shl 32) or (heightMeasurement.toLong() and 4294967295L))
            }
        }
    }
}
