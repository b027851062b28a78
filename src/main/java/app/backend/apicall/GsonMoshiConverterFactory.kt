/*
 * Chooses, per Retrofit body type, which JSON converter handles it. Request bodies go to Moshi or
 * Gson by the JsonClass check. Response bodies first get a dedicated converter for
 * ThemedColorHolder and then follow the same check.
 */
package app.backend.apicall

import app.retrofit.gson.GsonConverterFactory
import com.squareup.moshi.JsonClass
import io.bratavo.oyster.ThemedColorHolder
import java.lang.reflect.Type
import okhttp3.RequestBody
import okhttp3.ResponseBody
import retrofit2.Converter
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory

/**
 * Uses the Moshi converter for classes annotated with [JsonClass] and the Gson converter for every other type.
 */
internal class GsonMoshiConverterFactory(
    private val gsonConverterFactory: GsonConverterFactory,
    private val moshiConverterFactory: MoshiConverterFactory,
) : Converter.Factory() {

    private fun Type.hasAnnotation(): Boolean {
        // Only a raw Class is inspected; a parameterized type such as List<Foo> is not a Class, so
        // it goes to Gson even when Foo carries JsonClass.
        return (this as? Class<*>)?.annotations?.any { annotation ->
            annotation is JsonClass
        } ?: false
    }

    override fun requestBodyConverter(
        type: Type,
        parameterAnnotations: Array<out Annotation>,
        methodAnnotations: Array<out Annotation>,
        retrofit: Retrofit,
    ): Converter<*, RequestBody>? = if (type.hasAnnotation()) {
        moshiConverterFactory.requestBodyConverter(
            type, parameterAnnotations, methodAnnotations, retrofit
        )
    } else {
        gsonConverterFactory.requestBodyConverter(
            type, parameterAnnotations, methodAnnotations, retrofit
        )
    }

    override fun responseBodyConverter(
        type: Type,
        annotations: Array<out Annotation>,
        retrofit: Retrofit,
    ): Converter<ResponseBody, *>? = when {
        // ThemedColorHolder is matched before the annotation check, so reading it never reaches
        // Moshi or Gson; request bodies of that type still follow the annotation rule.
        type == ThemedColorHolder::class.java -> OysterResponseConverter
        type.hasAnnotation() -> moshiConverterFactory.responseBodyConverter(
            type, annotations, retrofit
        )

        else -> gsonConverterFactory.responseBodyConverter(
            type, annotations, retrofit
        )
    }
}
