package io.bratavo.voi.backend

import android.app.Application
import apicall.ExceptionMapper
import app.backend.apicall.HttpErrorMapper
import app.navigation2.JwtHelperImpl
import app.network.callbacks.Logger2
import app.result.Result2
import app.ui.text.Clock
import auth.AuthenticationStore
import auth.PreferencesAuthenticationStore
import androidx.test.core.app.ApplicationProvider
import androidx.lifecycle.MutableLiveData
import app.feature.config.FeatureStore
import app.feature.config.FeaturesRegistry
import app.feature.config.LocalFeatureToggles
import app.feature.config.OverriddenValue
import app.ui5.LiveDataHolder
import java.lang.reflect.Proxy
import remoteconfig.RemoteConfigStore
import remoteconfig.RemoteValuesFetcher
import errors.ErrorReporter
import featureconfig.BackendFeatures
import featureconfig.FeatureValue
import io.bratavo.voi.observability.errors.FatalError
import io.bratavo.voi.observability.errors.NonFatalError
import io.bratavo.voi.stubserver.StubBackendServer
import javax.inject.Provider
import kotlinx.coroutines.Dispatchers
import network.NetworkStateKeeper
import sync.ServerTimeSync

/**
 * The backend client as the app builds it, pointed at a stub backend started on this machine
 * through the backend URL setting, with a zone, two vehicles and a parking spot for two rentals.
 */
class BackendTestRig : AutoCloseable {
    val server = StubBackendServer().apply {
        addZone(StubBackendServer.Zone("zone-1", "Central", "SEK", 500))
        addVehicle(StubBackendServer.Vehicle("vehicle-1", "AB12", "zone-1"))
        addVehicle(StubBackendServer.Vehicle("vehicle-2", "CD34", "zone-1"))
        addParkingSpot(StubBackendServer.ParkingSpot("spot-1", "zone-1", capacity = 2))
    }

    val reports = mutableListOf<Any>()

    val auth = PreferencesAuthenticationStore(ApplicationProvider.getApplicationContext<Application>())

    /**
     * The session's changes as the app's UserAuth makes them, less the screens its sign-out leads to: a
     * refresh clears the access token first and stores both new tokens; a refused one clears the session.
     */
    private val authentication = object : AuthenticationStore {
        private val prefs = ApplicationProvider.getApplicationContext<Application>().getSharedPreferences("io.bratavo.voi.USER_DATA", 0)
        override fun lockAuthentication() { prefs.edit().remove("user_access_token").commit() }
        override fun update(authenticationToken: String, accessToken: String) = auth.update(authenticationToken, accessToken)
        override fun signOut() { prefs.edit().clear().commit() }
    }

    val networkState = NetworkStateKeeper()

    val backend: VoiRetrofitBackend

    /** The app's features with no remote values and no overrides: the local ones are off. */
    val features = FeaturesRegistry(
        LocalFeatureToggles(ApplicationProvider.getApplicationContext<Application>()),
        RemoteConfigStore(object : RemoteValuesFetcher {
            override suspend fun fetchRemoteValues(callback: (() -> Unit)?) { callback?.invoke() }
            override fun getMinimumIntValue(key: String) = 500
            override fun getString(key: String) = ""
            override fun getBoolean(key: String, defaultValue: Boolean) = defaultValue
        }),
        Proxy.newProxyInstance(javaClass.classLoader, arrayOf(FeatureStore::class.java)) { _, _, _ ->
            MutableLiveData<OverriddenValue<Boolean>?>(null)
        } as FeatureStore,
        object : LiveDataHolder { override val liveData = MutableLiveData<OverriddenValue<Boolean>?>(null) },
    )

    init {
        System.setProperty(BackendEndpoint.PROPERTY, server.baseUrl)
        val clock = object : Clock {
            override fun currentTimeMillis() = System.currentTimeMillis()
            override fun elapsedRealtime() = System.nanoTime() / 1_000_000
        }
        val errors = object : ErrorReporter {
            override fun reportFatal(fatalError: FatalError) { reports += fatalError }
            override fun reportNonFatal(nonFatalError: NonFatalError) { reports += nonFatalError }
        }
        val serverTime = ServerTimeSync(clock)
        backend = VoiRetrofitBackend(
            riderApi = VoiRetrofitBackend.createApi(BackendEndpoint.baseUrl(), serverTime),
            authenticationData = auth,
            authentication = authentication,
            // The backend's models reach the callers as the rider data mapper makes them.
            sessionStore = VoiRiderDataMapper(errors, { features }, JwtHelperImpl(Dispatchers.IO, errors)),
            exceptionsMapper = ExceptionMapper(HttpErrorMapper()),
            errorsDispatcher = errors,
            networkStateKeeper = networkState,
            clock = clock,
            serverTimeSync = serverTime,
            jwtHelper = JwtHelperImpl(Dispatchers.IO, errors),
            featuresRegistry = Provider {
                object : BackendFeatures {
                    override fun networkDelay() = BackendFeatures.Feature { FeatureValue.Milliseconds(0) }
                }
            },
            logDispatcher = object : Logger2 {
                override fun log(level: Logger2.LogLevel, tag: String?, message: String?, extras: Map<String, Any?>) = Unit
            },
            ioCoroutineContext = Dispatchers.IO,
        )
    }

    /** Signs a rider in as the sign-in screens do: the verified sign-in token becomes stored tokens. */
    fun signIn(phone: String = "+46700000001") {
        val signInToken = server.registerRider(phone, "rider@example.com")
        val tokens = backend.riderApi.completeSignIn(SignInCompleteRequest(signInToken, null), null)
            as Result2.Success<ApiAccessAndAuthTokens>
        auth.update(tokens.value.authenticationToken, tokens.value.accessToken)
    }

    fun paths(): List<String> = server.requests.map { it.path }

    override fun close() {
        server.close()
        System.clearProperty(BackendEndpoint.PROPERTY)
    }
}
