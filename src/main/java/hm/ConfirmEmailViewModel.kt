/*
 * Runs one stored action chosen by an integer kind. Each call casts the held target to the type
 * that kind expects, then builds a service, triggers a UI or navigation side effect, or checks a
 * class by reflection. Services come from dependency containers by one rule: a Function0 entry
 * under a DependencyContainer.Key is called, a Lazy entry gives its value, and anything else
 * throws. Side-effect kinds return Unit, so every result fits Any?. A kind outside 0..13 falls to
 * the Klarna branch, where an unrelated target fails with a ClassCastException.
 */
package hm

import Fe.ReflectionUtils
import android.graphics.Rect
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import com.braze.support.BrazeImageUtils
import com.jalrador.sdk2.inquiry.governmentid.persona_workflow.a_2
import workflow2.OutputEmitter
import h.MediaRequest
import app.action.ImagePicker
import app.action.PermissionScreen
import io.primer.android.analytics.di.AnalyticsContainer
import io.primer.android.analytics.domain.AnalyticsInteractor
import io.primer.android.analytics.domain.repository.AnalyticsRepository
import io.primer.android.card.di.CardContainer
import io.primer.android.card.implementation.tokenization.domain.model.CardPaymentInstrumentParams
import io.primer.android.card.implementation.tokenization.presentation.CardTokenizationDelegate
import io.primer.android.core.di.DependencyContainer
import io.primer.android.core.di.SdkContainer
import io.primer.android.core.logging.internal.LogReporter
import io.primer.android.data.payments.forms.datasource.LocalFormDataSourceFactory
import io.primer.android.data.payments.forms.repository.FormsDataRepository
import io.primer.android.di.FormsContainer
import io.primer.android.klarna.di.KlarnaContainer
import io.primer.android.klarna.implementation.session.domain.KlarnaCustomerTokenInteractor
import io.primer.android.klarna.implementation.session.domain.repository.KlarnaCustomerTokenRepository
import io.primer.android.payments.core.tokenization.domain.TokenizationInteractor
import io.bratavo.voi.feature.login.LoginHostFragment
import io.bratavo.voi.home.HomeScreenUtils
import io.bratavo.voi.ride.VehicleScanResolverFragment
import io.bratavo.voi.wallet.WalletViewModel
import java.io.File
import java.lang.reflect.Modifier
import app.controller.SelectionController
import app.connection.CaptureUi
import u4.WindowExtensionsValidator
import ride.StackBarMessageConsumer

// Runs the deferred action selected by [kind] against [target].
class ConfirmEmailViewModel(val target: Any?, val kind: Int) : () -> Any? {

