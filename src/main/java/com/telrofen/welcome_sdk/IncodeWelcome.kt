package com.telrofen.welcome_sdk

import android.app.Application
import android.content.Context
import android.os.Handler
import android.os.Looper
import androidx.annotation.Keep
import io.reactivex.disposables.CompositeDisposable
import com.telrofen.welcome_sdk.commons.IncodeUXConfig
import com.telrofen.welcome_sdk.commons.components.IncodeWelcomeRepositoryComponent
import com.telrofen.welcome_sdk.commons.theme.IncodeThemeConfig
import com.telrofen.welcome_sdk.data.IncodeWelcomeRepository
import com.telrofen.welcome_sdk.data.remote.beans.Flow
import com.telrofen.welcome_sdk.data.remote.beans.FlowIndexItem
import com.telrofen.welcome_sdk.di.KoinSetup
import com.telrofen.welcome_sdk.modules.BaseModule
import com.telrofen.welcome_sdk.modules.FaceMatch
import com.telrofen.welcome_sdk.modules.IdScan
import com.telrofen.welcome_sdk.modules.ProcessId
import com.telrofen.welcome_sdk.modules.SelfieScan
import com.telrofen.welcome_sdk.results.BaseResult
import com.telrofen.welcome_sdk.results.FaceMatchResult
import com.telrofen.welcome_sdk.results.IdScanCompleted
import com.telrofen.welcome_sdk.results.ProcessIdResult
import com.telrofen.welcome_sdk.results.ResultCode
import com.telrofen.welcome_sdk.results.SelfieScanResult
import com.telrofen.welcome_sdk.ui.id_capture.IdCaptureActivity
import com.telrofen.welcome_sdk.ui.process_id.ProcessIdV2Activity
import com.telrofen.welcome_sdk.ui.selfie_scan.SelfieScanActivity
import com.telrofen.welcome_sdk.ui.selfie_result.FaceMatchActivity
import com.telrofen.welcome_sdk.results.InterviewEventResult

/**
 * The SDK's entry point, one instance for the process. IncodeWelcomeInitProvider creates it at
 * start; Builder sets the server it talks to and how it runs.
 */
@Keep
class IncodeWelcome(val application: Application) {

    /** The SDK server's base URL. */
    var apiUrl: String? = null
        private set

    var isLoggingEnabled: Boolean = false
        private set

    var sdkMode: SdkMode = SdkMode.STANDARD
        private set

    var commonConfig: CommonConfig? = null

    var internalConfig: InternalConfig = InternalConfig()

    /** The integrator's theme for the module screens; null keeps the default one. */
    var incodeThemeConfig: IncodeThemeConfig? = null

    /** Work of the module on screen; cleared when the module ends or fails. */
    val moduleCompositeDisposable = CompositeDisposable()

    /** Calls made without UI (the non-UI API). */
    val compositeDisposableNonUi = CompositeDisposable()

    /** Calls of the older ID API. */
    val compositeDisposableOldIdApi = CompositeDisposable()

    /** Work that lives as long as the onboarding flow. */
    val onboardingCompositeDisposable = CompositeDisposable()

    /** Subscriptions to the flow's events. */
    val compositeDisposableEvents = CompositeDisposable()

    val incodeWelcomeRepositoryComponent = IncodeWelcomeRepositoryComponent(IncodeWelcomeRepository())

    /** The session of the running onboarding flow; null before startOnboarding. */
    var sessionConfig: SessionConfig? = null
        private set

    /** The flow startOnboarding runs, its modules taken in order. */
    private var flowConfig: FlowConfig? = null

    private var onboardingListener: OnboardingListener? = null

    /** Index in flowConfig.modules of the next module to start. */
    private var nextModuleIndex = 0

    /** The context startOnboarding was given, which starts each module's screen. */
    private var flowContext: Context? = null

    private val mainHandler = Handler(Looper.getMainLooper())

