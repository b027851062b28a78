/*
 * Packs nine unrelated two-argument callbacks into one function object. The constructor stores a
 * captured target and an integer kind. Each invoke casts target, p1 and p2 to the types its kind
 * expects, then either forwards them to a static helper or runs a short inline body. Kinds 0 to 8
 * each have a branch, and any other value falls through to the parking guide content. If the
 * argument types do not match the kind, the first cast throws ClassCastException. Only kind 2
 * keeps state between calls: it caches the last render effect on its BlurLayerState target.
 */
package app.compose.layout

import android.os.Bundle
import android.os.Trace
import androidx.compose.runtime.Composer
import androidx.compose.ui.graphics.RenderEffect
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.layer.GraphicsLayer
import androidx.compose.ui.graphics.y_2
import androidx.compose.ui.unit.LayoutDirection
import androidx.lifecycle.LifecycleOwner
import blur.BlurEffects
import blur.BlurLayerState
import blur.RenderEffectKey
import blur.RenderEffects
import bundles.BundleFactory
import com.stripe.android.model.CardBrand
import com.stripe.android.paymentsheet.PaymentOptionsActivity
import com.stripe.android.paymentsheet.addresselement.AutocompleteAppearanceContext
import com.stripe.android.paymentsheet.paymentdatacollection.cvcrecollection.CvcRecollectionActivity
import com.stripe.android.paymentsheet.paymentdatacollection.polling.PollingActivity
import com.stripe.android.paymentsheet.ui.CardDetailsUIKt
import com.stripe.android.view.CardFormView
import com.stripe.android.view.CardWidgetViewModel
import drawing.LayerDrawing
import flags.ChangedFlags
import io.bratavo.voi.R
import io.bratavo.voi.subscription.ui.SolvaRenFragment
import app.navigation2.NavigationHelper
import app.functions5.ParkingGuideContentKt
import parking.ParkingGuideState
import tracing.Tracer

/**
 * Two-argument lambda whose behaviour is selected by [kind]; [target] is the captured value.
 */
