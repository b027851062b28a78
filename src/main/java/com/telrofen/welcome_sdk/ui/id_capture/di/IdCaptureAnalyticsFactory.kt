/*
 * Builds IdCaptureAnalytics for Koin from the scope's repository and state holder and ignores
 * caller parameters, while its companion keeps the process uid in two mutable static fields.
 */
package com.telrofen.welcome_sdk.ui.id_capture.di

import android.os.Process
import com.telrofen.welcome_sdk.commons.StateHolder
import com.telrofen.welcome_sdk.data.IncodeWelcomeRepository
import com.telrofen.welcome_sdk.ui.id_capture.IdCaptureAnalytics
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal class IdCaptureAnalyticsFactory : Function2<Scope, ParametersHolder, IdCaptureAnalytics> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): IdCaptureAnalytics {
        return IdCaptureAnalytics(
            incodeWelcomeRepository = scope.get<IncodeWelcomeRepository>(),
            stateHolder = scope.get<StateHolder>()
        )
    }

    companion object {
        @JvmField
        var testprop: Int = 0

        @JvmField
        var uid: Int = 0

        // Returns the cached process uid, refreshing it every 9202572 calls.
        @JvmStatic
        fun loadProcessUid(): Int {
            // The first call sees testprop at 0 and fills uid; later calls in the same cycle
            // return the stored value.
            val ones = testprop++ % 9202572
            if (ones == 0) {
                uid = Process.myUid()
            }
            return uid
        }
    }
}
