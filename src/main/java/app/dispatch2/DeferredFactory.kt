/*
 * Holds one target object and an integer id, and on each invoke runs the single branch chosen by
 * the id. Each branch casts the target to the type it expects, so a mismatched target fails with a
 * ClassCastException. Branches either build and return an object, hand the target to a static
 * helper, or perform a side effect and return Unit. Several branches first fetch a dependency from
 * a DependencyContainer by key, accepting a Function0 or a Lazy factory; some search several
 * containers in turn and collect each failure message for the final error. The instance keeps no
 * state of its own between calls.
 */
package app.dispatch2

import android.content.Context
import android.net.Uri
import androidx.core.view.updateLayoutParams
import androidx.fragment.app.Fragment
import androidx.lifecycle.viewModelScope
import app.compat.BundleBuilder
import app.controller.SelfieStepStateManager
import app.inquiry.binding.TextFieldOrAnimationBinding
import collections.CollectionFactory
import collections.CollectionUtils3
import coroutines.CoroutineLauncher
import positioning.PositionerSource
import obnevel.EventSource
import obnevel.FinishClickedCoroutine
import units.DpConverter
import com.braze.enums.DataStoreKey
import com.braze.models.Banner
import com.braze.models.push.BrazeNotificationPayload
import com.braze.push.BrazeNotificationUtils
import com.braze.storage.ServerConfigDataStoreProvider
import com.stripe.android.customersheet.CustomerSheetActivity
import com.stripe.android.paymentelement.EmbeddedPaymentElement
import com.stripe.android.payments.core.authentication.threeds2.Stripe3ds2TransactionActivity
import com.stripe.android.stripe3ds2.views.ChallengeActivity
import com.stripe.android.view.PaymentAuthWebViewActivity
import com.jalrador.sdk2.camera.camera2.Camera2Manager
import com.jalrador.sdk2.camera.camera2.recorder.ImageReaderRecorder
import io.primer.android.analytics.domain.AnalyticsInteractor
import io.primer.android.bancontact.di.AdyenBancontactContainer
import io.primer.android.components.currencyformat.data.datasource.LocalCurrencyFormatDataSource
import io.primer.android.components.di.CurrencyFormatContainer
import io.primer.android.core.di.DependencyContainer
import io.primer.android.data.settings.PrimerSettings
import io.primer.android.di.ProcessorTestContainer
import io.primer.android.nolpay.di.NolPayContainer
import io.primer.android.otp.implementation.payment.resume.handler.OtpResumeHandler
import io.primer.android.paymentMethods.multibanco.AdyenMultibancoDropInDescriptor
import io.primer.android.paymentmethods.core.configuration.domain.repository.PaymentMethodConfigurationRepository
import io.primer.android.payments.core.status.domain.DefaultAsyncPaymentMethodPollingInteractor
import io.primer.android.payments.core.status.domain.repository.AsyncPaymentMethodStatusRepository
import io.primer.android.payments.di.PaymentsContainer
import io.primer.android.threeds.data.repository.ThreeDsAppUrlDataRepository
import io.primer.android.threeds.di.ThreeDsContainer
import io.primer.android.ui.fragments.multibanko.MultibancoConditionsFragment
import io.primer.android.ui.fragments.processorTest.ProcessorTestResultSelectorViewModelFactory
import io.primer.android.vouchers.retailOutlets.di.RetailOutletsContainer
import io.primer.android.vouchers.retailOutlets.implementation.configuration.domain.DefaultRetailOutletsConfigurationInteractor
import io.primer.android.vouchers.retailOutlets.implementation.configuration.domain.model.RetailOutletsConfig
import io.primer.android.vouchers.retailOutlets.implementation.configuration.domain.model.RetailOutletsConfigParams
import io.primer.android.webRedirectShared.implementation.deeplink.domain.DefaultRedirectDeeplinkInteractor
import io.primer.android.webRedirectShared.implementation.deeplink.domain.repository.RedirectDeeplinkRepository
import io.bratavo.voi.R
import io.bratavo.voi.activityscore.ui.ActivityScoreFragment
import io.bratavo.voi.payment.ui.paymentmethods.pelsanix.verification.PelsanixVerificationFragment
import io.bratavo.voi.settings.SettingsFragment
import java.util.concurrent.TimeUnit
import org.json.JSONObject

/**
 * Shared factory lambda; [id] selects which value is produced from [target].
 */
