package app.inquiry.components

import com.jalrador.sdk2.inquiry.network.dto.JsonLogicBoolean

/** Identifies bits that can be disabled/enabled by templated state. */
internal interface HasDisabledState {
    /**
     * A JsonLogicBoolean rather than a plain Boolean, so the flag can follow templated state.
     */
    val disabled: JsonLogicBoolean
}
