/*
 * Packs many small callbacks into one zero-argument function, where each instance holds one
 * captured object and a case number, and invoke casts that object to the type its case expects
 * before running that case's work. Some cases start UI work such as navigation, dismissing,
 * closing or a layout change and return Unit. Others build a dependency object from SDK
 * containers, or return whatever a static call on the captured object gives. The two private
 * helpers at the end do the container lookups: resolveRequired asks each dependency container of
 * an SdkContainer in turn through resolveRegistered, which reads one keyed registration.
 */
package app.dispatch3

import android.os.Bundle
import android.view.ViewGroup
import androidx.activity.ComponentActivity
import androidx.compose.ui.unit.Density
import androidx.constraintlayout.widget.ConstraintLayout
import app.connection.ActionHolder
import app.connection.ButtonActionHolder
import app.dialog.DismissHolder
import app.functions.ActionLambda
import app.inquiry.binding.LottieViewBinding
import textmenu.MenuActions
import app.orchestrator.CheckoutOrchestrator
import app.orchestrator.di.LogReporterProvider
import app.platform.ResourcePath
import app.platform.scan.Archives
import app.platform.scan.ClassLoaderScanner
import app.storage.StorageRecord
import app.ui.DimensionConstants
import app.webview3.WebDestination
import com.braze.push.BrazeFirebaseMessagingService
import com.stripe.android.core.networking.ApiRequest
import com.stripe.android.core.networking.RequestHeadersFactory
import com.stripe.android.financialconnections.FinancialConnectionsSheetConfiguration
import com.stripe.android.financialconnections.lite.repository.FinancialConnectionsLiteRepositoryImpl
import com.stripe.android.paymentsheet.PaymentSheetActivity
import com.stripe.android.paymentsheet.addresselement.AddressElementActivity
import com.stripe.android.paymentsheet.flowcontroller.FlowControllerFactory
import com.stripe.android.paymentsheet.paymentdatacollection.bacs.BacsMandateConfirmationActivity
import com.stripe.android.paymentsheet.paymentdatacollection.cvcrecollection.CvcRecollectionScreenKt
import com.jalrador.sdk2.inquiry.internal.InquiryActivity
import io.primer.android.analytics.domain.AnalyticsInteractor
import io.primer.android.analytics.domain.repository.AnalyticsRepository
import io.primer.android.checkoutModules.data.repository.CheckoutModuleDataRepository
import io.primer.android.components.di.ComponentsContainer
import io.primer.android.components.di.ImageLoaderContainer
import io.primer.android.components.implementation.completion.DefaultPostTokenizationHandler
import io.primer.android.components.utils.ImageLoader
import io.primer.android.configuration.di.ConfigurationCoreContainer
import io.primer.android.configuration.data.model.ConfigurationData
import io.primer.android.core.data.datasource.BaseCacheDataSource
import io.primer.android.core.di.DISdkComponent
import io.primer.android.core.di.DependencyContainer
import io.primer.android.core.di.SdkContainer
import io.primer.android.nolpay.di.NolPayContainer
import io.primer.android.paymentMethods.core.domain.repository.PrimerHeadlessRepository
import io.primer.android.paypal.di.PaypalContainer
import io.primer.android.paypal.implementation.validation.resolvers.PaypalCheckoutOrderInfoValidationRulesResolver
import io.primer.android.paypal.implementation.validation.resolvers.PaypalValidOrderTokenRule
import io.primer.android.ui.utils.DropInManualFlowSuccessHandler
import io.primer.checkout.orchestrator.data.datasource.ManifestRemoteDataSource
import io.primer.checkout.orchestrator.domain.SdkContextProvider
import io.primer.executionengine.domain.registry.StepExecutorRegistry
import io.primer.jscore.domain.core.JsExecutor
import io.bratavo.voi.R
import io.bratavo.voi.identityVerification.IdentityVerificationFragment
import io.bratavo.voi.pendingPayments.ThreeDSPaymentFragment
import io.bratavo.voi.ridePrerequisites.RidePrerequisitesCheckFragment
import io.bratavo.voi.subscription.ui.list.SolvaRenListLayoutBottomBarFragment
import io.bratavo.voi.web.WebViewFragment
import java.io.File
import java.net.URI
import java.util.Collections
import okhttp3.OkHttpClient

