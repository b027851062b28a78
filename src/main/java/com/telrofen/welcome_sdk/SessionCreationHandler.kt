/*
 * Reacts to a created onboarding session by starting one of two Rx setup chains, chosen by
 * welcome.flowType, and registers the resulting subscription with
 * welcome.moduleCompositeDisposable. The flow chain fetches the flow configuration, prefills the
 * phone number, copies the token and interview ID into config and then starts the modules. The
 * workflow chain fetches workflow info and starts the workflow. A setup failure records
 * SETUP_ERROR and is reported to sessionCallback, while onError and onUserCancelled go to
 * onboardingListener. The companion's run helpers wrap each lambda that the chains invoke, and
 * they update the shared stateA and stateB counters, whose parity chooses a branch.
 */
package com.telrofen.welcome_sdk

import io.reactivex.SingleSource

import io.reactivex.CompletableSource

import android.content.Context
import com.telrofen.welcome_sdk.commons.extensions.addDisposable
import com.telrofen.welcome_sdk.commons.utils.Analytics
import com.telrofen.welcome_sdk.data.FlowType
import com.telrofen.welcome_sdk.listeners.OnboardingSessionListener
import com.telrofen.welcome_sdk.modules.Modules
import app.sql.escape.SdkHelpers

class SessionCreationHandler(
    private val welcome: IncodeWelcome,
    private val config: SessionConfig,
    private val modules: Modules,
    private val flowEnabled: Boolean,
    private val context: Context,
    private val sessionCallback: IntegrationSession,
    private val onboardingListener: IncodeWelcome.OnboardingListener
) : OnboardingSessionListener {

    companion object {
        // Rolling counters that pick the code path taken on each call.
        private var stateA = 0
        private var stateB = 1

        /**
         * Runs the lambda through callVoid. The flow chain uses it for its error consumer.
         */
        @JvmStatic
        fun <T> runAction(
            value: T,
            function: (T) -> Unit
        ) {
            callVoid(function, value)
        }

        /**
         * Returns whatever callSingle yields, so flatMapSingle receives the SingleSource built by
         * the lambda.
         */
        @JvmStatic
        fun <T, R> runSingle(
            value: T,
            function: (T) -> SingleSource<R>
        ): SingleSource<R> = callSingle(function, value)

        /**
         * Runs the lambda through callFlowVoid. The workflow chain uses it for its success
         * consumer.
         */
        @JvmStatic
        fun <T> runVoid(
            value: T,
            function: (T) -> Unit
        ) {
            callFlowVoid(function, value)
        }

        @JvmStatic
        fun <T> runFlow(
            value: T,
            function: (T) -> CompletableSource
        ): CompletableSource = callFlow(function, value)

        /**
         * Runs the lambda through callAction. The workflow chain uses it for its error consumer.
         */
        @JvmStatic
        fun <T> runConsumer(
            value: T,
            function: (T) -> Unit
        ) {
            callAction(function, value)
        }

        /**
         * Passes the lambda and its value to SdkHelpers.invokeChecked and casts the returned
         * object to CompletableSource. The cast throws ClassCastException if any other type comes
         * back.
         */
        private fun <T> callFlow(function: (T) -> CompletableSource, value: T): CompletableSource {
            stateB = (stateA + 47) % 128
            val result = SdkHelpers.invokeChecked(function, "", value, "", value) as CompletableSource
            val counter = stateA + 121
            stateB = counter % 128
            if (counter % 2 == 0) {
                // Throws ArithmeticException on this path.
                val trap = 19 / 0
            }
            return result
        }

        @Suppress("UNCHECKED_CAST")
        private fun <T, R> callSingle(function: (T) -> SingleSource<R>, value: T): SingleSource<R> {
            stateB = (stateA + 55) % 128
            // The unchecked cast is not verified at runtime, so a mismatched element type surfaces
            // only when the Single's value is used downstream.
            val result = SdkHelpers.invokeChecked(function, "", value, "", value) as SingleSource<R>
            stateB = (stateA + 65) % 128
            return result
        }

        /**
         * Trace: with stateB at its initial 1, counter is 4, which is even, so the lambda runs
         * once on the plain path and stateA becomes 4.
         */
        private fun <T> callVoid(function: (T) -> Unit, value: T) {
            val counter = stateB + 3
            stateA = counter % 128
            if (counter % 2 != 0) {
                function(value)
                // Throws ArithmeticException on this path.
                val trap = 88 / 0
                return
            }
            function(value)
        }

        private fun <T> callFlowVoid(function: (T) -> Unit, value: T) {
            stateB = (stateA + 105) % 128
            function(value)
            val counter = stateB + 17
            stateA = counter % 128
            if (counter % 2 != 0) {
                throw NullPointerException()
            }
        }

        /**
         * Invokes the lambda exactly once and otherwise only advances the counters.
         */
        private fun <T> callAction(function: (T) -> Unit, value: T) {
            stateA = (stateB + 91) % 128
            function(value)
            stateB = (stateA + 121) % 128
        }
    }

    /**
     * Errors delivered to this listener go to onboardingListener, not to sessionCallback.
     */
    override fun onError(exception: Throwable) {
        val counter = stateB + 15
        stateA = counter % 128
        if (counter % 2 != 0) {
            onboardingListener.onError(exception)
            throw NullPointerException()
        }
        onboardingListener.onError(exception)
        val nextCounter = stateA + 21
        stateB = nextCounter % 128
        if (nextCounter % 2 == 0) {
            throw NullPointerException()
        }
    }

    override fun onOnboardingSessionCreated(
        sessionToken: String?,
        interviewID: String?,
        returnUrl: String
    ) {
        // Flow setup: each stage runs in order through flatMap, so modules start only after the
        // configuration has been fetched and the phone number prefilled.
        if (welcome.flowType == FlowType.FLOW) {
            val counter = stateA + 51
            stateB = counter % 128
            if (counter % 2 == 0) {
                welcome.moduleCompositeDisposable
                throw NullPointerException()
            }
            val compositeDisposable = welcome.moduleCompositeDisposable
            val repository = welcome.incodeWelcomeRepository
            val disposable = repository.fetchFlowConfiguration()
                .subscribeOn(vr.a_2.c)
                .flatMapSingle { flowConfig ->
                    runSingle(flowConfig) { configuration ->
                        welcome.incodeWelcomeRepository.prefillPhone(configuration.phoneNumber)
                    }
                }
                .observeOn(xq.a_2.a())
                .flatMapCompletable { response ->
                    runFlow(response) { completeSessionResponse ->
                        config.token = completeSessionResponse.token
                        // config must receive the token and interview ID before pluginMapMethod is
                        // called, so the modules see the values for the new session.
                        config.interviewId = completeSessionResponse.interviewId
                        modules.pluginMapMethod(
                            welcome,
                            completeSessionResponse.sessionToken,
                            flowEnabled,
                            context,
                            null,
                            sessionCallback
                        )
                    }
                }
                .k(
                    { throwable ->
                        runAction(throwable) { error ->
                            welcome.setOutcomeIfNull(SessionState.SETUP_ERROR)
                            // The outcome is recorded before sessionCallback hears of the error,
                            // so the SETUP_ERROR state is already in place when the error is
                            // reported.
                            sessionCallback.onError(error)
                        }
                    },
                    Analytics.completeAction
                )
            // The subscription is handed to welcome's module CompositeDisposable, so it can be
            // disposed together with the other module subscriptions.
            addDisposable(compositeDisposable, disposable)
            stateB = (stateA + 47) % 128
            // Returning here keeps the workflow setup below from also running for a flow session.
            return
        }
        val compositeDisposable = welcome.moduleCompositeDisposable
        val repository = welcome.incodeWelcomeRepository
        // Workflow setup: on success the SESSION outcome is set and startWorkflow receives config
        // and sessionCallback; on failure SETUP_ERROR is set and the error goes to
        // sessionCallback.
        val disposable = repository.getWorkflowInfo()
            .subscribeOn(vr.a_2.c)
            .observeOn(xq.a_2.a())
            .subscribe(
                { workflowInfo ->
                    runVoid(workflowInfo) { info ->
                        welcome.setOutcomeIfNull(SessionState.SESSION)
                        welcome.startWorkflow(info, context, config, sessionCallback)
                    }
                },
                { throwable ->
                    runConsumer(throwable) { error ->
                        welcome.setOutcomeIfNull(SessionState.SETUP_ERROR)
                        sessionCallback.onError(error)
                    }
                })
        addDisposable(compositeDisposable, disposable)
    }

    /**
     * Cancellation is passed to onboardingListener, mirroring onError.
     */
    override fun onUserCancelled() {
        val counter = stateB + 101
        stateA = counter % 128
        if (counter % 2 != 0) {
            onboardingListener.onUserCancelled()
            throw NullPointerException()
        }
        onboardingListener.onUserCancelled()
        // On the plain path stateA is rebuilt from stateB, replacing the value written at the
        // start of this method.
        stateA = (stateB + 41) % 128
    }
}
