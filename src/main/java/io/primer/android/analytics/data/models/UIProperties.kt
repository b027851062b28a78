/*
 * Holds the action, object type, place, optional object id and optional context of a UI analytics
 * event, with a serializer that delegates to toJson and a deserializer that rebuilds the object
 * from JSON fields.
 */
package io.primer.android.analytics.data.models

import io.primer.android.core.data.serialization.json.JSONObjectDeserializer
import io.primer.android.core.data.serialization.json.JSONObjectSerializer

internal data class UIProperties(
    val action: AnalyticsAction,
    val objectType: ObjectType,
    val place: Place,
    val objectId: ObjectId?,
    val context: AnalyticsContext?
) : BaseAnalyticsProperties() {
    companion object {
        val serializer = JSONObjectSerializer<UIProperties> { data -> data.toJson() }
        /**
         * Action, objectType and place use getString, so a missing key fails the read; objectId
         * and context use optional reads instead.
         */
        val deserializer = JSONObjectDeserializer {
            UIProperties(
                AnalyticsAction.Companion.fromString(it.getString("action")),
                ObjectType.Companion.fromString(it.getString("objectType")),
                Place.Companion.fromString(it.getString("place")),
                ObjectId.Companion.fromString(it.optString("objectId")),
                it.optJSObject("context", AnalyticsContext.deserializer)
            )
        }
    }
}
