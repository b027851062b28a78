/*
 * Sets up configuration fetching: it stores the session id on the headless init repository, then
 * starts the drop-in loading timer. The timer is tagged with the kind of flow being loaded.
 */
package io.primer.android.viewmodel

import io.primer.android.PrimerSessionIntent
import io.primer.android.analytics.data.models.DropInLoadingSource
import io.primer.android.analytics.data.models.DropInSourceAnalyticsContext
import io.primer.android.analytics.data.models.TimerId
import io.primer.android.analytics.data.models.TimerType
import io.primer.android.analytics.domain.models.TimerAnalyticsParams
import kotlin.Unit
import kotlinx.coroutines.CoroutineScope

internal class FetchConfigurationInitJob(private val model: PrimerViewModel) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope): Unit {
        // A null session id is stored as an empty string.
        model.headlessSdkInitInteractor.repository.setSessionId(model.config.sessionId.orEmpty())
        model.track(
            TimerAnalyticsParams(
                TimerId.DROP_IN_LOADING,
                TimerType.START,
                contextType = DropInSourceAnalyticsContext(
                    when {
                        model.config.shouldShowPaymentMethods() -> DropInLoadingSource.SHOW_PAYMENT_METHOD
                        model.config.settings.intent == PrimerSessionIntent.CHECKOUT -> DropInLoadingSource.UNIVERSAL_CHECKOUT
                        else -> DropInLoadingSource.VAULT_MANAGER
                    }
                )
            )
        )
    }
}
