/*
 * Turns one stored target object and an integer kind into a zero-argument function whose result
 * depends entirely on that kind. invoke checks kind once per call, casts target to the type that
 * branch expects, and then does one of three things: forwards the target to a single call,
 * performs a navigation or view side effect and returns Unit, or builds a repository, data source
 * or factory from dependency containers. The builder branches share one lookup rule: an entry that
 * is a Function0 is invoked, a Lazy yields its value, and anything else throws
 * IllegalStateException. Nothing is cached between calls, so every invocation reads the target and
 * re-resolves its dependencies.
 */
package app.dispatch2

import Bw.C_2
import android.view.View
import android.view.ViewGroup
import androidx.activity.ComponentDialog
import androidx.compose.ui.platform.ComposeView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.navigationevent.DirectNavigationEventInput
import app.inquiry.binding.TextFieldOrAnimationBinding
import app.scoring.ScoreCategory
import app.dock.DockSheetState
import activityscore3.ActivityScoreViewModel
import com.braze.BrazeUser
import com.braze.enums.NotificationSubscriptionType
import com.braze.models.FeatureFlag
import com.braze.models.inappmessage.IInAppMessage
import com.braze.models.push.BrazeNotificationPayload
import com.braze.push.BrazeNotificationActionUtils
import com.braze.ui.inappmessage.BrazeInAppMessageManager
import com.stripe.android.cards.DefaultCardAccountRangeRepositoryFactory
import com.stripe.android.common.taptoadd.TapToAddActivity
import com.stripe.android.customersheet.CustomerSheetActivity
import com.stripe.android.view.CardMultilineWidget
import com.stripe.android.view.PaymentAuthWebViewActivity
import io.primer.android.analytics.domain.AnalyticsInteractor
import io.primer.android.components.currencyformat.data.CurrencyFormatDataRepository
import io.primer.android.components.currencyformat.data.datasource.LocalCurrencyFormatDataSource
import io.primer.android.components.currencyformat.data.datasource.RemoteCurrencyFormatDataSource
import io.primer.android.components.di.CurrencyFormatContainer
import io.primer.android.configuration.mock.data.datasource.RemoteFinalizeMockedFlowDataSource
import io.primer.android.configuration.mock.data.repository.MockDataConfigurationRepository
import io.primer.android.configuration.mock.di.MockContainer
import io.primer.android.core.data.datasource.BaseCacheDataSource
import io.primer.android.core.data.network.PrimerHttpClient
import io.primer.android.core.di.DependencyContainer
import io.primer.android.data.settings.PrimerSettings
import io.primer.android.nolpay.di.NolPayContainer
import io.primer.android.paymentmethods.analytics.delegate.PaymentMethodSdkAnalyticsEventLoggingDelegate
import io.primer.android.payments.core.status.data.datasource.RemoteAsyncPaymentMethodStatusDataSource
import io.primer.android.payments.di.PaymentsContainer
import io.primer.android.phoneMetadata.data.datasource.RemotePhoneMetadataDataSource
import io.primer.android.phoneMetadata.di.PhoneMetadataContainer
import io.primer.android.phoneNumber.di.PhoneNumberContainer
import io.primer.android.threeds.di.ThreeDsContainer
import io.primer.android.threeds.domain.interactor.ThreeDsInteractor
import io.primer.android.threeds.presentation.ThreeDsViewModelFactory
import io.bratavo.voi.R
import io.bratavo.voi.activityscore.ui.GoToFastTrackDialogFragment
import io.bratavo.voi.home.HomeScreenUtils
import io.bratavo.voi.login.linkaccount.LinkAccountFragment
import io.bratavo.voi.login.linkemaildeeplink.LinkEmailDeeplinkFragment
import io.bratavo.voi.talvivia.ui.LocationTrackingFragment
import io.bratavo.voi.settings.SettingsFragment
import kotlin.Lazy
import kotlin.Unit