class DeferredFactory(
    @JvmField val target: Any?,
    @JvmField val id: Int
) : () -> Any?
{
    /**
     * Ids 0 to 28 have their own branches, and every other id, negatives included, falls to the
     * final else branch. Unit-returning branches still hand a value back, so the Function0
     * contract holds for every id.
     */
    override fun invoke(): Any?
    {
        return when (id)
        {
            0 -> {
                val url = (target as ConfigHolder).url
                var result: Any? = null
                if (url != null) {
                    val uri = Uri.parse(url)

                    if (uri.fragment != null) {
                        val entries = ArrayList<Any?>()
                        val fragment = Uri.parse(url).fragment
                        val builder = StringBuilder()
                        // The non-null assertion holds because the fragment of the same URL string
                        // was found non-null just above.
                        ConfigHolder.parseFragment(fragment!!, builder, entries)

                        result = Pair(entries, builder.toString())
                    }
                }

                result
            }
            1 -> (target as androidx.compose.foundation.gestures.l_2).isAttached
            2 -> NolPayContainer.f(target as NolPayContainer)
            3 -> {
                val fragment = target as ActivityScoreFragment
                // Pops the back stack of the fragment's navigationHelper down to the activity
                // score destination.
                fragment.navigationHelper.popBackTo(fragment, R.id.fragment_activity_score)
                Unit
            }
            4 -> {
                val viewModel = target as EventSource
                // The coroutine is started in the ViewModel's viewModelScope, so clearing the
                // ViewModel cancels it. Launch returns at once and the finish work runs
                // asynchronously. The two nulls and the 3 are passed positionally to
                // CoroutineLauncher.launch.
                CoroutineLauncher.launch(
                    viewModel.viewModelScope,
                    null,
                    null,
                    FinishClickedCoroutine(viewModel, null),
                    3
                )
                Unit
            }
            5 -> {
                // Id 5 searches every container held in the SDK container's map, in the map's
                // iteration order, for a PrimerSettings registration, and stops at the first one
                // that resolves.
                val sdkContainer = (target as ThreeDsContainer).b
                val name = PrimerSettings::class.java.name
                // A LinkedHashSet keeps messages in first-seen order and drops repeats. If three
                // containers fail with "x", "x" and "y", the final chain reads "x -> y".
                val errors = LinkedHashSet<String?>()
                var settings: PrimerSettings? = null
                // The first container that provides the type wins.
                for (container in sdkContainer.a.values) {
                    val resolved: PrimerSettings? = try {
                        val factory = container.a[DependencyContainer.Key(name, PrimerSettings::class)]
                        // A Function0 factory is invoked on each lookup, while a Lazy factory
                        // computes its value once and returns the cached value after that.
                        if (factory is Function0<*>) {
                            factory.invoke() as PrimerSettings
                        } else {
                            // A missing key gives a null factory, so check throws an
                            // IllegalStateException with this message. The catch below records the
                            // message and moves on to the next container.
                            check(factory is Lazy<*>) { "Unregistered type ${PrimerSettings::class} for a key $name" }
                            factory.value as PrimerSettings
                        }
                    } catch (e: Exception) {
                        // The catch also covers a ClassCastException from a registration whose
                        // value has a different type, so one bad container does not stop the
                        // search.
                        errors.add(e.message)
                        null
                    }
                    if (resolved != null) {
                        settings = resolved
                        break
                    }
                }
                // This happens only when every container failed or there were none. With no
                // containers, the chain after the colon is empty.
                if (settings == null) {
                    throw IllegalStateException(
                        "Unable to resolve type ${PrimerSettings::class.java.name} with dependency chain: " +
                            CollectionUtils3.toList(errors).joinToString(" -> ")
                    )
                }

                // A new repository is built on each call, wrapped around the resolved settings.
                ThreeDsAppUrlDataRepository(settings)
            }
            6 -> {
                val lottieView = (target as TextFieldOrAnimationBinding).lottieView
                lottieView.updateLayoutParams {
                    // Fixes the animation view's height at 44 dp. The converted pixel value is
                    // truncated toward zero by toInt.
                    height = DpConverter.toPx(44.0).toInt()
                }
                Unit
            }
            7 -> {
                // Id 7 returns a one-element list. A type of "X" gives ["X_REDIRECTION"]. A null
                // type falls back to the empty string, so the list is ["_REDIRECTION"] and never
                // "null_REDIRECTION".
                val type = (target as OtpResumeHandler).e.paymentMethod.c
                (CollectionFactory.listOf(type ?: "") as Iterable<*>)
                    .map { (it as String?) + "_REDIRECTION" }
            }
            8 -> {
                val fragment = target as SettingsFragment
                // Navigates to the local notifications destination with no arguments.
                fragment.navigationHelper.navigateToFragment(
                    fragment,
                    R.id.fragmentLocalNotifications,
                    null
                )
                Unit
            }
            9 -> {
                // Id 9 uses the same first-match search as id 5, this time for a Context. The SDK
                // container comes from calling the provider b, and that call is made again on each
                // invocation.
                val sdkContainer = (target as CurrencyFormatContainer).b.invoke()
                val name = Context::class.java.name
                val errors = LinkedHashSet<String?>()
                var context: Context? = null
                // The first container that provides the type wins.
                for (container in sdkContainer.a.values) {
                    val resolved: Context? = try {
                        val factory = container.a[DependencyContainer.Key(name, Context::class)]
                        if (factory is Function0<*>) {
                            factory.invoke() as Context
                        } else {
                            check(factory is Lazy<*>) { "Unregistered type ${Context::class} for a key $name" }
                            factory.value as Context
                        }
                    } catch (e: Exception) {
                        errors.add(e.message)
                        null
                    }
                    if (resolved != null) {
                        context = resolved
                        break
                    }
                }
                if (context == null) {
                    throw IllegalStateException(
                        "Unable to resolve type ${Context::class.java.name} with dependency chain: " +
                            CollectionUtils3.toList(errors).joinToString(" -> ")
                    )
                }

                // Builds a currency format data source on the first Context that resolves.
                LocalCurrencyFormatDataSource(context)
            }
            10 -> {
                // Id 10 creates a fresh MultibancoConditionsFragment on every call. Its arguments
                // are attached before anything can add it, carrying the descriptor's session
                // intent and a fixed payment method type.
                val sessionIntent = (target as AdyenMultibancoDropInDescriptor).c
                val fragment: Fragment = MultibancoConditionsFragment()
                fragment.arguments = BundleBuilder.build(
                    Pair("SESSION_INTENT", sessionIntent),
                    Pair("PAYMENT_METHOD_TYPE", "ADYEN_MULTIBANCO")
                )
                fragment
            }
            11 -> (target as PositionerSource).positioner()
            12 -> {
                // Id 12 ends a recording in two locked phases on recorder.g, with a bounded wait
                // in between.
                val recorder = (target as Camera2Manager).t

                val eosLatch = synchronized(recorder.g) {
                    // synchronized is inline, so this return leaves invoke itself and yields null
                    // when no session is active.
                    val session = recorder.h ?: return null
                    val codec = session.b
                    val latch = session.f
                    session.h = true
                    session.c?.h = true
                    // The recorder's b call is made only when session j is null and session i is
                    // false, and only if g.v() supplies an index.
                    if (session.j == null && !session.i) {
                        val index = session.g.v() as Int?
                        if (index != null) {
                            recorder.b(codec, index)
                        }
                    }
                    latch
                }

                // The wait happens outside the lock, so other code that synchronizes on recorder.g
                // can run meanwhile. The boolean result of await is ignored, so finishing
                // continues after 2000 ms even if the latch never reached zero. An interrupt
                // during the wait throws out of invoke.
                eosLatch.await(2000L, TimeUnit.MILLISECONDS)

                synchronized(recorder.g) {
                    // The session is read again because it may have been cleared during the wait.
                    val session = recorder.h
                    if (session != null) {
                        val videoError = session.j
                        var audioError: RuntimeException? = null
                        val audioEncoder = session.c
                        if (audioEncoder != null) {
                            audioError = audioEncoder.i
                        }
                        // The flag passed to c is false only when q and o are both true and j is
                        // null. For example, q=true, o=false gives true.
                        val videoFile = recorder.c(!session.q || !session.o || session.j != null)
                        // The result is built from the file together with the video and audio
                        // errors, either of which may be null.
                        ImageReaderRecorder.d_2(videoFile, videoError, audioError)
                    } else {
                        // A session cleared during the wait makes the branch return null.
                        null
                    }
                }
            }
            // Ids 13 and 14 pass the Braze model to a static helper and return its result.
            13 -> com.braze.managers.j_2.a(target as Banner)
            14 -> com.braze.managers.r.e(target as com.braze.models.k)
            15 -> {
                val fragment = target as PelsanixVerificationFragment
                // Returns to the Pelsanix payment methods destination with a result through
                // navigationHelper.
                fragment.navigationHelper.popBackWithResult(fragment, R.id.fragmentPaymentMethodsPelsanix)
                Unit
            }
            16 -> {
                // Id 16 looks in one container only, with no fallback. A missing or unsupported
                // registration throws straight out of invoke instead of being collected.
                val name = AsyncPaymentMethodStatusRepository::class.java.name
                val factory = (target as PaymentsContainer).a[
                    DependencyContainer.Key(name, AsyncPaymentMethodStatusRepository::class)
                ]
                val repository = if (factory is Function0<*>) {
                    factory.invoke() as AsyncPaymentMethodStatusRepository
                } else {
                    if (factory !is Lazy<*>) {
                        throw IllegalStateException(
                            "Unregistered type ${AsyncPaymentMethodStatusRepository::class} for a key $name"
                        )
                    }
                    factory.value as AsyncPaymentMethodStatusRepository
                }

                // The resolved repository is wrapped in a new polling interactor.
                DefaultAsyncPaymentMethodPollingInteractor(repository)
            }
            // Ids 17 to 22 each pass the target to a static helper of its own type and return
            // whatever it produces.
            17 -> CustomerSheetActivity.s(target as CustomerSheetActivity)
            18 -> EmbeddedPaymentElement.PaymentOptionDisplayData.a(
                target as EmbeddedPaymentElement.PaymentOptionDisplayData
            )
            19 -> Stripe3ds2TransactionActivity.s(target as Stripe3ds2TransactionActivity)
            20 -> ChallengeActivity.B(target as ChallengeActivity)
            21 -> PaymentAuthWebViewActivity.x(target as PaymentAuthWebViewActivity)
            22 -> BrazeNotificationUtils.G(target as BrazeNotificationPayload)
            23 -> {
                // Id 23 repeats the first-match search across the SDK container's map, this time
                // for an AnalyticsInteractor.
                val sdkContainer = (target as ProcessorTestContainer).b
                val name = AnalyticsInteractor::class.java.name
                val errors = LinkedHashSet<String?>()
                var interactor: AnalyticsInteractor? = null
                // The first container that provides the type wins.
                for (container in sdkContainer.a.values) {
                    val resolved: AnalyticsInteractor? = try {
                        val factory = container.a[DependencyContainer.Key(name, AnalyticsInteractor::class)]
                        if (factory is Function0<*>) {
                            factory.invoke() as AnalyticsInteractor
                        } else {
                            check(factory is Lazy<*>) { "Unregistered type ${AnalyticsInteractor::class} for a key $name" }
                            factory.value as AnalyticsInteractor
                        }
                    } catch (e: Exception) {
                        errors.add(e.message)
                        null
                    }
                    if (resolved != null) {
                        interactor = resolved
                        break
                    }
                }
                if (interactor == null) {
                    throw IllegalStateException(
                        "Unable to resolve type ${AnalyticsInteractor::class.java.name} with dependency chain: " +
                            CollectionUtils3.toList(errors).joinToString(" -> ")
                    )
                }

                // The view model factory receives the first interactor that resolves.
                ProcessorTestResultSelectorViewModelFactory(interactor)
            }
            24 -> ServerConfigDataStoreProvider.Companion.g(target as DataStoreKey)
            // Unlike the other branches, id 25 passes the target on uncast.
            25 -> com.braze.storage.l1_2.a(target)
            26 -> {
                // Id 26 uses the same single-container lookup as id 16, keyed by the
                // RedirectDeeplinkRepository class name.
                val name = RedirectDeeplinkRepository::class.java.name
                val factory = (target as AdyenBancontactContainer).a[
                    DependencyContainer.Key(name, RedirectDeeplinkRepository::class)
                ]
                val repository = if (factory is Function0<*>) {
                    factory.invoke() as RedirectDeeplinkRepository
                } else {
                    if (factory !is Lazy<*>) {
                        throw IllegalStateException(
                            "Unregistered type ${RedirectDeeplinkRepository::class} for a key $name"
                        )
                    }
                    factory.value as RedirectDeeplinkRepository
                }

                DefaultRedirectDeeplinkInteractor(repository)
            }
            27 -> (target as RetailOutletsContainer).let {
                // The key name comes from the container's c value rather than from a class name.
                val name = it.c
                val factory = it.a[DependencyContainer.Key(name, PaymentMethodConfigurationRepository::class)]
                val repository = if (factory is Function0<*>) {
                    // The generic type arguments are erased at runtime, so this cast checks only
                    // the raw repository type. A registration with other type arguments would fail
                    // later, where its values are used.
                    factory.invoke() as PaymentMethodConfigurationRepository<RetailOutletsConfig, RetailOutletsConfigParams>
                } else {
                    if (factory !is Lazy<*>) {
                        throw IllegalStateException(
                            "Unregistered type ${PaymentMethodConfigurationRepository::class} for a key $name"
                        )
                    }
                    factory.value as PaymentMethodConfigurationRepository<RetailOutletsConfig, RetailOutletsConfigParams>
                }

                DefaultRetailOutletsConfigurationInteractor(repository)
            }
            // Passes the JSON object to a static helper and returns its result.
            28 -> com.braze.support.o_2.a(target as JSONObject)
            else -> {
                val manager = target as SelfieStepStateManager
                val state = manager.adapter.currentState()
                // The safe cast yields null when the current state is any other type. In that
                // case, or when a is null, the adapter is left unchanged.
                val result = (state as? com.jalrador.sdk2.inquiry.selfie.q_2.c_2)?.a

                if (result != null) manager.adapter.update(result)
                Unit
            }
        }
    }
}
