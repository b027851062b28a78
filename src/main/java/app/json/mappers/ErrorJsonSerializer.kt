/*
 * Builds JSONObject payloads for two error-related request kinds, with the [type] fixed at
 * construction choosing the branch for every call to a. Type 0 starts from the JSON that
 * BaseContinueAuthDataRequest.d produces and adds an error object, using a serializer read by
 * reflection from a static field. Any other type writes only a stacktrace array.
 */
package app.json.mappers

import io.primer.android.analytics.data.models.CrashProperties
import io.primer.android.core.data.serialization.json.JSONObjectSerializable
import io.primer.android.core.data.serialization.json.JSONObjectSerializer
import io.primer.android.core.data.serialization.json.JSONSerializationUtils
import io.primer.android.threeds.data.models.postAuth.BaseContinueAuthDataRequest
import io.primer.android.threeds.data.models.postAuth.BaseFailureContinueAuthDataRequest
import io.primer.android.threeds.data.models.postAuth.error.BaseContinueAuthErrorDataRequest
import org.json.JSONArray
import org.json.JSONObject

/**
 * Serializes one request type, chosen by [type]:
 * 0 for [BaseFailureContinueAuthDataRequest], anything else for [CrashProperties].
 */
class ErrorJsonSerializer(@JvmField val type: Int) : JSONObjectSerializer<JSONObjectSerializable> {

    override fun a(serializable: JSONObjectSerializable): JSONObject {
        return when (type) {
            0 -> {
                // The cast is unconditional, so a serializable of another class reaching this
                // branch throws ClassCastException.
                val request = serializable as BaseFailureContinueAuthDataRequest
                val json = BaseContinueAuthDataRequest.d.a(request)
                JSONSerializationUtils.a
                // The error's serializer is looked up reflectively on its class
                val declaredField = BaseContinueAuthErrorDataRequest::class.java.getDeclaredField("c")
                // getDeclaredField throws NoSuchFieldException when c is absent, and this check
                // rejects a c whose declared type is anything other than exactly
                // JSONObjectSerializer.
                if (declaredField.type != JSONObjectSerializer::class.java) {
                    throw IllegalStateException("Serializer is not of the type JSONObjectSerializable")
                }
                // get(null) reads c as a static field, and the unchecked cast cannot verify the
                // generic parameter.
                @Suppress("UNCHECKED_CAST")
                val errorSerializer =
                    declaredField.get(null) as JSONObjectSerializer<BaseContinueAuthErrorDataRequest>
                // The object from d is changed in place, so error is added next to the base
                // fields.
                json.put("error", errorSerializer.a(request.a()))
                json
            }

            else -> {
                val properties = serializable as CrashProperties
                JSONObject().apply {
                    // stacktrace is the only key written; properties.a is wrapped whole in one
                    // JSONArray.
                    put("stacktrace", JSONArray(properties.a))
                }
            }
        }
    }
}
