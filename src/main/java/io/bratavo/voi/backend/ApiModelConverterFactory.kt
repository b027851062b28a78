package io.bratavo.voi.backend

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.squareup.moshi.JsonClass
import com.squareup.moshi.Moshi
import java.lang.reflect.Type
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.ResponseBody
import retrofit2.Converter
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory

/**
 * The backend's models are of two kinds: those marked @JsonClass are read and written with Moshi
 * (through their generated adapters), all others with Gson (their @SerializedName names).
 */
class ApiModelConverterFactory(
    moshi: Moshi = Moshi.Builder().build(),
    private val gson: Gson = Gson(),
) : Converter.Factory() {

    private val moshiFactory = MoshiConverterFactory.create(moshi)

    private fun isMoshiModel(type: Type): Boolean =
        getRawType(type).isAnnotationPresent(JsonClass::class.java)

    override fun responseBodyConverter(
        type: Type,
        annotations: Array<out Annotation>,
        retrofit: Retrofit,
    ): Converter<ResponseBody, *>? {
        if (isMoshiModel(type)) return moshiFactory.responseBodyConverter(type, annotations, retrofit)
        val adapter = gson.getAdapter(TypeToken.get(type))
        return Converter<ResponseBody, Any?> { body ->
            body.use { adapter.fromJson(it.charStream()) }
        }
    }

    override fun requestBodyConverter(
        type: Type,
        parameterAnnotations: Array<out Annotation>,
        methodAnnotations: Array<out Annotation>,
        retrofit: Retrofit,
    ): Converter<*, RequestBody>? {
        if (isMoshiModel(type)) {
            return moshiFactory.requestBodyConverter(type, parameterAnnotations, methodAnnotations, retrofit)
        }
        @Suppress("UNCHECKED_CAST")
        val adapter = gson.getAdapter(TypeToken.get(type)) as com.google.gson.TypeAdapter<Any?>
        return Converter<Any?, RequestBody> { value ->
            adapter.toJson(value).toRequestBody(JSON)
        }
    }

    private companion object {
        val JSON = "application/json; charset=UTF-8".toMediaType()
    }
}
