/*
 * Implements HyreApi over Retrofit with one HyreService built at construction. Each method runs
 * its service call on ioCoroutineContext, then converts a successful response into domain objects.
 * It returns any conversion exception as a failure. It passes every failure through
 * retrofitExceptionsMapper, and it also returns as a failure any BackendException thrown by that
 * mapping.
 */
package hyre.api

import app.geo.LatLng
import app.result.Result2
import app.ui.text.Clock
import apicall.ApiCallLogger
import apicall.ExceptionMapper
import apicall.ResultCallAdapterFactory
import com.fullstory.FS
import com.google.gson.Gson
import io.bratavo.common.data.backend.BackendException
import hyre.pricing.VehicleSource.HyrePriceModel
import hyre.pricing.VehicleSource.HyreVehicle
import io.bratavo.voi.hyre.api.toPriceModels
import io.bratavo.voi.hyre.api.toVehicles
import kotlinx.coroutines.withContext
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Response
import java.io.IOException
import java.time.DateTimeException
import java.time.Instant
import kotlin.coroutines.CoroutineContext
import kotlin.time.Duration
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

class HyreApiRetrofitImpl(
        logger: ApiCallLogger?,
        private val ioCoroutineContext: CoroutineContext,
        private val clock: Clock,
        private val retrofitExceptionsMapper: ExceptionMapper
) : HyreApi {

    private val service: HyreService

    init {
        // The system property, when set and not blank, replaces the default host; Retrofit
        // requires a base URL ending in '/', so an override must too.
        val retrofit = Retrofit.Builder()
                .baseUrl(System.getProperty(URL_PROPERTY)?.takeIf { it.isNotBlank() } ?: "https://api.hyre.no/")
                .addConverterFactory(GsonConverterFactory.create(Gson()))

        val client = OkHttpClient.Builder()
                .apply {
                    FS.okhttp_addInterceptors(this)
                }
                .addInterceptor(HeaderInterceptor())
                .build()
        // Client and call adapter are attached before build(); the adapter factory is what lets
        // HyreService methods return Result2 directly.
        retrofit.client(client)
        retrofit.addCallAdapterFactory(ResultCallAdapterFactory(logger, null))
        service = retrofit.build().create(HyreService::class.java)
    }

    companion object {
        /** Where the partner's API is, if not at its own host (a setting: the tests point it at their stub). */
        const val URL_PROPERTY = "voi.hyre.url"
    }

    /**
     * Stamps every outgoing request with fixed client identification headers; header() replaces
     * any value of the same name already present.
     */
    class HeaderInterceptor : Interceptor {

        @Throws(IOException::class)
        override fun intercept(chain: Interceptor.Chain): Response {
            val request = chain.request().newBuilder()
            request.header("User-Agent", "rider-app/android_rider")
            request.header("Hyre-Native-Version", "8.0.0")
            return chain.proceed(request.build())
        }
    }

    override suspend fun getPricesAndRules(): Result2<ArrayList<HyrePriceModel>> {
        // Only the network call moves onto the IO context; the conversion below runs in the
        // caller's context.
        val pricesRaw = withContext(ioCoroutineContext) {
            service.getCommunities(null)
        }
        // A conversion error from toPriceModels becomes a failure here instead of escaping the
        // suspend function.
        val pricesMapped: Result2<ArrayList<HyrePriceModel>> = try {
            when (pricesRaw) {
                is Result2.Success -> Result2.Success(pricesRaw.value.toPriceModels())
                is Result2.Failure -> Result2.failure(pricesRaw.error)
            }
        } catch (exception: Exception) {
            Result2.failure(exception)
        }
        // Successes pass unchanged; failures are translated by the mapper, and a BackendException
        // raised during translation becomes the failure.
        return try {
            when (pricesMapped) {
                is Result2.Success -> Result2.Success(pricesMapped.value)
                is Result2.Failure -> Result2.failure(retrofitExceptionsMapper.map(pricesMapped.error))
            }
        } catch (exception: BackendException) {
            Result2.failure(exception)
        }
    }

    override suspend fun getAvailableVehiclesAround(timeWindow: Long, location: LatLng, radius: Int): Result2<ArrayList<HyreVehicle>> {
        val vehiclesRaw = withContext(ioCoroutineContext) {
            val nowInstant = Instant.ofEpochMilli(clock.currentTimeMillis())
            val now = nowInstant
            val window: Duration = timeWindow.toDuration(DurationUnit.MINUTES)
            // For timeWindow = 30 the duration splits into 1800 seconds and 0 nanoseconds, giving
            // an end 30 minutes after now.
            val windowDateTime = window.toComponents { seconds, nanos ->
                try {
                    nowInstant.plusSeconds(seconds).plusNanos(nanos.toLong())
                } catch (exception: Exception) {
                    // Only overflow and out-of-range errors are absorbed; other exceptions still
                    // propagate, and a negative window gives an end before the start.
                    if (exception !is ArithmeticException && exception !is DateTimeException) throw exception
                    // an out-of-range end falls back to the extreme instants
                    if (window.isPositive()) Instant.MAX else Instant.MIN
                }
            }
            // Instants are sent in ISO-8601 form, and the point is written longitude first, e.g.
            // "10.75,59.91" for latitude 59.91, longitude 10.75.
            service.getCommunityVehicleStations(now.toString(), windowDateTime.toString(), "${location.longitude},${location.latitude}", radius, null)
        }
        // Same two-stage handling as getPricesAndRules, with toVehicles as the conversion.
        val pricesMapped: Result2<ArrayList<HyreVehicle>> = try {
            when (vehiclesRaw) {
                is Result2.Success -> Result2.Success(vehiclesRaw.value.toVehicles())
                is Result2.Failure -> Result2.failure(vehiclesRaw.error)
            }
        } catch (exception: Exception) {
            Result2.failure(exception)
        }
        return try {
            when (pricesMapped) {
                is Result2.Success -> Result2.Success(pricesMapped.value)
                is Result2.Failure -> Result2.failure(retrofitExceptionsMapper.map(pricesMapped.error))
            }
        } catch (exception: BackendException) {
            Result2.failure(exception)
        }
    }
}