class DispatchLambda2(
    @JvmField val target: Any?,
    @JvmField val kind: Int,
) : (Any?, Any?) -> Any? {

    /**
     * Fixes kind at 9, which no branch names, so invoke takes the else branch and renders the
     * parking guide content; the Int argument is ignored.
     */
    constructor(content: ParkingGuideState.Content, unused: Int) : this(content as Any?, 9)

    override fun invoke(p1: Any?, p2: Any?): Any? {
        return when (kind) {
            // Forwards the int and layout direction to the captured target's a, with 0 as the
            // fixed first argument, and returns whatever that call returns.
            0 -> {
                val intValue = p1 as Int
                val direction = p2 as LayoutDirection
                (target as androidx.compose.ui.c_2.a_2).a(0, intValue, direction)
            }
            1 -> {
                val transactionId = p1 as String
                val validateOrder = p2 as Boolean
                val fragment = target as SolvaRenFragment
                val navigationHelper: NavigationHelper = fragment.navigationHelper
                // The navigation arguments hide the back button and pass the transaction id as
                // request_id and the boolean as IS_FROM_PASS_SUBSCRIPTION.
                val bundleOf: Bundle = BundleFactory.create(
                    arrayOf(
                        "hide_back_action_button" to true,
                        "request_id" to transactionId,
                        "IS_FROM_PASS_SUBSCRIPTION" to validateOrder,
                    ),
                )
                // Navigation starts from the captured fragment itself, using its own
                // navigationHelper, so the target must be a SolvaRenFragment.
                navigationHelper.navigate(fragment, R.id.solvaRenSubscriptionSuccessFragment, bundleOf)
                Unit
            }
            2 -> {
                val scope = p1 as DrawScope
                val layer = p2 as GraphicsLayer
                val state = target as BlurLayerState
                val effect = state.effect
                // The render effect is rebuilt when none is cached yet or relevant properties changed.
                if (state.lastEffect == null || (effect.dirtyFlags and 0xdd6fb) != 0) {
                    val scale = BlurEffects.scaleOf(effect)
                    var blurRadiusX = BlurEffects.blurRadiusXOf(effect)
                    // A NaN horizontal radius is replaced by 0 before it enters the cache key; the
                    // vertical radius is used exactly as read.
                    if (blurRadiusX.isNaN()) blurRadiusX = 0f
                    val blurRadiusY = BlurEffects.blurRadiusYOf(effect)
                    val tints = BlurEffects.tintsOf(effect)
                    val layerSize = effect.layerSize
                    val layerOffset = effect.layerOffset
                    // With no mask the tile mode comes from y_2.c; with a mask it is 0, and the
                    // value becomes part of the cache key.
                    val tileMode = if (effect.mask == null) y_2.c else 0
                    // The section is closed in the finally block, so it ends even when building
                    // the key or creating the effect throws.
                    Tracer.beginSection("HazeEffectNode-getOrCreateRenderEffect")
                    val cachedEffect: RenderEffect? = try {
                        val key = RenderEffectKey(blurRadiusX, blurRadiusY, scale, layerSize, layerOffset, tints, 1.0f, null, null, tileMode)
                        val blurCache = BlurEffects.renderEffectCache.value
                        // Cache lookup comes first, and only a miss calls RenderEffects.create; a
                        // null result is not stored, so a later rebuild tries to create the effect
                        // again.
                        var existent = blurCache.c(key) as RenderEffect?
                        if (existent == null) {
                            existent = RenderEffects.create(effect, key)
                            if (existent != null) {
                                blurCache.e(key, existent)
                            }
                        }
                        existent
                    } finally {
                        Trace.endSection()
                    }
                    // The result, possibly null, replaces the stored effect; a null here makes the
                    // next call rebuild, because lastEffect == null forces the branch.
                    state.lastEffect = cachedEffect
                }
                // The layer gets the stored effect and the effect's alpha on every call, even when
                // nothing was rebuilt, and is then drawn into the scope.
                layer.y(state.lastEffect)
                layer.p(effect.layerAlpha)
                LayerDrawing.draw(scope, layer)
                Unit
            }
            // Kinds 3 to 7 share one shape: p1 is the Composer and p2 the int passed with it,
            // forwarded unchanged together with the captured target to a static helper.
            3 -> {
                val composer = p1 as Composer
                val intValue = p2 as Int
                PaymentOptionsActivity.u(target as PaymentOptionsActivity, composer, intValue)
            }
            4 -> {
                val composer = p1 as Composer
                val intValue = p2 as Int
                AutocompleteAppearanceContext.Link.d(target as Function2<*, *, *>, composer, intValue)
            }
            5 -> {
                val composer = p1 as Composer
                val intValue = p2 as Int
                CvcRecollectionActivity.u(target as CvcRecollectionActivity, composer, intValue)
            }
            6 -> {
                val composer = p1 as Composer
                val intValue = p2 as Int
                PollingActivity.x(target as PollingActivity, composer, intValue)
            }
            7 -> {
                val composer = p1 as Composer
                val intValue = p2 as Int
                CardDetailsUIKt.b(target as CardBrand, composer, intValue)
            }
            8 -> {
                // p1 and p2 here are the lifecycle owner and view model, passed after the captured
                // string; the helper's result is returned as is.
                val owner = p1 as LifecycleOwner
                val model = p2 as CardWidgetViewModel
                CardFormView.a(target as String, owner, model)
            }
            else -> {
                val composer = p1 as Composer
                p2 as Int
                // The incoming int is only type-checked; the flags passed on come from
                // ChangedFlags.update(1) instead.
                val flags = ChangedFlags.update(1)
                ParkingGuideContentKt.ParkingGuideContent(target as ParkingGuideState.Content, composer, flags)
                Unit
            }
        }
    }
}
