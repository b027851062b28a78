/*
 * Gives Retrofit converters that turn outgoing objects into JSON request bodies and JSON responses
 * back into objects, all sharing one Json instance and media type. Both factory methods pass the
 * reflected type and the Json's d() result to Av.J_2.B. Each then hands the result, with the
 * format, to the matching converter class.
 */
package app.converter

import kotlinx.serialization.json.Json
import okhttp3.MediaType
import okhttp3.RequestBody
import okhttp3.ResponseBody
import retrofit2.Retrofit
import java.lang.reflect.Type

class KotlinConverterFactory : retrofit2.Converter.Factory {

    val mediaType: MediaType
    val serializationFormat: SerializationFormat.JsonFormat

    constructor(mediaType: MediaType, format: SerializationFormat.JsonFormat) {
        this.mediaType = mediaType
        serializationFormat = format
    }

    override fun requestBodyConverter(type: Type, parameterAnnotations: Array<out Annotation>?, methodAnnotations: Array<out Annotation>, retrofit: Retrofit): retrofit2.Converter<*, RequestBody> {
        // The StringFormat is cast back to Json, which only holds because stringFormat returns the
        // very Json the format wraps.
        val serializer = Av.J_2.B((serializationFormat.stringFormat() as Json).d(), type)
        return KotlinRequestBodyConverter(mediaType, serializer as rx.h_2<Any?>, serializationFormat)
    }

    /**
     * This is the response-side counterpart of requestBodyConverter; its result must be an rx.b_2
     * for KotlinResponseConverter.convert to cast it back.
     */
    override fun b(type: Type, annotations: Array<out Annotation>, retrofit: Retrofit): retrofit2.Converter<ResponseBody, *> {
        val format = serializationFormat
        var deserializer = Av.J_2.B((format.stringFormat() as Json).d(), type)

        return KotlinResponseConverter(
            deserializer as rx.b_2<*>, serializationFormat
        )
    }
}
