package com.telrofen.welcome_sdk

import android.app.Application
import android.content.Context
import androidx.annotation.Keep
import io.reactivex.disposables.CompositeDisposable
import com.telrofen.welcome_sdk.commons.components.IncodeWelcomeRepositoryComponent
import com.telrofen.welcome_sdk.data.IncodeWelcomeRepository
import com.telrofen.welcome_sdk.data.remote.beans.Flow
import com.telrofen.welcome_sdk.data.remote.beans.FlowIndexItem
import com.telrofen.welcome_sdk.modules.BaseModule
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
        nextModuleIndex = 0
        if (sessionConfig.token.isNullOrEmpty()) {
            val error = IllegalArgumentException("SessionConfig has no token")
            onSetupOnboardingError(error)
            onboardingListener.onError(error)
            return
        }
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
        // None of the module screens (ID capture, selfie, face match, ID processing) is part of
        // this build, so a module that needs one ends the flow with an error.
        val error = UnsupportedOperationException("No screen for module ${module.module}")
        finishOnboarding()
        listener.onError(error)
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
    ) {
        /** How the module screens are laid out. */
        @Keep
        class UiConfig(val showFooter: Boolean)

        fun uiConfig(): UiConfig = UiConfig(showFooter)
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
         * Configures the process's instance (creating it if the provider has not) and returns it.
         */
        fun build(): IncodeWelcome {
            val welcome = instance ?: IncodeWelcome(application).also { instance = it }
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