    /** The module on screen; null when no flow runs. */
    var currentModule: BaseModule? = null
        private set

    /**
     * Runs the flow's modules one after another for the session, then tells the listener of
     * success. A flow already running is dropped for the new one.
     */
    fun startOnboarding(
        context: Context,
        sessionConfig: SessionConfig,
        flowConfig: FlowConfig,
        onboardingListener: OnboardingListener,
    ) {
        onboardingCompositeDisposable.clear()
        moduleCompositeDisposable.clear()
        this.sessionConfig = sessionConfig
        this.flowConfig = flowConfig
        this.onboardingListener = onboardingListener
        this.flowContext = context
        nextModuleIndex = 0
        if (sessionConfig.token.isNullOrEmpty()) {
            val error = IllegalArgumentException("SessionConfig has no token")
            onSetupOnboardingError(error)
            onboardingListener.onError(error)
            return
        }
        // Each module's screen publishes how the module ended on the result bus; the flow goes on
        // from there on the main thread.
        onboardingCompositeDisposable.add(
            ResultBus.observeResults().subscribe { result -> mainHandler.post { onModuleResult(result) } }
        )
        advanceToNextModule()
    }

    /**
     * Ends the module on screen and starts the next one; after the last module the flow ends and
     * the listener hears of success.
     */
    fun advanceToNextModule() {
        moduleCompositeDisposable.clear()
        val flow = flowConfig ?: return
        val listener = onboardingListener ?: return
        if (nextModuleIndex >= flow.modules.size) {
            finishOnboarding()
            listener.onSuccess()
            return
        }
        val module = flow.modules[nextModuleIndex++]
        currentModule = module
        val context = flowContext ?: return
        when (module) {
            is IdScan -> IdCaptureActivity.start(context)
            is ProcessId -> ProcessIdV2Activity.start(context, module)
            is SelfieScan -> SelfieScanActivity.start(context)
            is FaceMatch -> FaceMatchActivity.start(context)
            else -> {
                val error = UnsupportedOperationException("No screen for module ${module.module}")
                finishOnboarding()
                listener.onError(error)
            }
        }
    }

    /**
     * A module's end, as its screen published it: success goes on to the next module, a cancel or
     * an error ends the flow so. Results that do not end the module on screen (e.g. each uploaded
     * side of an ID) are not the flow's.
     */
    private fun onModuleResult(result: BaseResult) {
        val module = currentModule ?: return
        val listener = onboardingListener ?: return
        val ends = when (module) {
            is IdScan -> result is IdScanCompleted
            is ProcessId -> result is ProcessIdResult
            is SelfieScan -> result is SelfieScanResult
            is FaceMatch -> result is FaceMatchResult
            else -> false
        }
        if (!ends) return
        when (result.resultCode) {
            ResultCode.SUCCESS -> advanceToNextModule()
            ResultCode.USER_CANCELLED -> {
                finishOnboarding()
                listener.onUserCancelled()
            }
            else -> {
                finishOnboarding()
                listener.onError(result.error ?: IllegalStateException("${module.module} ended with ${result.resultCode}"))
            }
        }
    }

    /** Drops the flow whose setup failed; the caller tells the listener. */
    fun onSetupOnboardingError(error: Throwable) {
        finishOnboarding()
    }

    private fun finishOnboarding() {
        moduleCompositeDisposable.clear()
        onboardingCompositeDisposable.clear()
        flowConfig = null
        onboardingListener = null
        flowContext = null
        currentModule = null
        nextModuleIndex = 0
    }

    /** Deletes what the SDK stored about the user on this device. */
    fun deleteUserLocalData() {
        deleteUserLocalData(application)
    }

