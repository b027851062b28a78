package io.bratavo.voi.backend

import app.retrofit.gson.GsonConverterFactory
import com.google.gson.Gson
import com.squareup.moshi.JsonClass
import com.squareup.moshi.Moshi
import java.lang.reflect.Type
import okhttp3.RequestBody
import okhttp3.ResponseBody
import retrofit2.Converter
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory

/**
 * The backend's models are of two kinds: those marked @JsonClass are read and written with Moshi
 * (through their generated adapters), all others with Gson (their @SerializedName names).
 * app.backend.apicall.GsonMoshiConverterFactory does the same and also reads server-driven theme
 * documents, whose class is not in the build yet; until it is, this one is used.
 */
class ApiModelConverterFactory(
    moshi: Moshi = Moshi.Builder().build(),
    gson: Gson = Gson(),
) : Converter.Factory() {

    private val moshiFactory = MoshiConverterFactory.create(moshi)
    private val gsonFactory = GsonConverterFactory(gson)

    private fun factoryFor(type: Type): Converter.Factory =
        if (getRawType(type).isAnnotationPresent(JsonClass::class.java)) moshiFactory else gsonFactory

    override fun responseBodyConverter(
        type: Type,
        annotations: Array<out Annotation>,
        retrofit: Retrofit,
    ): Converter<ResponseBody, *>? = factoryFor(type).responseBodyConverter(type, annotations, retrofit)

    override fun requestBodyConverter(
        type: Type,
        parameterAnnotations: Array<out Annotation>,
        methodAnnotations: Array<out Annotation>,
        retrofit: Retrofit,
    ): Converter<*, RequestBody>? =
        factoryFor(type).requestBodyConverter(type, parameterAnnotations, methodAnnotations, retrofit)
}
