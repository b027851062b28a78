/*
 * Acts as a zero-argument function whose result is picked by an integer id fixed at construction.
 * Some ids return what a library call gives back. Others build a value here: a navigation key
 * entry, a list of config sources with the default first, or a UTC ISO-style date formatter.
 * Several ids return only Unit.
 */
package app.deferred

import app.image.result.CountryCodeCatalog
import app.image.result.KeyComparator
import app.inquiry.components.ConfigSource
import com.braze.Braze
import com.braze.configuration.BrazeConfigurationProvider
import com.braze.managers.BrazeGeofenceManager
import com.braze.managers.l0_2
import com.braze.push.BrazeNotificationActionUtils
import com.braze.push.BrazeNotificationUtils
import com.braze.push.BrazePushReceiver
import com.braze.storage.ServerConfigDataStoreProvider
import com.braze.ui.inappmessage.BrazeInAppMessageManager
import com.braze.ui.inappmessage.utils.BackgroundInAppMessagePreparer
import com.stripe.android.link.theme.c
import com.stripe.android.link.ui.wallet.q
import com.stripe.android.paymentsheet.paymentdatacollection.bacs.BacsMandateConfirmationActivity
import com.stripe.android.uicore.d
import com.stripe.android.uicore.elements.w
import home.nav.HomeNavKey
import io.primer.android.ui.fragments.PaymentMethodLoadingFragment
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.TimeZone
import kotlin.jvm.functions.Function0
import vx.m0_2

/**
 * Because id never changes, each instance always takes the same branch. Any id not listed,
 * including negative ones, goes to the else branch.
 */
class ProviderFactory(private val id: Int) : Function0<Any?> {
    override fun invoke(): Any? {
        return when (id) {
            0 -> BrazeInAppMessageManager.I()
            1 -> d()
            2 -> BackgroundInAppMessagePreparer.f()
            3 -> Braze.b0()
            4 -> Braze.Y()
            5 -> Braze.Companion.l()
            6 -> com.braze.communication.g_2.a()
            7 -> m0_2(
                "io.bratavo.voi.home.nav.HomeNavKey.ChildSeatConfirmation",
                HomeNavKey.ChildSeatConfirmation,
                arrayOf<Annotation>()
            )
            8 -> {
                // Entries whose region matches the default's region are filtered out, so the
                // default appears once. For example, regions A (default), C and B give A followed
                // by B and C in KeyComparator(0) order.
                val defaultSource: ConfigSource =
                    CountryCodeCatalog.toConfigSource(CountryCodeCatalog.defaultMetadata)
                // The default entry comes first, followed by the remaining entries in sorted order.
                val others = CountryCodeCatalog.metadataByRegion
                    .filterKeys { it != defaultSource.region }
                    .map { CountryCodeCatalog.toConfigSource(it.value) }
                    .sortedWith(KeyComparator(0))
                listOf(defaultSource) + others
            }
            9 -> BrazeConfigurationProvider.j()
            10 -> PaymentMethodLoadingFragment.Companion.b()
            // Ids 11, 15, 16, 18 and 28 do no work and return Unit.
            11 -> Unit
            12 -> BrazeGeofenceManager.g()
            13 -> l0_2.b()
            14 -> com.braze.managers.v_2.a()
            15 -> Unit
            16 -> Unit
            17 -> {
                // 'T' and 'Z' are quoted literals, so the Z is plain text, not a zone field. A new
                // formatter is built on every invoke.
                val format: DateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'")
                // Without UTC, the device's default zone would be used while the text still ends
                // in Z. With it, epoch 0 formats as 1970-01-01T00:00:00.000Z.
                format.timeZone = TimeZone.getTimeZone("UTC")
                format
            }
            18 -> Unit
            19 -> c()
            20 -> com.stripe.android.link.ui.oauth.d()
            21 -> q()
            22 -> BacsMandateConfirmationActivity.T()
            23 -> w()
            24 -> BrazeNotificationActionUtils.b()
            25 -> BrazeNotificationUtils.h0()
            26 -> BrazePushReceiver.Companion.o()
            27 -> com.braze.requests.framework.g_2.f()
            28 -> Unit
            else -> ServerConfigDataStoreProvider.Companion.d()
        }
    }
}
