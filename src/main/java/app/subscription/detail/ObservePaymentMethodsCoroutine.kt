package app.subscription.detail

import androidx.lifecycle.asFlow
import app.feature.config.providerAsBoolean
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

internal suspend fun SolvaRenDetailLayoutViewModel.observePaymentMethods() {
  // Local to this collection, so the skip applies once per call.
  var observedOnce = false
  paymentManager.getPaymentMethodsStateFlow().asFlow().collect { paymentMethod ->
    state.update { it.copy(paymentMethod = paymentMethod) }

    // Skip the offers query on the first payment method report; later reports reload it
    // when the feature is enabled.
    if (!observedOnce) {
      // Do nothing but mark first observation, a.k.a initial state of PaymentManager
      observedOnce = true
    } else if (featuresRegistry.money2534Feature.providerAsBoolean()) {
      // Launched rather than awaited, so collection continues and several loads may overlap.
      launch { loadOysterDoc() }
    }
  }
}