    /**
     * Settings of the running flow that the integrator does not set directly.
     */
    @Keep
    class InternalConfig(
        val themeConfiguration: ThemeConfiguration? = null,
        val isStrictMode: Boolean = false,
        val isVerifiedOnly: Boolean = false,
        val isManualEntry: Boolean = false,
        private val showFooter: Boolean = false,
        /** The least quality a selfie's face must have, and the least liveness it must show. */
        val qualityThreshold: Float = 0.5f,
        val matchThreshold: Float = 0.5f,
    ) {
        /** How the module screens are laid out. */
        @Keep
        class UiConfig(val showFooter: Boolean)

        fun uiConfig(): UiConfig = UiConfig(showFooter)

        /** Where the module screens put their controls. */
        fun uxConfig(): IncodeUXConfig = IncodeUXConfig.Builder().build()

        /** Whether the selfie tutorial is the age assurance's (as the ID capture reads isManualEntry). */
        fun toTutorialSource(): Boolean = isManualEntry
    }

    /**
     * What the integrator hears about an onboarding flow. Every callback does nothing unless
     * overridden.
     */
    @Keep
    open class OnboardingListener {
        open fun onSuccess() {}

        open fun onError(error: Throwable) {}

        open fun onUserCancelled() {}

        open fun onEvent(eventResult: InterviewEventResult) {}

        open fun onOnboardingSectionCompleted(sectionName: String) {}
    }

    /** Hears whether a user-deletion call went through. */
    @Keep
    interface IncodeWelcomeCallback {
        fun onSuccess()

        fun onError(error: DeleteUserError)
    }

    /** Why a user could not be deleted. */
    @Keep
    enum class DeleteUserError {
        UNAUTHORIZED_TOKEN,
        UNKNOWN,
    }

    @Keep
    interface FetchFlowsListener {
        fun onFlowsFetched(flows: List<Flow>)

        fun onError(error: Throwable)
    }

    @Keep
    interface FetchFlowListener {
        fun onFlowFetched(flow: Flow?)

        fun onError(error: Throwable)
    }

    @Keep
    interface FetchFlowIndexesListener {
        fun onFlowIndexesFetched(flowIndexes: List<FlowIndexItem>)

        fun onError(error: Throwable)
    }

    @Keep
    interface VerifyListener {
        fun onError(error: Throwable)
    }

    @Keep
    class Builder(private val application: Application, private val apiUrl: String) {
        private var loggingEnabled = false
        private var sdkMode = SdkMode.STANDARD

        fun setLoggingEnabled(loggingEnabled: Boolean): Builder = apply { this.loggingEnabled = loggingEnabled }

        fun setSdkMode(sdkMode: SdkMode): Builder = apply { this.sdkMode = sdkMode }

        /**
         * Configures the process's instance (creating it, with the SDK's dependency container, if
         * the provider has not) and returns it.
         */
        fun build(): IncodeWelcome {
            val welcome = instance?.takeIf { it.application === application }
                ?: IncodeWelcome(application).also {
                    instance = it
                    KoinSetup.startKoin(application)
                }
            welcome.apiUrl = apiUrl
            welcome.isLoggingEnabled = loggingEnabled
            welcome.sdkMode = sdkMode
            return welcome
        }
    }

    companion object {
        @JvmField
        var instance: IncodeWelcome? = null

        @JvmField
        var stateCounter: Int = 0

        @JvmField
        var stateParity: Int = 1

        /** The SDK's preferences file, where it keeps the user's session and flow data. */
        private const val PREFERENCE_FILE = "com.telrofen.welcome_sdk.PREFERENCE_FILE"

        /** Deletes what the SDK stored about the user on this device; works before the SDK is built. */
        @JvmStatic
        fun deleteUserLocalData(context: Context) {
            context.applicationContext.getSharedPreferences(PREFERENCE_FILE, Context.MODE_PRIVATE)
                .edit().clear().apply()
            instance?.sessionConfig = null
        }

        @JvmStatic
        fun isInitialized(): Boolean = instance != null

        @JvmStatic
        fun getInstance(): IncodeWelcome =
            instance ?: throw IllegalStateException("IncodeWelcome is not initialized")
    }
}
