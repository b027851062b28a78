/*
 * Builds the Retrofit service for the electronic signature API from settings that init stores.
 * init must run before createService, because createService reads the lateinit header interceptor,
 * the optional SSL config and the logging flag that init records. Each createService call
 * assembles a new OkHttp client, adding interceptors in a fixed order and applying 30-second
 * values. It then hands that client to a Retrofit builder whose base URL is ApiConfig.baseUrl with
 * a trailing slash. log writes debug lines under a fixed tag.
 */
package com.telrofen.welcome_sdk.data.remote.api

import com.telrofen.welcome_sdk.IncodeWelcome
import com.telrofen.welcome_sdk.commons.ApiConfig
import com.telrofen.welcome_sdk.commons.colors.DefaultHelper
import com.telrofen.welcome_sdk.commons.httpinterceptors.ApiKeyInterceptor
import com.telrofen.welcome_sdk.commons.httpinterceptors.ErrorInterceptor
import com.telrofen.welcome_sdk.commons.httpinterceptors.NetworkConnectivityInterceptor
import com.telrofen.welcome_sdk.commons.utils.NetworkUtils
import com.telrofen.welcome_sdk.commons.utils.StringUtils
import applog.AppLogger
import netlog.MapUtils
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit

object NetworkClient {

    @JvmStatic
    val loggingInterceptor: HttpLoggingInterceptor =
        run {
            HttpLoggingInterceptor(MapUtils()).apply {
                // Looks the level up by name and falls back to BODY when no match is found, so the
                // interceptor logs at BODY either way.
                level = HttpLoggingInterceptor.Level.entries.find { it.name == "BODY" }
                    ?: HttpLoggingInterceptor.Level.BODY
            }
        }

    /**
     * Set only by init; reading it in createService before init has run throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var headerInterceptor: NetworkConnectivityInterceptor

    /**
     * When null, createService skips the custom socket factory, trust manager and extra
     * interceptors.
     */
    private var welcomeConfig: IncodeWelcome.SslConfig? = null

    private var loggingEnabled = false

    @JvmStatic
    fun log(message: String) {
        logMessage(message)
    }

    @JvmStatic
    fun init(
        headerInterceptor: NetworkConnectivityInterceptor,
        sslConfig: IncodeWelcome.SslConfig?,
        loggingEnabled: Boolean
    ) {
        this.headerInterceptor = headerInterceptor
        this.welcomeConfig = sslConfig
        this.loggingEnabled = loggingEnabled
    }

    @JvmStatic
    fun createService(): ElectronicSignatureApi {
        val builder = OkHttpClient().newBuilder()
        // OkHttp runs application interceptors in the order they are added, so the error
        // interceptor, when present, sees each request before the later ones and each response
        // after them.
        if (NetworkUtils.hasToUseSecuredNetwork()) {
            builder.addInterceptor(ErrorInterceptor())
            NetworkUtils.enableSSLPinning(builder, ApiConfig.baseUrl)
        }
        if (loggingEnabled) {
            builder.addInterceptor(loggingInterceptor)
        }
        welcomeConfig?.let {
            builder.f(
                it.socketFactory,
                it.trustManager
            )
            builder.c(it.interceptors)
        }
        val builderOkHttp =
            builder.addInterceptor(headerInterceptor)
        // The header and API key interceptors are added on every path, after any error, logging or
        // config interceptors.
        builderOkHttp.addInterceptor(ApiKeyInterceptor())
        builderOkHttp.b(30, TimeUnit.SECONDS)
        builderOkHttp.e(30, TimeUnit.SECONDS)
        builderOkHttp.g(30, TimeUnit.SECONDS)
        val okHttpClient = OkHttpClient(builderOkHttp)

        val retrofitBuilder = Retrofit.Builder()
        // Retrofit rejects a base URL that does not end in a slash, hence addTrailingSlash.
        retrofitBuilder.baseUrl(StringUtils.addTrailingSlash(ApiConfig.baseUrl))
        retrofitBuilder.a(DefaultHelper().createFactory())
        retrofitBuilder.a = okHttpClient
        val retrofit = retrofitBuilder.build()

        return retrofit.create(ElectronicSignatureApi::class.java)
    }

    private fun logMessage(message: String) {
        AppLogger.tag("IW-Network")
        AppLogger.debug(message)
    }

}
