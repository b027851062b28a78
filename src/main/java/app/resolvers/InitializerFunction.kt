/*
 * Wraps one of several zero-argument calls in a function object, chosen by the integer type given
 * at construction. Each invoke runs the selected call anew and returns its result, so repeated
 * invokes do not reuse an earlier value. Types 7 and 15, and any number outside 0 to 16, return
 * Unit.
 */
package app.resolvers

import android.content.BroadcastReceiver
import androidx.compose.runtime.snapshots.SnapshotStateObserver
import app.actions.DispatchingFunction1
import app.factories.DefaultFactory
import com.braze.push.BrazeNotificationActionUtils
import com.braze.push.BrazeNotificationUtils
import com.braze.storage.b3_2
import com.braze.storage.v0_2
import com.braze.support.ValidationUtils
import com.braze.triggers.managers.f_2
import io.primer.android.CheckoutSheetActivity
import io.primer.android.analytics.data.datasource.LocalAnalyticsDataSource
import io.primer.android.bancontact.implementation.tokenization.data.mapper.AdyenBancontactTokenizationParamsMapper
import io.primer.android.core.di.DISdkComponent
import io.primer.android.vouchers.retailOutlets.implementation.tokenization.data.mapper.RetailOutletsTokenizationParamsMapper

class InitializerFunction(
    val type: Int,
) : () -> Any? {
    // The activity is not retained; this constructor selects the first entry.
    constructor(activity: CheckoutSheetActivity) : this(0)

    override fun invoke(): Any? {
        return when (type) {
            0 -> DISdkComponent.DefaultImpls.a()
            1 -> BrazeNotificationActionUtils.f()
            2 -> BrazeNotificationUtils.Z()
            3 -> BrazeNotificationUtils.p()
            // Returns a fresh millisecond timestamp on each invoke.
            4 -> System.currentTimeMillis()
            5 ->
                LocalAnalyticsDataSource
                    .a()
            6 ->
                // Loaded reflectively; null when the receiver class is unavailable
                try {
                    // Any Exception from the class lookup, constructor access, instantiation or
                    // the cast gives null instead of failing invoke. A new receiver is built on
                    // every call.
                    Class.forName("com.jalrador.sdk2.inquiry.appdomethreatevents.impl.ThreatEventReceiver")
                        .getConstructor()
                        .newInstance() as BroadcastReceiver
                } catch (e: Exception) {
                    null
                }
            7 -> Unit
            8 -> b3_2.Q()
            9 -> v0_2.d()
            10 ->
                AdyenBancontactTokenizationParamsMapper()
            11 ->
                RetailOutletsTokenizationParamsMapper()
            12 ->
                ValidationUtils.g()
            13 ->
                f_2.c()
            14 ->
                DefaultFactory()
            15 -> Unit
            // Builds a SnapshotStateObserver around DispatchingFunction1(22) and calls g() on it
            // before returning that same instance.
            16 ->
                SnapshotStateObserver(DispatchingFunction1(22)).also { it.g() }
            else -> Unit
        }
    }
}
