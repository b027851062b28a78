/*
 * Wraps this Json and a content type into a KotlinConverterFactory for Retrofit.
 */
package app.converter

import kotlinx.serialization.json.Json
import okhttp3.MediaType

fun Json.asConverterFactory(contentType: MediaType): KotlinConverterFactory {
    return KotlinConverterFactory(
        contentType,
        SerializationFormat.JsonFormat(this)
    )
}