// Zero-argument callback whose behaviour is selected by [kind] and applied to [target].
class FlowState(
    val target: Any?,
    val kind: Int,
) : () -> Any? {
    /**
     * The return type varies by kind, so the caller must know what its kind produces; a target of
     * the wrong type fails with ClassCastException at the first cast.
     */
    override fun invoke(): Any? {
        return when (kind) {
            // Reading pairLazy.value triggers the lazy initialiser on the first call; a null pair
            // gives null rather than throwing, while a non-null second that is not a String fails
            // the cast.
            0 -> ((target as LazyPairHolder).pairLazy.value as Pair<*, *>?)?.second as String?
            1 -> BrazeInAppMessageManager.D(target as IInAppMessage)
            2 -> NolPayContainer.k(target as NolPayContainer)
            // Pops back to home_fragment and delivers the result key
            // "goToFastTrackDialogCompleted" with the value true, then yields Unit.
            3 -> { val f = target as GoToFastTrackDialogFragment; val nav = f.navigationHelper; nav.popBackWithValue(f, R.id.home_fragment, "goToFastTrackDialogCompleted", true); Unit }
            4 -> { val state = ScoreCategory.HowItWorks as ScoreCategory; val vm = target as ActivityScoreViewModel; vm.navigateTo(state); Unit }
            5 -> {
                val kClass = ThreeDsInteractor::class
                val tdsSdk = target as ThreeDsContainer
                // ThreeDsInteractor is looked up only in this container's own entries under a Key
                // of class name plus class; any other entry value, null included, throws and names
                // the unregistered type.
                val tdsInteractor = tdsSdk.a[DependencyContainer.Key(
                    kClass.java.getName(),
                    kClass,
                )].let { d -> if (d is kotlin.jvm.functions.Function0<*>) d.invoke() as ThreeDsInteractor else if (d is Lazy<*>) d.value as ThreeDsInteractor else throw IllegalStateException("Unregistered type $kClass for a key ${kClass.java.getName()}") } as ThreeDsInteractor
                val kClass2 = AnalyticsInteractor::class
                // Collects the message of each failed lookup; being a LinkedHashSet, it keeps
                // first-seen order and stores identical messages once.
                val sdkChains = LinkedHashSet<String?>()
                // Walks the containers in b.a.values in iteration order and stops at the first
                // non-null result. A container that throws is recorded and skipped, not fatal: if
                // the first two fail and the third succeeds, the third's instance is returned and
                // the recorded messages are discarded. If every container fails, or there are
                // none, the error text is built from the recorded messages and the " -> "
                // separator.
                val analyticsInteractor = tdsSdk.b.a.values.firstNotNullOfOrNull { sdk ->
                    try { sdk.a[DependencyContainer.Key(kClass2.java.getName(), kClass2)].let { d -> if (d is kotlin.jvm.functions.Function0<*>) d.invoke() as AnalyticsInteractor else if (d is Lazy<*>) d.value as AnalyticsInteractor else throw IllegalStateException("Unregistered type $kClass2 for a key ${kClass2.java.getName()}") } } catch (e: Exception) { sdkChains.add(e.message); null }
                } ?: throw IllegalStateException("Unable to resolve type ${kClass2.java.getName()} with dependency chain: ${C_2.W(C_2.M(sdkChains), " -> ", null, null, 0, null, null, 62)}")
                // The same cross-container search is repeated for PrimerSettings, after the
                // analytics lookup, so a missing analytics entry throws before settings are tried.
                val kClass3 = PrimerSettings::class
                val sdkChains2 = LinkedHashSet<String?>()
                val primerSettings = tdsSdk.b.a.values.firstNotNullOfOrNull { sdk ->
                    try { sdk.a[DependencyContainer.Key(kClass3.java.getName(), kClass3)].let { d -> if (d is kotlin.jvm.functions.Function0<*>) d.invoke() as PrimerSettings else if (d is Lazy<*>) d.value as PrimerSettings else throw IllegalStateException("Unregistered type $kClass3 for a key ${kClass3.java.getName()}") } } catch (e: Exception) { sdkChains2.add(e.message); null }
                } ?: throw IllegalStateException("Unable to resolve type ${kClass3.java.getName()} with dependency chain: ${C_2.W(C_2.M(sdkChains2), " -> ", null, null, 0, null, null, 62)}")
                // A new factory is built on every invocation from the three resolved dependencies.
                ThreeDsViewModelFactory(tdsInteractor, analyticsInteractor, primerSettings)
            }
            // Yields the home fragment found from this fragment, falling back to the fragment
            // itself when none is found.
            6 -> { val fragment = target as LocationTrackingFragment; val homeFragment = HomeScreenUtils.findHomeFragment(fragment); homeFragment ?: fragment }
            7 -> BrazeUser.A(target as NotificationSubscriptionType)
            // A null layoutParams fails the non-null cast. R is set only when the params are
            // ConstraintLayout.LayoutParams, and assigning layoutParams back is what makes the
            // view pick up the change.
            8 -> { val tlav: View = (target as TextFieldOrAnimationBinding).lottieView; val params = tlav.layoutParams as ViewGroup.LayoutParams; if (params is ConstraintLayout.LayoutParams) { params.R = 0.5f }; tlav.layoutParams = params; Unit }
            // Navigates from the settings fragment using R.id.settings_fragment and no arguments.
            9 -> { val fragment = target as SettingsFragment; fragment.navigationHelper.navigateToFragment(fragment, R.id.settings_fragment, null); Unit }
            10 -> {
                val container = target as CurrencyFormatContainer
                // b is invoked afresh on each call, and its a.values are the containers searched
                // for the cache.
                val sdk = container.b.invoke()
                val kClass = BaseCacheDataSource::class
                val sdkChains = LinkedHashSet<String?>()
                // The key uses the literal name "CACHED_CONFIGURATION" rather than the class name,
                // so only an entry registered under that name matches.
                val baseCache = sdk.a.values.firstNotNullOfOrNull { c ->
                    try { c.a[DependencyContainer.Key("CACHED_CONFIGURATION", kClass)].let { d -> if (d is kotlin.jvm.functions.Function0<*>) d.invoke() as BaseCacheDataSource<*, *> else if (d is Lazy<*>) d.value as BaseCacheDataSource<*, *> else throw IllegalStateException("Unregistered type $kClass for a key CACHED_CONFIGURATION") } } catch (e: Exception) { sdkChains.add(e.message); null }
                } ?: throw IllegalStateException("Unable to resolve type ${kClass.java.getName()} with dependency chain: ${C_2.W(C_2.M(sdkChains), " -> ", null, null, 0, null, null, 62)}")
                val kClass2 = LocalCurrencyFormatDataSource::class
                // The local and remote sources come only from this container's own entries, with
                // no cross-container fallback, and are resolved after the cache.
                val local = container.a[DependencyContainer.Key(kClass2.java.getName(), kClass2)].let { d -> if (d is kotlin.jvm.functions.Function0<*>) d.invoke() as LocalCurrencyFormatDataSource else if (d is Lazy<*>) d.value as LocalCurrencyFormatDataSource else throw IllegalStateException("Unregistered type $kClass2 for a key ${kClass2.java.getName()}") } as LocalCurrencyFormatDataSource
                val kClass3 = RemoteCurrencyFormatDataSource::class
                val remote = container.a[DependencyContainer.Key(kClass3.java.getName(), kClass3)].let { d -> if (d is kotlin.jvm.functions.Function0<*>) d.invoke() as RemoteCurrencyFormatDataSource else if (d is Lazy<*>) d.value as RemoteCurrencyFormatDataSource else throw IllegalStateException("Unregistered type $kClass3 for a key ${kClass3.java.getName()}") } as RemoteCurrencyFormatDataSource
                // The repository is built from the cache, local and remote sources in that order.
                CurrencyFormatDataRepository(baseCache, local, remote)
            }
            11 -> com.braze.events.d_2.d(target as Class<*>)
            // Returns the complement of the minimised progress: a progress of 0.25 gives 0.75.
            12 -> 1.0f - (target as DockSheetState).progressToMinimized()
            13 -> FeatureFlag.e(target as FeatureFlag)
            14 -> {
                val container = target as MockContainer
                val sdk = container.b.invoke()
                val kClass = BaseCacheDataSource::class
                val sdkChains = LinkedHashSet<String?>()
                // Uses the same "CACHED_CONFIGURATION" search as kind 10 over the containers from
                // b.
                val baseCache = sdk.a.values.firstNotNullOfOrNull { c ->
                    try { c.a[DependencyContainer.Key("CACHED_CONFIGURATION", kClass)].let { d -> if (d is kotlin.jvm.functions.Function0<*>) d.invoke() as BaseCacheDataSource<*, *> else if (d is Lazy<*>) d.value as BaseCacheDataSource<*, *> else throw IllegalStateException("Unregistered type $kClass for a key CACHED_CONFIGURATION") } } catch (e: Exception) { sdkChains.add(e.message); null }
                } ?: throw IllegalStateException("Unable to resolve type ${kClass.java.getName()} with dependency chain: ${C_2.W(C_2.M(sdkChains), " -> ", null, null, 0, null, null, 62)}")
                val kClass2 = RemoteFinalizeMockedFlowDataSource::class
                // The mocked-flow source is resolved only from this container, so it has no
                // fallback and throws if unregistered.
                val mockedFlowDataSource = container.a[DependencyContainer.Key(kClass2.java.getName(), kClass2)].let { d -> if (d is kotlin.jvm.functions.Function0<*>) d.invoke() as RemoteFinalizeMockedFlowDataSource else if (d is Lazy<*>) d.value as RemoteFinalizeMockedFlowDataSource else throw IllegalStateException("Unregistered type $kClass2 for a key ${kClass2.java.getName()}") } as RemoteFinalizeMockedFlowDataSource
                MockDataConfigurationRepository(baseCache, mockedFlowDataSource)
            }
            // Calls update on the host obtained for this ComposeView, then yields Unit.
            15 -> { ComposeViewHost.of(target as ComposeView).update(); Unit }
            16 -> {
                val container = target as PaymentsContainer
                val payments = container.b.invoke()
                val kClass = PrimerHttpClient::class
                val sdkChains = LinkedHashSet<String?>()
                // The HTTP client is searched across the containers from b, and the first one that
                // provides it wins.
                val primerHttpClient = payments.a.values.firstNotNullOfOrNull { sdk ->
                    try { sdk.a[DependencyContainer.Key(kClass.java.getName(), kClass)].let { d -> if (d is kotlin.jvm.functions.Function0<*>) d.invoke() as PrimerHttpClient else if (d is Lazy<*>) d.value as PrimerHttpClient else throw IllegalStateException("Unregistered type $kClass for a key ${kClass.java.getName()}") } } catch (e: Exception) { sdkChains.add(e.message); null }
                } ?: throw IllegalStateException("Unable to resolve type ${kClass.java.getName()} with dependency chain: ${C_2.W(C_2.M(sdkChains), " -> ", null, null, 0, null, null, 62)}")
                RemoteAsyncPaymentMethodStatusDataSource(primerHttpClient)
            }
            // Returns the list size, boxed as an Int.
            17 -> (target as ArrayList<*>).size
            // Creates a new DirectNavigationEventInput, passes it to the dialog's
            // navigationEventDispatcher through b, and returns that same input object.
            18 -> { val ir = ComponentDialog.e; val ev = DirectNavigationEventInput(); (target as ComponentDialog).navigationEventDispatcher.b(ev); ev }
            // Navigates from the link-account fragment with R.id.link_account_fragment and no
            // arguments.
            19 -> { val fragment = target as LinkAccountFragment; fragment.navigationHelper.navigateToFragment(fragment, R.id.link_account_fragment, null); Unit }
            20 -> DefaultCardAccountRangeRepositoryFactory.b(target as DefaultCardAccountRangeRepositoryFactory)
            21 -> TapToAddActivity.u(target as TapToAddActivity)
            22 -> CustomerSheetActivity.v(target as CustomerSheetActivity)
            23 -> CardMultilineWidget.b(target as CardMultilineWidget)
            24 -> PaymentAuthWebViewActivity.w(target as PaymentAuthWebViewActivity)
            // Pops the back stack to phone_verification_intro_fragment.
            25 -> { val fragment = target as LinkEmailDeeplinkFragment; fragment.navigationHelper.popBackTo(fragment, R.id.phone_verification_intro_fragment); Unit }
            26 -> BrazeNotificationActionUtils.a(target as BrazeNotificationPayload.ActionButton)
            27 -> {
                val container = target as PhoneMetadataContainer
                val sdk = container.b.invoke()
                val kClass = PrimerHttpClient::class
                val sdkChains = LinkedHashSet<String?>()
                // Uses the same first-match search as kind 16, against the containers that b
                // returns for the phone-metadata container.
                val primerHttpClient = sdk.a.values.firstNotNullOfOrNull { c ->
                    try { c.a[DependencyContainer.Key(kClass.java.getName(), kClass)].let { d -> if (d is kotlin.jvm.functions.Function0<*>) d.invoke() as PrimerHttpClient else if (d is Lazy<*>) d.value as PrimerHttpClient else throw IllegalStateException("Unregistered type $kClass for a key ${kClass.java.getName()}") } } catch (e: Exception) { sdkChains.add(e.message); null }
                } ?: throw IllegalStateException("Unable to resolve type ${kClass.java.getName()} with dependency chain: ${C_2.W(C_2.M(sdkChains), " -> ", null, null, 0, null, null, 62)}")
                RemotePhoneMetadataDataSource(primerHttpClient)
            }
            // Invokes whatever the target's field a holds and discards its result, so this kind
            // always yields Unit.
            28 -> { val handler = (target as com.jalrador.sdk2.inquiry.selfie.u_2.d_2.c_2.b_2.f_2).a; handler.invoke(); Unit }
            else -> {
                // Every kind not listed above, including negative values and values above 28,
                // lands here and requires a PhoneNumberContainer.
                val container = target as PhoneNumberContainer
                val nolPay = container.b.invoke()
                val kClass = AnalyticsInteractor::class
                val sdkChains = LinkedHashSet<String?>()
                // AnalyticsInteractor is searched across the containers from b; if all of them
                // fail, the collected messages go into the thrown error.
                val analyticsInteractor = nolPay.a.values.firstNotNullOfOrNull { sdk ->
                    try { sdk.a[DependencyContainer.Key(kClass.java.getName(), kClass)].let { d -> if (d is kotlin.jvm.functions.Function0<*>) d.invoke() as AnalyticsInteractor else if (d is Lazy<*>) d.value as AnalyticsInteractor else throw IllegalStateException("Unregistered type $kClass for a key ${kClass.java.getName()}") } } catch (e: Exception) { sdkChains.add(e.message); null }
                } ?: throw IllegalStateException("Unable to resolve type ${kClass.java.getName()} with dependency chain: ${C_2.W(C_2.M(sdkChains), " -> ", null, null, 0, null, null, 62)}")
                // The delegate is created with the fixed first argument "RAW_DATA" and the
                // resolved analytics interactor.
                PaymentMethodSdkAnalyticsEventLoggingDelegate("RAW_DATA", analyticsInteractor)
            }
        }
    }
}
