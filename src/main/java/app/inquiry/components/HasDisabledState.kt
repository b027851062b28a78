package app.inquiry.components

import com.jalrador.sdk2.inquiry.network.dto.JsonLogicBoolean

/** Identifies bits that can be disabled/enabled by templated state. */
interface HasDisabledState {
    /**
     * A JsonLogicBoolean rather than a plain Boolean, so the flag can follow templated state; null when
     * the component's config names no disabled rule.
     */
    val disabled: JsonLogicBoolean?
}
