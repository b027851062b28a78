/*
 * Implements one single-argument function type whose behaviour is chosen by the `id` fixed at
 * construction, so one class can stand in for twenty-one different callbacks. Each call casts its
 * argument to the type that id expects and then runs that id's body. Some bodies configure a
 * builder, layer or semantics receiver and return Unit. Others return a computed value or pass the
 * argument to a static helper. Ids outside 0–19 fall through to the last branch.
 */
package app.functions

import android.content.Context
import androidx.compose.animation.core.AnimationScope
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.role
import androidx.compose.ui.text.TextLayoutResult
import app.actions.ActionBuilder
import app.connection.CaptureUi
import app.feature.config.FeatureRegistry
import app.feature.config.OverriddenValue
import app.geo.NavigationSuggestionsConfig
import app.geo.ZoneInfo
import app.result.Result2
import app.scanning.ClassLoaderScanner
import app.scanning.ScanTarget
import app.state.LoadState
import com.google.gson.Gson
import com.stripe.android.core.networking.SendAnalyticsRequestV2Worker
import com.stripe.android.link.LinkControllerInteractor
import com.stripe.android.networking.StripeApiRepository
import com.stripe.android.uicore.elements.TextFieldUIKt
import io.primer.android.core.logging.internal.dsl.WhitelistedKeyBuilder
import io.bratavo.voi.user.SharedPrefsDataMapper
import qg.r

/** Single-argument lambdas sharing one class; [id] selects which body runs. */
class ActionLambda(@JvmField val id: Int) : (Any?) -> Any? {

    /**
     * Every branch casts `o` to a non-null type (except id 19), so a wrong type or a null argument
     * throws instead of returning.
     */
    override fun invoke(o: Any?): Any? = when (id) {
        0 -> {
            val builder = o as WhitelistedKeyBuilder
            // Calls `b` once per field name, in the order written.
            builder.b("type")
            builder.b("quantity")
            builder.b("unit_price")
            builder.b("total_amount")
            builder.b("total_discount_amount")
            Unit
        }
        // Casting the first element to non-null String means a null or non-String first element
        // throws.
        1 -> (o as Pair<*, *>).first as String
        2 -> {
            (o as ActionBuilder.ActionScope).dispatch(CaptureUi.CaptureUiEvents.ActionTrigger)
            Unit
        }
        3 -> {
            val connection = o as d4.a_2
            // The SQL has no WHERE clause, so it targets every row of WorkProgress.
            val statement = connection.X1("DELETE FROM WorkProgress")
            // The finally block closes the statement even when `U1` throws, so a failure never
            // leaves it open.
            try {
                statement.U1()
            } finally {
                statement.close()
            }
            Unit
        }
        4 -> {
            val layer = o as r
            layer.p(io.sentry.config.b_2.m())
            layer.u()
            layer.f()
            layer.r(listOf(0.0, 10.0))
            // The builder is finished with `n` and `h(10.0)` before its `a()` result is handed to
            // the layer.
            val builder = ng.a_2.c_2(">")
            builder.n()
            builder.h(10.0)
            layer.a(builder.a())
            Unit
        }
        5 -> {
            val builder = o as ng.a_2.c_2
            builder.e("area_type")
            builder.j("no-riding")
            Unit
        }
        6 -> {
            (o as SemanticsPropertyReceiver).role = Role.Button
            Unit
        }
        // Scales the value to 70 percent, e.g. 20f becomes 14f.
        7 -> (o as Float) * 0.7f
        8 -> {
            // Only the type is checked and the value is discarded.
            o as TextLayoutResult
            Unit
        }
        9 -> ClassLoaderScanner.scan(o as ScanTarget)
        10 -> {
            (o as SemanticsPropertyReceiver).role = Role.Button
            Unit
        }
        11 -> SendAnalyticsRequestV2Worker.b(o as Context)
        12 -> LinkControllerInteractor.c(o as LinkControllerInteractor.State)
        13 -> StripeApiRepository.c(o as Result2)
        14 -> TextFieldUIKt.g(o as String)
        15 -> Gson().toJson(o as SharedPrefsDataMapper.SharedPrefsSearchedDestinationSuggestion)
        // True only for the Loaded state; every other state gives false.
        16 -> (o as LoadState) is LoadState.Loaded
        17 -> (o as NavigationSuggestionsConfig).isShowScooterStationSuggestions
        18 -> {
            val zoneInfo = o as ZoneInfo
            // The flag must match this exact string in the zone's list for the wrapped value to be
            // true.
            OverriddenValue(zoneInfo.availablePropertyFlags.contains("precise_battery_levels_enabled"))
        }
        // A null argument gives null instead of throwing, because of the nullable cast and safe
        // call; millis 1500 gives "1500".
        19 -> (o as FeatureRegistry.Milliseconds?)?.let { it.millis.toString() }
        else -> {
            // Reached for any id outside 0–19; it only checks the argument's type.
            o as AnimationScope<*, *>
            Unit
        }
    }
}