/**
 * A zero-argument function whose work is chosen by [caseIndex] and done on [captured].
 */
class DispatchFunction(
    val captured: Any,
    val caseIndex: Int,
) : () -> Any? {

    /**
     * The unchecked casts are those of cases 25 and 26, whose generic type arguments cannot be
     * checked at run time.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(): Any? {
        // Branches are matched by value, so listing 3 after 15 changes nothing; every case casts
        // captured first, and a captured object of the wrong type throws ClassCastException before
        // any work is done.
        return when (caseIndex) {

            0 -> {
                val holder = captured as ActionHolder
                holder.callback()
                Unit
            }

            1 -> {
                val fragment = captured as RidePrerequisitesCheckFragment
                val navigationHelper = fragment.navigationHelper
                // The bundle carries a single boolean flag and becomes the arguments of the
                // payment list destination.
                val b = Bundle().also { it.putBoolean("io.bratavo.payment_add_only", true) }
                navigationHelper.navigateToFragment(fragment, R.id.paymentListFragment, b)
                Unit
            }

            2 -> {
                val a = captured as ButtonActionHolder
                a.action()
                Unit
            }

            4 -> {
                val h = captured as DismissHolder
                h.onErrorDialogDismissed()
                Unit
            }

            5 -> {
                // Inquiry arguments are read from the activity's intent extras
                val a = captured as InquiryActivity
                val extras = a.intent.extras
                // Extras are null when the intent carries none, and that null is passed on
                // unchanged; the call's result becomes the result of invoke.
                com.jalrador.sdk2.inquiry.internal.a_2(extras)
            }

            6 -> {
                // Centers the animation inside a ConstraintLayout parent
                val h = captured as LottieViewBinding
                val lottie = h.lottieView
                // Casting a null layoutParams to this non-null type throws, so the view must
                // already have layout params.
                val lp = lottie.layoutParams as ViewGroup.LayoutParams
                // Layout params of any other parent type are written back unchanged.
                if (lp is ConstraintLayout.LayoutParams) {
                    lp.R = 0.5f
                }
                // Assigning layoutParams again makes the view request a new layout, so the field
                // change takes effect.
                lottie.layoutParams = lp
                Unit
            }

            7 -> {
                // Each SDK lookup asks the supplier for the current SDK container again
                val h = captured as LogReporterProvider
                val jsExecutor = h.containerSupplier.invoke().resolveRequired<JsExecutor>()
                val stepExecutorRegistry = h.containerSupplier.invoke().resolveRequired<StepExecutorRegistry>()
                // These two are resolved from the provider itself rather than through the
                // supplier's containers, so they must be registered directly on it, or
                // resolveRegistered throws IllegalStateException.
                val remote = h.resolveRegistered<ManifestRemoteDataSource>()
                val cached = h.containerSupplier.invoke()
                    .resolveRequired<BaseCacheDataSource<ConfigurationData, ConfigurationData>>("CACHED_CONFIGURATION")
                val sdkContextProvider = h.resolveRegistered<SdkContextProvider>()
                val analytics = h.containerSupplier.invoke().resolveRequired<AnalyticsInteractor>()
                // The chain is read from the companion object, so every orchestrator built here
                // receives the same one.
                val chain = LogReporterProvider.chain

                // Any failed lookup above throws before this constructor runs, so no half-built
                // orchestrator is returned.
                CheckoutOrchestrator(
                    jsExecutor,
                    stepExecutorRegistry,
                    remote,
                    cached,
                    sdkContextProvider,
                    analytics,
                    chain,
                )
            }

            8 -> {
                val h = captured as ComponentsContainer
                val c = h.b.invoke()
                // The repository is looked up in each dependency container of c in turn, and if
                // none has it the call throws with all their failure messages.
                val analyticsRepository = c.resolveRequired<AnalyticsRepository>()

                DefaultPostTokenizationHandler(analyticsRepository)
            }

            9 -> {
                val h = captured as ImageLoaderContainer
                // The named key replaces the default class-name key, so an OkHttpClient registered
                // only under its class name is not found here.
                val configuration = h.resolveRegistered<OkHttpClient>("IMAGE_LOADING_CLIENT")
                ImageLoader(configuration)
            }

            10 -> {
                val fragment = captured as IdentityVerificationFragment
                val navigationHelper = fragment.navigationHelper
                navigationHelper.navigateToFragment(fragment, R.id.webViewFragment, WebViewFragment.createArguments(WebDestination.PRIVACY_POLICY_V2))
                Unit
            }

            11 -> {
                val h = captured as MenuActions
                h.close()
                Unit
            }

            12 -> {
                val density = captured as Density
                // The result of this call is returned instead of Unit.
                density.h1(DimensionConstants.spacing)
            }

            13 -> {
                val h = captured as ConfigurationCoreContainer
                val c = h.b.invoke()
                // This uses the same "CACHED_CONFIGURATION" key as case 7, so both cases look up
                // the same named registration.
                val cachedConfigurationDataSource =
                    c.resolveRequired<BaseCacheDataSource<ConfigurationData, ConfigurationData>>("CACHED_CONFIGURATION")

                CheckoutModuleDataRepository(cachedConfigurationDataSource)
            }

            14 -> {
                val fragment = captured as ThreeDSPaymentFragment
                fragment.viewModel.attachThreeDSAuthentication()
                Unit
            }

            15 -> {
                DISdkComponent.DefaultImpls.a()
            }

            3 -> {
                // Captured is cast and passed as the only argument of a static call whose result
                // is returned.
                NolPayContainer.e(captured as NolPayContainer)
            }

            16 -> {
                // Roots are the "file:" class path directories followed by the jars holding a manifest
                val h = captured as ClassLoaderScanner
                // getResources("") lists the class path roots this loader exposes as directories,
                // and only "file:" URLs are kept, so jar and other schemes are dropped in this
                // first pass.
                val classLoader = h.classLoader
                val runtimeModules = ArrayList<Pair<Any, ResourcePath>>()
                // Collections.list copies the Enumeration into a list before the loop starts.
                for (url in Collections.list(classLoader.getResources(""))) {
                    val pair = if (url.protocol != "file") {
                        null
                    } else {
                        // url.toURI throws URISyntaxException for a URL that is not a valid URI,
                        // such as one with an unescaped space, and that exception escapes invoke.
                        Pair(h.loaderScope, ResourcePath.fromFile(File(url.toURI())))
                    }
                    if (pair != null) {
                        runtimeModules.add(pair)
                    }
                }
                val jarModules = ArrayList<Pair<Any, ResourcePath>>()
                // Each archive is found through its manifest, so a jar without
                // META-INF/MANIFEST.MF never shows up in this second pass.
                for (url in Collections.list(classLoader.getResources("META-INF/MANIFEST.MF"))) {
                    val urlString = url.toString()
                    // The prefix check is case-sensitive. A "jar:file:" URL without "!" gives -1
                    // here and is skipped like any other scheme. indexOf picks the first
                    // separator, so a nested path keeps only the outer archive before the first "!".
                    val suffixStart = if (urlString.startsWith("jar:file:", false)) urlString.indexOf("!") else -1
                    val pair = if (suffixStart != -1) {
                        // drops the "jar:" prefix and the entry part after "!"
                        val jarPath = ResourcePath.fromFile(File(URI.create(urlString.substring(4, suffixStart))))
                        // Each jar entry pairs the opened archive with the shared
                        // ClassLoaderScanner.root.
                        Pair(Archives.open(jarPath, h.loaderScope, ActionLambda(9)), ClassLoaderScanner.root)
                    } else {
                        null
                    }
                    if (pair != null) {
                        jarModules.add(pair)
                    }
                }
                // The result lists directories first and then jars as a new list, and a root that
                // appears twice is kept twice.
                runtimeModules + jarModules
            }

            17 -> {
                val h = captured as PaypalContainer
                // The rule is resolved from this container under its default class-name key.
                val configuration = h.resolveRegistered<PaypalValidOrderTokenRule>()

                PaypalCheckoutOrderInfoValidationRulesResolver(configuration)
            }

            18 -> {
                val bundle = Bundle().also { it.putString("io.bratavo.voi_pass_initial_screen", "available_products") }
                val fragment = captured as SolvaRenListLayoutBottomBarFragment
                // The fragment is passed as both of the first two arguments, together with the
                // bundle.
                SolvaRenListLayoutBottomBarFragment.navigateTo(fragment, fragment, bundle)
                Unit
            }

            19 -> {
                // Like the cases that follow, this passes the cast captured object to a static
                // call and returns its result.
                RequestHeadersFactory.FileUpload.a(captured as ApiRequest.Options)
            }

            20 -> {
                FinancialConnectionsLiteRepositoryImpl.b(captured as FinancialConnectionsSheetConfiguration)
            }

            21 -> {
                PaymentSheetActivity.w(captured as PaymentSheetActivity)
            }

            22 -> {
                AddressElementActivity.B(captured as AddressElementActivity)
            }

            23 -> {
                FlowControllerFactory.a(captured as ComponentActivity)
            }

            24 -> {
                BacsMandateConfirmationActivity.u(captured as BacsMandateConfirmationActivity)
            }

            25 -> {
                // The cast checks only that captured is a Function1, so a function that takes
                // another parameter type fails later, when it is called.
                CvcRecollectionScreenKt.p(captured as Function1<Any?, Unit>)
            }

            26 -> {
                // Only the Map type is checked, so a key or value that is not a String fails when
                // it is read.
                BrazeFirebaseMessagingService.Companion.k(captured as Map<String, String>)
            }

            27 -> {
                com.braze.requests.b_2.b(captured as com.braze.requests.b_2)
            }

            28 -> {
                // The component lookup yields an SdkContainer, whose dependency containers are
                // then searched for the repository.
                val container = DISdkComponent.DefaultImpls.a()
                DropInManualFlowSuccessHandler(container.resolveRequired<PrimerHeadlessRepository>())
            }

            else -> {
                // Every index that no case lists, negatives included, ends here, so a wrong
                // caseIndex shows up as a cast failure and not as an error of its own.
                com.braze.storage.u_2.a(captured as StorageRecord)
            }
        }
    }
}

/**
 * Looks [T] up under [name] in this container's registry; a registration is either a
 * factory that is invoked or a lazy value that is read.
 */
private inline fun <reified T : Any> DependencyContainer.resolveRegistered(name: String = T::class.java.name): T {
    // The key pairs the name with T's class, so the same name registered for another class misses;
    // by default the name is the Java class name, for example "okhttp3.OkHttpClient".
    val registered = a[DependencyContainer.Key(name, T::class)]
    // A factory registration is run anew on each lookup, while a Lazy registration gives its held
    // value.
    return if (registered is Function0<*>) {
        registered.invoke() as T
    } else {
        // A missing key gives null, which is neither kind, so it lands here along with any
        // registration of another kind.
        if (registered !is Lazy<*>) {
            throw IllegalStateException("Unregistered type ${T::class} for a key $name")
        }
        // With reified T this cast is checked, so a wrongly typed value throws ClassCastException,
        // which resolveRequired catches like any other Exception.
        registered.value as T
    }
}

/**
 * Tries every dependency container of this SDK container in turn; the failure messages of
 * the containers that could not provide [T] are reported together if none could.
 */
private inline fun <reified T : Any> SdkContainer.resolveRequired(name: String = T::class.java.name): T {
    // A LinkedHashSet keeps the messages in container order and drops repeats, so two containers
    // that both lack the key add one identical message once.
    val chain = LinkedHashSet<String?>()
    for (container in a.values) {
        val resolved: T? = try {
            container.resolveRegistered<T>(name)
        } catch (e: Exception) {
            chain.add(e.message)
            null
        }
        if (resolved != null) {
            // The first container that yields a value wins, and the later ones are not asked.
            return resolved
        }
    }
    // With failing messages "A" and "B" the message ends in "chain: A -> B"; with no containers at
    // all, the part after "chain: " is empty.
    throw IllegalStateException(
        "Unable to resolve type ${T::class.java.name} with dependency chain: ${chain.toList().joinToString(" -> ")}"
    )
}
