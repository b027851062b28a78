/*
 * Adds no behaviour of its own: every constructor argument goes unchanged to ReceiptsViewModel, so
 * this class differs from it only by type.
 */
package io.bratavo.voi.history

import io.bratavo.voi.backend.Backend
import analytics.EventTracker
import kotlin.coroutines.CoroutineContext
import app.resources.ResourceProvider

class BusinessReceiptsViewModel(
    backend: Backend,
    resourceProvider: ResourceProvider,
    analyticsEventDispatcher: EventTracker,
    uiCoroutineContext: CoroutineContext
) : ReceiptsViewModel(backend, resourceProvider, analyticsEventDispatcher, uiCoroutineContext)
