/*
 * Retrofit converter factory that claims only the JSONArray type, for both response bodies and
 * request bodies. For any other type each method returns null, so Retrofit moves on to the next
 * registered factory. The companion holds a parsed JSON media type with UTF-8 charset.
 */
package app.navigation2

import app.util2.Adapters
import attribution.MultiCallback
import java.lang.reflect.Type
import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody
import okhttp3.ResponseBody
import org.json.JSONArray
import retrofit2.Converter
import retrofit2.Retrofit

class JsonArrayConverterFactory : Converter.Factory() {

    override fun responseBodyConverter(
        type: Type?,
        annotations: Array<out Annotation>,
        retrofit: Retrofit
    ): Converter<ResponseBody, *>? {
        return when {
            // The match compares the exact Class object, so a parameterized or subclassed type
            // does not match and falls through to null.
            JSONArray::class.java == type -> MultiCallback(5)
            else -> null
        }
    }

    override fun requestBodyConverter(
        type: Type,
        parameterAnnotations: Array<Annotation?>?,
        methodAnnotations: Array<Annotation?>,
        retrofit: Retrofit
    ): Converter<*, RequestBody>? {
        return when {
            JSONArray::class.java == type -> Adapters()
            else -> null
        }
    }

    companion object {
        val jsonMediaType: MediaType = "application/json; charset=UTF-8".toMediaType()
    }
}
