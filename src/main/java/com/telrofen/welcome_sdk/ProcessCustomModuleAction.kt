/*
 * Sends a custom module status to the welcome repository and attaches an observer built from the
 * success handler, which advances onboarding, and the error handler, which reports to the
 * listener. The observer is added to the welcome instance's module composite disposable.
 */
package com.telrofen.welcome_sdk

import com.telrofen.welcome_sdk.commons.extensions.addTo
import com.telrofen.welcome_sdk.data.remote.beans.ResponseSuccess
import com.telrofen.welcome_sdk.modules.BaseModule
import com.telrofen.welcome_sdk.modules.CustomModule
import com.telrofen.welcome_sdk.results.CustomModuleStatus

internal class ProcessCustomModuleAction(
    private val welcome: IncodeWelcome,
    private val module: BaseModule,
    private val listener: IncodeWelcome.OnboardingListener
) : (CustomModuleStatus) -> Unit {

    private fun processCustomModule(status: CustomModuleStatus) {
        val compositeDisposable = welcome.moduleCompositeDisposable
        // The module must be a CustomModule; any other BaseModule throws ClassCastException here,
        // before any request is built.
        val request = welcome.incodeWelcomeRepository.processCustomModule((module as CustomModule).id(), status)
            .i(vr.a_2.c)
            .g(xq.a_2.a())
        val observer = Eq.j_2<ResponseSuccess>(
            ProcessCustomModuleSuccess(welcome),
            ProcessCustomModuleError(listener)
        )
        request.b(observer)
        // The observer is registered after the request is subscribed.
        compositeDisposable.addTo(observer)
    }

    override fun invoke(status: CustomModuleStatus) =
        processCustomModule(status)
}
