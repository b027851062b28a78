/*
 * Acts on the user's consent answer. On true, it initializes the shared session with the session
 * and flow configs, then schedules welcome.handleModules inside an RxJava Action and tracks that
 * subscription in moduleCompositeDisposable. On false, it reports cancellation to welcome's
 * onboarding listener.
 */
package com.telrofen.welcome_sdk

import android.content.Context
import com.telrofen.welcome_sdk.commons.extensions.addDisposable
import com.telrofen.welcome_sdk.commons.utils.Analytics

private class IncodeWelcome100(
    private val sessionConfig: SessionConfig,
    private val flowConfig: FlowConfig,
    private val welcome: IncodeWelcome,
    private val context: Context,
    private val onboardingListener: IncodeWelcome.OnboardingListener
) : kotlin.jvm.functions.Function1<Boolean, kotlin.Unit> {
    override fun invoke(result: Boolean) {
        onConsentResult(result)
    }

    fun onConsentResult(result: Boolean) {
        if (result) {
            // The session is initialized before the Action is built and subscribed, so
            // handleModules only runs after init.
            SessionHolder.getSession().init(sessionConfig, flowConfig)
            welcome.moduleCompositeDisposable.addDisposable(
                Fq.j_2(moduleCompletable(welcome, context, flowConfig, onboardingListener))
                    .k(Analytics.handlerFor(welcome.onboardingListener), Analytics.defaultAction),
            )
        } else {
            // This is a null-safe call: if welcome has no onboarding listener, a refusal does
            // nothing.
            welcome.onboardingListener?.onUserCancelled()
        }
    }

    companion object {
        private fun moduleCompletable(
            welcome: IncodeWelcome,
            context: Context,
            flowConfig: FlowConfig,
            listener: IncodeWelcome.OnboardingListener
        ): io.reactivex.functions.Action {
            // handleModules receives the listener passed into this class, not
            // welcome.onboardingListener, which the analytics handler and the cancel path use.
            return io.reactivex.functions.Action {
                welcome.handleModules(
                    context,
                    flowConfig,
                    listener,
                )
            }
        }
    }
}
