package io.bratavo.voi.backend

import apimodel.JsonString
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import java.lang.reflect.Type

/** Keeps the raw JSON of an element as its string form. */
class JsonAsStringDeserializer : JsonDeserializer<JsonString> {
    /**
     * A null element yields null instead of a JsonString.
     */
    override fun deserialize(
        rawJson: JsonElement?,
        type: Type?,
        context: JsonDeserializationContext?,
    ) = rawJson?.let {
        // toString writes the element back out as compact JSON, so the source formatting is lost.
        JsonString(it.toString())
    }
}
