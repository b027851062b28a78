/*
 * Runs one of nineteen bodies chosen by the action code fixed at construction. Each call casts the
 * untyped argument to the type the chosen body expects, so an argument of the wrong type throws
 * ClassCastException. Most bodies either configure a receiver, such as a JSON, map-source or
 * logging-key builder, and return Unit, or convert the argument through a single constructor or
 * library call. The fallback body holds the most logic: it keeps a seekable transition's running
 * animation consistent after its total duration is recalculated.
 */
package app.compose.layout

import android.view.ViewGroup
import androidx.compose.animation.core.SeekableTransitionState
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.ParagraphStyle
import androidx.compose.ui.text.input.TextFieldValue
import com.stripe.android.link.LinkControllerInteractor
import com.stripe.android.link.model.LinkAccount
import com.stripe.android.link.verification.DefaultLinkInlineInteractor
import com.stripe.android.link.verification.LinkInlineState
import com.stripe.android.model.PaymentMethod
import com.stripe.android.paymentsheet.DeferredIntentValidator
import com.stripe.android.paymentsheet.addresselement.AddressFormController
import com.stripe.android.ui.core.elements.CardDetailsSectionElementUIKt
import com.stripe.android.ui.core.elements.LpmSerializer
import com.jalrador.sdk2.inquiry.network.core.InternalErrorInfo
import io.primer.android.core.logging.internal.dsl.WhitelistedKeyBuilder
import addresses.AddressFormValues
import bindings.BaseBinding
import app.connection.CaptureUiEvents
import app.action.DocumentStepOutput
import app.feature.config.OverriddenValue
import map.geo.GeoPoint
import app.core.values.NamedValue
import layouts.FragmentContainerBaseBinding
import location.LocationSample
import logkeys.KeyBuilderHelpers
import app.style.source.GeoJsonSource
import app.bridge.MiscUtils
import mathutil.MathUtils
import app.functions5.ParkingGuideOnboardingViewModel
import serialization.JsonConfigBuilder
import workflow.ActionBuilder
import app.geo.ZoneInfo

/**
 * Single Function1 whose body is selected by [action].
 */
