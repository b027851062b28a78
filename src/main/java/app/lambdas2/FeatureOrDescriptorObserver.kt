/*
 * Handles an observed value in one of two ways, chosen by caseIndex, which also fixes how target
 * and value are cast. Case 0 shows a walking-distance annotation for a map feature, or clears all
 * view annotations when the feature is null. Every other index treats the value as a
 * payment-method descriptor: PAYMENT_CARD produces an unselect action, any other type a select
 * action carrying that type, and the action is handed to the target checkout activity. A null
 * descriptor does nothing.
 */
package app.lambdas2

import androidx.lifecycle.Observer
import com.mapbox.geojson.Feature
import com.mapbox.maps.viewannotation.ViewAnnotationManager
import io.primer.android.CheckoutSheetActivity
import io.primer.android.clientSessionActions.domain.models.ActionUpdateSelectPaymentMethodParams
import io.primer.android.clientSessionActions.domain.models.ActionUpdateUnselectPaymentMethodParams
import io.primer.android.clientSessionActions.domain.models.BaseActionUpdateParams
import io.primer.android.paymentMethods.core.ui.descriptors.PaymentMethodDropInDescriptor

/** Observer lambda dispatcher. */
class FeatureOrDescriptorObserver(val target: Any, val caseIndex: Int) : Observer<Any?> {
  override fun onChanged(o1: Any?) {
    when (caseIndex) {
      // Suggested features use the suggested-vehicles layer with 100.0; all others use the
      // scooters layer with 85.0.
      0 -> { val feature = o1 as Feature?; val annotations = target as ViewAnnotationManager; if (feature != null) { if (feature.getBooleanProperty("is_suggested") == true) { VehicleMarkers.addWalkingDistanceAnnotation(annotations, feature, LayerId.SUGGESTED_VEHICLES.layerId, 100.0) } else { VehicleMarkers.addWalkingDistanceAnnotation(annotations, feature, LayerId.SCOOTERS.layerId, 85.0) } } else { annotations.removeAllViewAnnotations() } }
      else -> { val descriptor = o1 as PaymentMethodDropInDescriptor?; if (descriptor != null) { val type = descriptor.a(); val params: BaseActionUpdateParams = if (type == "PAYMENT_CARD") ActionUpdateUnselectPaymentMethodParams.a else ActionUpdateSelectPaymentMethodParams(type, null); val activity = target as CheckoutSheetActivity; activity.V().f(params, false, Bv.z_2(13, activity, descriptor)) } }
    }
  }
}
