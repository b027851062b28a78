package app.inquiry.components

import com.jalrador.sdk2.inquiry.network.dto.JsonLogicBoolean

/**
 * A component whose visibility follows a JsonLogicBoolean, so templated state can hide it.
 */
interface HiddenComponentSource {
    val hidden: JsonLogicBoolean?
}
