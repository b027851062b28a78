/*
 * Sealed set of three states: a short id with binding source and instant-start flag, a marker
 * precheck intent, or a refresh of a short id with its source.
 */
package io.bratavo.voi.ride.rides2

import io.bratavo.voi.ride.BindingAttempt.BindingSource
import ride.KartaMarkerPrecheckIntent

sealed interface CodeState {
    data class Code(
        val shortId: String,
        val source: BindingSource,
        val instantStart: Boolean,
    ) : CodeState

    data class Marker(
        val intent: KartaMarkerPrecheckIntent,
    ) : CodeState

    data class Refresh(
        val shortId: String,
        val source: BindingSource,
    ) : CodeState
}
