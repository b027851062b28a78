/*
 * Gson deserializer that keeps any JSON element as its serialized text, wrapped in
 * JsonAsStringResponse.
 */
package app.backend.apicall

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import java.lang.reflect.Type

class JsonAsStringDeserializer : JsonDeserializer<Any?> {
    override fun deserialize(
        json: JsonElement?,
        typeOfT: Type?,
        context: JsonDeserializationContext?,
    ): Any? {
        // A null element returns null, not a wrapper.
        return JsonAsStringResponse(jsonString = json?.toString() ?: return null)
    }
}
