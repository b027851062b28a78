/*
 * Turns an outgoing value into a RequestBody by encoding it to a JSON string with the stored
 * serializer and Json, labelled with the stored media type. The fields are typed Any so that a
 * second constructor can fill them with Provider2 objects. convert casts them back, so it expects
 * the first constructor's types.
 */
package app.converter

import app.di2.Provider2
import kotlinx.serialization.SerializationStrategy
import okhttp3.MediaType
import okhttp3.RequestBody

class KotlinRequestBodyConverter : retrofit2.Converter<Any?, RequestBody> {
    val contentType: Any
    val bodySerializer: Any
    val format: Any

    constructor(contentType: MediaType, serializer: SerializationStrategy<Any?>, format: SerializationFormat.JsonFormat) {
        this.contentType = contentType
        bodySerializer = serializer
        this.format = format
    }

    /**
     * Instances built here hold providers, not a MediaType, serializer and format, so convert's
     * casts do not apply to them.
     */
    constructor(firstProvider: Provider2<*>, secondProvider: Provider2<*>, thirdProvider: Provider2<*>) {
        this.contentType = firstProvider
        bodySerializer = secondProvider
        this.format = thirdProvider
    }

    /**
     * The value is encoded fully to a string in memory before the body is created.
     */
    override fun convert(value: Any?): RequestBody {
        val deserializer = bodySerializer as SerializationStrategy<Any?>
        val format = format as SerializationFormat.JsonFormat
        val contentType = contentType as MediaType
        return RequestBody.create(
            contentType,
            format.json.encodeToString(deserializer, value)
        )
    }
}
