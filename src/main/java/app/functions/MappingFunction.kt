/*
 * Dispatches one untyped argument to one of 26 branches chosen by the arity fixed at construction.
 * Each branch casts the argument to the type it expects and returns a derived value or Unit. Calls
 * share no state, so each result depends only on arity and the argument. A mismatched argument
 * throws at its cast instead of falling through to another branch, and any arity outside 0 to 24
 * takes the final Rect branch.
 */
package app.functions

import app.action.ActionHandler
import carousel.PagerStateHolder
import app.feature.config.OverriddenValue
import creation.CreationParams
import database.SqlConnection
import app.databinding.FragmentHostBinding2
import editing.TextRangeOffset
import app.di.factory.SwitchLambda
import app.geo.LatLng
import app.geo.ZoneInfo
import keys.KeyBuilders
import app.layout.TextLayoutModel
import location.LocationSample
import app.lambdas2.MapConfiguration
import matching.MatchBuilder
import scopes.ScopeHelpers
import textrange.TextRanges
import workflow.ActionBuilder
import androidx.compose.animation.core.AnimationVector4D
import androidx.compose.foundation.text.selection.TextFieldPreparedSelection
import androidx.compose.material3.carousel.CarouselState
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.text.TextRange
import com.stripe.android.core.model.CountryCode
import com.stripe.android.core.networking.MarkdownParser
import com.stripe.android.financialconnections.lite.di.Di
import com.stripe.android.link.ui.verification.VerificationViewModel
import com.stripe.android.link.ui.verification.VerificationViewState
import com.stripe.android.paymentsheet.ui.f
import com.stripe.android.view.CountryTextInputLayout
import com.jalrador.sdk2.inquiry.network.core.InternalErrorInfo
import com.jalrador.sdk2.inquiry.network.core.b
import io.primer.android.core.logging.internal.dsl.WhitelistedKeyBuilder
import java.util.ArrayList

/** Runs one of several small mapping lambdas, selected by [arity]. */
public class MappingFunction(val arity: Int) : Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? {
        when (arity) {
            0 ->  {
                p1 as WhitelistedKeyBuilder
                // The receiver label goes first, followed by three key names; taxAmount is then
                // passed to b on its own, after addKeys has run.
                KeyBuilders.addKeys(p1, "\$this\$nonPrimitiveKey", "unitAmount", "quantity", "discountAmount")
              p1.b("taxAmount")
              return Unit
            }
            1 ->  {
                return (p1 as Boolean)
            }
            2 ->  {
                p1 as Placeable.PlacementScope
                // Branches 2, 5, 12, 18 and 19 only cast and return Unit, so their sole effect is
                // the exception thrown for a null or mistyped argument.
                return Unit
            }
            3 ->  {
                p1 as LocationSample
                return LatLng(p1.latitude, p1.longitude)
            }
            4 ->  {
                p1 as SqlConnection
                // Reads the distinct work_spec_id values from column 0 into a list, one row per
                // step() call until it returns false; an empty table yields an empty list.
                val _stmt = p1.prepare("SELECT DISTINCT work_spec_id FROM SystemIdInfo")
                 try {
                   val _result = ArrayList<kotlin.String>()
                   while (_stmt.step()) {
                     val _item: kotlin.String
                     _item = _stmt.getText(0)
                     _result.add(_item)
                   }
                   return _result
                 } finally {
                   _stmt.close()
                 }
            }
            5 ->  {
                p1 as FragmentHostBinding2
                return Unit
            }
            6 ->  {
                ScopeHelpers.setBound(p1 as MatchBuilder.MatchScope, "\$this\$lt", 14.0)
                return Unit
            }
            7 ->  {
                p1 as MapConfiguration
                return p1.configuration.options.value
            }
            8 ->  {
                // Needs a list of at least two elements, and a null element fails at the !! with
                // NullPointerException. The two ints are combined by TextRanges.pack before the
                // result is wrapped in TextRange.
                val (token, content) = p1 as List<Any>
                val adjustError = TextRanges.pack((token as Int?)!!, (content as Int?)!!)
                return TextRange(adjustError)
            }
            9 ->  {
                val list = p1 as List<*>
                val itemCount = list[0] as Int
                val carouselAlignment = list[1] as Float
                // Starts from CarouselState(0), then replaces its a field with a holder built from
                // three inputs: the item count at index 0, the float at index 1 and the whole
                // list.
                val state = CarouselState(0)
                state.a = PagerStateHolder(itemCount, carouselAlignment, SwitchLambda(list, 18))
                return state
            }
            10 ->  {
                p1 as TextFieldPreparedSelection
                val cursor = p1.d()
                if (cursor == null) {
                    return null
                }

                // the low 32 bits of the packed selection hold its end
                val textAfterSelection = cursor - (p1.f and 0xFFFFFFFFL).toInt()
                return TextRangeOffset(0, textAfterSelection)
            }
            11 ->  {
                val (r, g, b) = p1 as List<Any>
                return androidx.compose.material3.n_2((r as Number).toFloat(), (g as Number).toFloat(), (b as Number).toFloat())
            }
            12 ->  {
                p1 as kotlin.String
                return Unit
            }
            13 ->  {
                return MarkdownParser.a(p1 as MatchResult)
            }
            14 ->  {
                p1 as VerificationViewState
                return VerificationViewModel.c(p1)
            }
            15 ->  {
                return f(p1 as Int)
            }
            16 ->  {
                p1 as CountryCode
                return CountryTextInputLayout.g(p1)
            }
            17 ->  {
                return b(p1 as InternalErrorInfo.NetworkErrorInfo)
            }
            18 ->  {
                p1 as kotlin.String
                return Unit
            }
            19 ->  {
                p1 as kotlin.Boolean
                return Unit
            }
            20 ->  {
                p1 as ActionBuilder.ActionScope
                val data = p1.state
                // Only an e_2 state whose a is at least 1 is rewritten, with a lowered by one and
                // b kept. For example, a = 3 becomes 2, while a = 0 or any other state type is
                // left as it is, so a never drops below zero here.
                if (data is com.jalrador.sdk2.inquiry.selfie.q_2.e_2 && data.a >= 1) {
                    p1.state = com.jalrador.sdk2.inquiry.selfie.q_2.e_2.s(data, data.a - 1, data.b, false, 4092)
                }

                return Unit
            }
            21 ->  {
                p1 as ActionBuilder.ActionScope
                // Throws if the current state does not implement CameraStatusProvider.
                p1.state = (p1.state as ActionHandler.CameraStatusProvider).withCameraStatus(ActionHandler.CameraStatusProvider.CameraStatus.None)
                return Unit
            }
            22 ->  {
                p1 as TextLayoutModel
                return p1.content
            }
            23 ->  {
                return Di.a(p1 as CreationParams)
            }
            24 ->  {
                p1 as ZoneInfo
                // True only if the features contain new_parking_guide_enabled and at least one
                // parking guide item exists; a zone with the flag but no items gives false.
                return OverriddenValue(p1.enabledFeatures.contains("new_parking_guide_enabled") && !(p1.parkingGuides.items as Collection<*>).isEmpty())
            }
            else ->  {
                p1 as Rect
                // Left and top are copied directly, while the last two components come from k()
                // and g().
                return AnimationVector4D(p1.left, p1.top, p1.k(), p1.g())
            }
        }
    }
}
