/*
 * An OkHttp interceptor that rebuilds each request passing through it. It gives the builder an
 * X-Locale value taken from the language preferences and an X-Locale-Country value taken from the
 * JVM default locale, then sends the built request on down the chain.
 */
package app.backend.apicall

import java.io.IOException
import java.util.Locale
import locale.LanguagePreferences
import okhttp3.Interceptor
import okhttp3.Response
import providers.FeaturesProvider

class LanguageHeaderInterceptor(
    val languagePreferences: FeaturesProvider<LanguagePreferences>,
) : Interceptor {

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val requestBuilder = chain.request().newBuilder()

        requestBuilder.a("X-Locale", languagePreferences.get().currentLanguage().code())
        // The FORMAT-category default locale prints in forms like "en_US", and it can differ from
        // the language chosen in preferences.
        requestBuilder.a("X-Locale-Country", Locale.getDefault(Locale.Category.FORMAT).toString())

        return chain.proceed(requestBuilder.build())
    }

    companion object
}