    /**
     * Unchecked casts are needed in kind 12, where the generic TokenizationInteractor comes back
     * with its type argument erased.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(): Any? {
        // kind is fixed at construction, so every invoke on one instance runs the same branch.
        // target is cast without checks, so a mismatched pair throws ClassCastException.
        when (kind) {
            0 -> {
                val name = AnalyticsRepository::class.java.name
                val container = target as AnalyticsContainer
                // The key pairs the fully qualified class name with its KClass, so the lookup only
                // finds a registration made with both.
                val factory = container.a[DependencyContainer.Key(name, AnalyticsRepository::class)]
                // A Function0 entry is called on every resolution and can return a new instance
                // each time. A Lazy entry creates its value once and then reuses it.
                val repository = if (factory is Function0<*>) {
                    factory.invoke() as AnalyticsRepository
                } else {
                    if (factory !is Lazy<*>) {
                        // A missing entry also ends here, because null is neither a Function0 nor
                        // a Lazy.
                        throw IllegalStateException("Unregistered type ${AnalyticsRepository::class} for a key $name")
                    }
                    factory.value as AnalyticsRepository
                }
                // The repository is resolved before the reporter search, so a missing repository
                // throws before any container is tried.
                val sdkContainer = container.b.invoke() as SdkContainer
                val reporterName = LogReporter::class.java.name
                // Messages of every container that failed to resolve the reporter
                val errors = LinkedHashSet<String?>()
                var reporter: LogReporter? = null
                // Containers are tried in the iteration order of the values. The first one that
                // yields a reporter wins, and the rest are not consulted.
                for (dependencyContainer in sdkContainer.a.values) {
                    // A failure in one container is caught so the search can go on. Only Exception
                    // is caught, so an Error still propagates.
                    val resolved: LogReporter? = try {
                        val reporterFactory = dependencyContainer.a[DependencyContainer.Key(reporterName, LogReporter::class)]
                        if (reporterFactory is Function0<*>) {
                            reporterFactory.invoke() as LogReporter
                        } else {
                            if (reporterFactory !is Lazy<*>) {
                                throw IllegalStateException("Unregistered type ${LogReporter::class} for a key $reporterName")
                            }
                            reporterFactory.value as LogReporter
                        }
                    } catch (e: Exception) {
                        // The set keeps first-seen order and drops repeats. If two containers fail
                        // with the same "Unregistered type" text, that text appears once in the
                        // chain.
                        errors.add(e.message)
                        null
                    }
                    if (resolved != null) {
                        reporter = resolved
                        break
                    }
                }
                // Also reached when there are no containers, which leaves nothing after the colon
                // in the message.
                if (reporter == null) {
                    throw IllegalStateException(
                        "Unable to resolve type ${LogReporter::class.java.name} with dependency chain: " +
                            errors.toList().joinToString(" -> ")
                    )
                }
                // Each invoke builds a new interactor from the two resolved dependencies.
                return AnalyticsInteractor(repository, reporter)
            }
            1 -> {
                (target as PermissionScreen.State.Prompt).requestPermissionsBlock.invoke()
                return Unit
            }
            2 -> {
                val launcher = (target as ImagePicker.Launchers).pickMediaLauncher
                val mediaType = ActivityResultContracts.PickVisualMedia.d_2.a
                val maxItems = ActivityResultContracts.PickMultipleVisualMedia.a_2.a()
                val defaultTab = ActivityResultContracts.PickVisualMedia.b_2.a_2.a
                // The builder's values are copied field by field into a new MediaRequest. Only
                // that request is passed to the launcher.
                val builder = MediaRequest.Builder()
                builder.mediaType = mediaType
                builder.maxItems = maxItems
                builder.defaultTab = defaultTab
                val request = MediaRequest()
                request.mediaType = builder.mediaType
                request.maxItems = builder.maxItems
                request.defaultTab = builder.defaultTab
                // The second argument passes no launch options.
                launcher.launch(request, null)
                return Unit
            }
            3 -> {
                val name = LocalFormDataSourceFactory::class.java.name
                val factory = (target as FormsContainer).a[DependencyContainer.Key(name, LocalFormDataSourceFactory::class)]
                val dataSourceFactory = if (factory is Function0<*>) {
                    factory.invoke() as LocalFormDataSourceFactory
                } else {
                    if (factory !is Lazy<*>) {
                        throw IllegalStateException("Unregistered type ${LocalFormDataSourceFactory::class} for a key $name")
                    }
                    factory.value as LocalFormDataSourceFactory
                }
                // Each call wraps the resolved factory in a new repository. The factory itself is
                // shared across calls only when it was registered as a Lazy.
                return FormsDataRepository(dataSourceFactory)
            }
            4 -> return BrazeImageUtils.f(target as File)
            5 -> {
                val controller = target as SelectionController
                // The controller's own selection and config are passed back to it.
                controller.loadSelectedImage(controller.selection, controller.config)
                return Unit
            }
            6 -> {
                val fragment = target as LoginHostFragment
                // The fragment itself is the navigation source, and no arguments are passed.
                fragment.navigationHelper.navigate(fragment, 2131361956, null)
                return Unit
            }
            7 -> {
                (target as (String) -> Any?).invoke("scooter")
                return Unit
            }
            8 -> {
                val model = target as WalletViewModel
                val events = model.uiEvents
                val resourceProvider = model.resourceProvider
                // The title uses the vararg overload with no format arguments, while the message
                // uses the single-argument overload.
                val title = resourceProvider.getFormattedString(2132022276, *emptyArray<Any>())
                val message = resourceProvider.getFormattedString(2132022275)
                // The toast is posted as an event instead of being shown here.
                events.post(WalletViewModel.UiEvent.ShowToastMessage(title, message))
                return Unit
            }
            9 -> {
                // The class is loaded through the validator's loader. If the class or a getter is
                // missing, loadClass or getMethod throws and nothing here catches it, so the
                // caller sees an exception rather than false.
                val featureClass = (target as WindowExtensionsValidator).loader
                    .loadClass("androidx.window.extensions.layout.FoldingFeature")
                val getBounds = featureClass.getMethod("getBounds")
                val getType = featureClass.getMethod("getType")
                val getState = featureClass.getMethod("getState")
                // Short-circuit evaluation stops at the first failed check. The result is true
                // only when getBounds returns Rect, getType and getState return primitive int, and
                // all three are public.
                return ReflectionUtils.doesReturn(getBounds, Rect::class.java) &&
                    Modifier.isPublic(getBounds.modifiers) &&
                    ReflectionUtils.doesReturn(getType, Int::class.java) &&
                    Modifier.isPublic(getType.modifiers) &&
                    ReflectionUtils.doesReturn(getState, Int::class.java) &&
                    Modifier.isPublic(getState.modifiers)
            }
            10 -> {
                (target as StackBarMessageConsumer).consume()
                return Unit
            }
            11 -> {
                val fragment: Fragment = target as VehicleScanResolverFragment
                // Falls back to the fragment itself when no home fragment is found, so this branch
                // never returns null.
                return HomeScreenUtils.findHomeFragment(fragment) ?: fragment
            }
            12 -> {
                val container = target as CardContainer
                // Unlike the other branches, the key name comes from the container instead of from
                // the class name, so the registration must use that same string.
                val key = container.c
                val factory = container.a[DependencyContainer.Key(key, TokenizationInteractor::class)]
                val interactor = if (factory is Function0<*>) {
                    factory.invoke() as TokenizationInteractor<CardPaymentInstrumentParams>
                } else {
                    if (factory !is Lazy<*>) {
                        throw IllegalStateException("Unregistered type ${TokenizationInteractor::class} for a key $key")
                    }
                    factory.value as TokenizationInteractor<CardPaymentInstrumentParams>
                }
                return CardTokenizationDelegate(interactor)
            }
            13 -> {
                // The cast target is used only through OutputEmitter, and each invoke emits one
                // ActionTrigger event.
                val emitter: OutputEmitter = target as a_2
                emitter.emitOutput(CaptureUi.CaptureUiEvents.ActionTrigger)
                return Unit
            }
            else -> {
                // This branch handles kind 14 and every other value outside 0..13, including
                // negative ones.
                val name = KlarnaCustomerTokenRepository::class.java.name
                val factory = (target as KlarnaContainer).a[DependencyContainer.Key(name, KlarnaCustomerTokenRepository::class)]
                val repository = if (factory is Function0<*>) {
                    factory.invoke() as KlarnaCustomerTokenRepository
                } else {
                    if (factory !is Lazy<*>) {
                        throw IllegalStateException("Unregistered type ${KlarnaCustomerTokenRepository::class} for a key $name")
                    }
                    factory.value as KlarnaCustomerTokenRepository
                }
                return KlarnaCustomerTokenInteractor(repository)
            }
        }
    }
}
