/*
 * Suspend function object that enables or disables the RescheduleReceiver component, passing the
 * flag straight to ComponentStateHelper.
 */
package app.di.factory

import android.content.Context
import androidx.work.impl.background.systemalarm.RescheduleReceiver
import workutils.ComponentStateHelper

class RescheduleReceiverToggler(val context: Context) : suspend (Boolean) -> Unit {

    public override suspend operator fun invoke(enabled: Boolean) {
        ComponentStateHelper.setComponentEnabled(context, RescheduleReceiver::class.java, enabled)
    }
}