class MiscDispatcher(val `action`: Int): Function1<Any?, Any?> {
  override fun invoke(p1: Any?): Any? {
    return when(this.action) {
      0 -> {
        val `$this$placeRelative`: Placeable.PlacementScope = p1 as Placeable.PlacementScope
        Unit
      }

      1 -> {
        // If the root has no ViewGroup parent, clipping is left untouched; otherwise the parent
        // stops clipping, so the root may draw past the parent's bounds.
        val `$this$surface`: BaseBinding = p1 as FragmentContainerBaseBinding
        val group: ViewGroup? = `$this$surface`.root.parent as? ViewGroup
        if (group != null) {
          group.clipChildren = false
        }
        Unit
      }

      2 -> {
        val `$this$null`: GeoJsonSource.GeoJsonSourceBuilder = p1 as
            GeoJsonSource.GeoJsonSourceBuilder
        // Turns clustering on with clusterMaxZoom 15 and clusterRadius 50. Each value is wrapped
        // by MiscUtils.wrapValue and stored under the same key it is named with.
        `$this$null`.properties.put("cluster", NamedValue("cluster", MiscUtils.wrapValue(true)))
        `$this$null`.properties.put("clusterMaxZoom",
            NamedValue("clusterMaxZoom", MiscUtils.wrapValue(15L)))
        `$this$null`.properties.put("clusterRadius", NamedValue("clusterRadius",
            MiscUtils.wrapValue(50L)))
        Unit
      }

      3 -> {
        val `$this$Product`: WhitelistedKeyBuilder = p1 as WhitelistedKeyBuilder
        // Adds itemId, amount and quantity through the helper, passing its extra string argument
        // as written, then registers three more keys directly.
        KeyBuilderHelpers.addPrimitiveKeys(`$this$Product`, "\$this\$nonPrimitiveKey", "itemId",
            "amount", "quantity")
        `$this$Product`.primitiveKey("discountAmount")
        `$this$Product`.primitiveKey("taxAmount")
        `$this$Product`.primitiveKey("taxCode")
        Unit
      }

      4 -> {
        val it: AnnotatedString.Annotation = p1 as AnnotatedString.Annotation
        // Returns true for every annotation except a ParagraphStyle, so paragraph styles are the
        // only ones rejected.
        it !is ParagraphStyle
      }

      5 -> {
        val it: TextFieldValue = p1 as TextFieldValue
        Unit
      }

      6 -> {
        val it: LinkAccount = p1 as LinkAccount
        LinkControllerInteractor.mapLinkAccount(it)
      }

      7 -> {
        val state: LinkInlineState? = p1 as LinkInlineState
        DefaultLinkInlineInteractor.mapInlineState(state)
      }

      8 -> {
        val `it`: PaymentMethod = p1 as PaymentMethod
        DeferredIntentValidator.paymentMethodTypeLabel(it)
      }

      9 -> {
        val it: List<*> = p1 as List<*>
        AddressFormController.mapFieldList(it)
      }

      10 -> {
        val `$this$clearTextSubstitution`: SemanticsPropertyReceiver = p1 as
            SemanticsPropertyReceiver
        CardDetailsSectionElementUIKt.applySemantics(`$this$clearTextSubstitution`)
      }

      11 -> {
        val `$this$LayoutDefinition`: JsonConfigBuilder = p1 as JsonConfigBuilder
        LpmSerializer.configureJson(`$this$LayoutDefinition`)
      }

      12 -> {
        val `it`: LocationSample = p1 as LocationSample
        // Copies only latitude and longitude into the GeoPoint.
        GeoPoint(latitude = it.latitude, longitude = it.longitude)
      }

      13 -> {
        val `$this$emit`: ActionBuilder.ActionScope = p1 as ActionBuilder.ActionScope
        `$this$emit`.setOutput(DocumentStepOutput.Step.Done)
        Unit
      }

      14 -> {
        val `$this$configFeature`: ZoneInfo = p1 as ZoneInfo
        val components: List<AddressFormValues.Component> = `$this$configFeature`.address.components
        val inServiceArea: Boolean? = `$this$configFeature`.isInServiceArea()
        val name: String = `$this$configFeature`.name
        // Builds the UI state from the zone's address components, its name and its nullable
        // service-area flag, passed by position in that order.
        ParkingGuideOnboardingViewModel.UiState(components, name, inServiceArea)
      }

      15 -> {
        val `$this$emit`: ActionBuilder.ActionScope = p1 as ActionBuilder.ActionScope
        val info = InternalErrorInfo.CameraErrorInfo("Unsupported device.")
        `$this$emit`.setOutput(CaptureUiEvents.Failure.CameraFailure(info))
        Unit
      }

      16 -> {
        val zoomLevels: List<*> = p1 as List<*>
        // Returns the smallest entry as a Double, or null for an empty list. For example, [12,
        // 9.5, 14] gives 9.5, and a non-Number element throws ClassCastException.
        zoomLevels.minOfOrNull { (it as Number).toDouble() }
      }

      17 -> {
        val `$this$configFeature`: ZoneInfo = p1 as ZoneInfo
        val enabled: Boolean = `$this$configFeature`.enabledFeatures.contains("incomplete_profile_nudge_enabled")
        // Yields OverriddenValue(true) only when the zone's enabledFeatures contain the key.
        OverriddenValue(enabled)
      }

      else -> {
        val state: SeekableTransitionState<*> = p1 as SeekableTransitionState<*>
        // Nothing below happens unless recalculating changes totalDurationNanos.
        val previousDuration: Long = state.totalDurationNanos
        state.recalculateTotalDurationNanos()
        val newDuration: Long = state.totalDurationNanos
        if (previousDuration != newDuration) {
          val animation = state.currentAnimation
          if (animation != null) {
            // If the current animation has already progressed past the new total, all animations
            // are ended; otherwise the current animation takes the new duration.
            if (animation.progressNanos > newDuration) {
              state.endAllAnimations()
            } else {
              animation.durationNanos = newDuration
              if (animation.animationSpec == null) {
                // Without a spec, the spec duration scales with the unplayed fraction. For
                // example, start[0] = 0.25 and a total of 400000000 ns give round(0.75 ×
                // 400000000) = 300000000.
                animation.animationSpecDuration =
                    MathUtils.roundToLong((1.0 - animation.start.get(0)) * state.totalDurationNanos)
              }
            }
          } else if (newDuration != 0L) {
            // With no current animation and a nonzero new duration, the state moves to its initial
            // state; a duration that changed to zero leaves the state as it is.
            state.moveAnimationToInitialState()
          }
        }
        Unit
      }
    }
  }
}
