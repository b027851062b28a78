/*
 * Packs a set of unrelated zero-argument callbacks into one Function0, choosing the body by
 * caseIndex. Each call casts target to the type its branch expects, then either performs a side
 * effect and returns Unit, or builds and returns a value. Several branches assemble payment
 * objects from dependency containers through two helpers: resolveIn reads one container, and
 * resolveFromSdk walks every container of an SdkContainer until one resolves the type. A target of
 * the wrong type for its index fails with ClassCastException at the cast.
 */
package app.dispatch8

import collections.CollectionUtils

import androidx.compose.animation.core.Transition

import app.controller.SelfieStepStateManager
import app.ui5.DeferredAction
import window.Encoder2

import com.braze.events.ContentCardsUpdatedEvent
import com.braze.triggers.managers.f_2
import com.braze.ui.contentcards.ContentCardsFragment
import com.jalrador.sdk2.inquiry.governmentid.persona_workflow.a_2
import com.jalrador.sdk2.inquiry.selfie.u_2

import io.primer.android.card.di.CardContainer
import io.primer.android.card.implementation.tokenization.data.mapper.CardTokenizationParamsMapper
import io.primer.android.card.implementation.tokenization.data.model.CardPaymentInstrumentDataRequest
import io.primer.android.card.implementation.tokenization.data.repository.CardTokenizationDataRepository
import io.primer.android.card.implementation.tokenization.domain.DefaultCardTokenizationInteractor
import io.primer.android.configuration.data.model.ConfigurationData
import io.primer.android.core.data.datasource.BaseCacheDataSource
import io.primer.android.core.di.DISdkComponent
import io.primer.android.core.di.DependencyContainer
import io.primer.android.core.di.SdkContainer
import io.primer.android.core.logging.internal.LogReporter
import io.primer.android.data.payments.forms.datasource.LocalFormDataSourceFactory
import io.primer.android.di.FormsContainer
import io.primer.android.domain.helper.CountriesRepository
import io.primer.android.klarna.di.KlarnaContainer
import io.primer.android.klarna.implementation.session.data.datasource.RemoteFinalizeKlarnaSessionDataSource
import io.primer.android.klarna.implementation.session.data.repository.FinalizeKlarnaSessionDataRepository
import io.primer.android.payments.core.tokenization.data.datasource.BaseRemoteTokenizationDataSource
import io.primer.android.payments.core.tokenization.domain.handler.PreTokenizationHandler
import io.primer.android.payments.core.tokenization.domain.repository.TokenizedPaymentMethodRepository
import io.primer.android.ui.settings.PrimerTheme
import io.bratavo.voi.feature.login.LoginHostFragment
import io.bratavo.voi.home.HomeScreenUtils
import io.bratavo.voi.ride.VehicleBoundComposeFragment
import io.bratavo.voi.vps.ui.VpsFragment

import java.lang.reflect.Modifier

/**
 * Target and caseIndex are fixed at construction, so an instance runs the same branch every time
 * it is invoked.
 */
class CaseDispatcher(val target: Any?, val caseIndex: Int) : Function0<Any?> {
    override fun invoke(): Any? {
        // Only 0 through 11 have their own branch, and every other value, negative ones included,
        // falls to the Klarna branch under else.
        when (caseIndex) {
            0 -> {
                val fc = target as FormsContainer
                // Both dependencies resolve by their class names across all containers of the
                // default SDK component, so a missing registration surfaces as
                // IllegalStateException from resolveFromSdk.
                return LocalFormDataSourceFactory(
                    resolveFromSdk<PrimerTheme>(DISdkComponent.DefaultImpls.a()),
                    resolveFromSdk<CountriesRepository>(DISdkComponent.DefaultImpls.a())
                )
            }
            1 -> {
                (target as SelfieStepStateManager).handle(u_2.c_2.b_2.a)
                return Unit
            }
            2 -> {
                val host = target as LoginHostFragment
                // raw R.id of the navigation destination
                host.navigationHelper.navigate(host, 2131361954, null)
                return Unit
            }
            3 -> {
                return f_2.a(target as LinkedHashMap<*, *>)
            }
            4 -> {
                val f = target as VpsFragment
                f.arCoreSessionHelper.start(f.requireActivity(), true)
                return Unit
            }
            5 -> {
                val enc = target as Encoder2
                // loadClass throws ClassNotFoundException when the class is absent, and getMethod
                // throws NoSuchMethodException when the method is missing. Neither is caught here,
                // so false comes back only when both exist but the checks below fail.
                val ext = (enc.classLoaderRef.value as ClassLoader).loadClass("androidx.window.extensions.WindowExtensions")
                val getWindowLayoutComponent = ext.getMethod("getWindowLayoutComponent")
                val componentClass = enc.windowLayoutComponentClass()
                // True only when the method is public and its declared return type is exactly the
                // class from windowLayoutComponentClass. A subclass or superclass gives false
                // because Class equality is identity.
                return Modifier.isPublic(getWindowLayoutComponent.modifiers) && getWindowLayoutComponent.returnType.equals(componentClass)
            }
            6 -> {
                val host = target as VehicleBoundComposeFragment
                // Falls back to the fragment itself when no home fragment is found, so this branch
                // never returns null.
                return HomeScreenUtils.findHomeFragment(host) ?: host
            }
            7 -> {
                val c = target as CardContainer
                // The remote source is looked up under the name held in c.c instead of the default
                // class-name key.
                val source = resolveFromSdk<BaseRemoteTokenizationDataSource<CardPaymentInstrumentDataRequest>>(DISdkComponent.DefaultImpls.a(), c.c)
                // The cache is looked up under the fixed name "CACHED_CONFIGURATION", the same key
                // the else branch uses.
                val cacheSource = resolveFromSdk<BaseCacheDataSource<ConfigurationData, ConfigurationData>>(DISdkComponent.DefaultImpls.a(), "CACHED_CONFIGURATION")
                // The mapper is read from the card container alone, not by the SDK-wide search, so
                // it must be registered in c itself.
                val mapper = resolveIn<CardTokenizationParamsMapper>(c)
                val repository = CardTokenizationDataRepository(source, cacheSource, mapper)
                val tokenizedRepository = resolveFromSdk<TokenizedPaymentMethodRepository>(DISdkComponent.DefaultImpls.a())
                val handler = resolveFromSdk<PreTokenizationHandler>(DISdkComponent.DefaultImpls.a())
                val reporter = resolveFromSdk<LogReporter>(DISdkComponent.DefaultImpls.a())
                // Each resolveFromSdk call above walks the containers afresh, so four separate
                // searches feed this interactor besides the one for the cache.
                return DefaultCardTokenizationInteractor(repository, tokenizedRepository, handler, reporter)
            }
            8 -> {
                (target as DeferredAction).invoke()
                return Unit
            }
            9 -> {
                return ContentCardsFragment.X(target as ContentCardsUpdatedEvent)
            }
            10 -> {
                return (target as Transition<*>).f()
            }
            11 -> {
                (target as a_2).e()
                return Unit
            }
            else -> {
                val container = target as KlarnaContainer
                val source = resolveIn<RemoteFinalizeKlarnaSessionDataSource>(container)
                // Here the SDK container comes from container.b rather than the default component,
                // and the cast fails with ClassCastException if the invoke result is not an
                // SdkContainer.
                val cacheSource = resolveFromSdk<BaseCacheDataSource<ConfigurationData, ConfigurationData>>(container.b.invoke() as SdkContainer, "CACHED_CONFIGURATION")
                return FinalizeKlarnaSessionDataRepository(source, cacheSource)
            }
        }
    }

    // Looks the dependency up in a single container; a registered entry is either a factory or a Lazy.
    private inline fun <reified T : Any> resolveIn(container: DependencyContainer, name: String = T::class.java.name): T {
        // The key pairs the name with T's KClass, so the same name registered for another type
        // does not match. For example, resolveIn<CardTokenizationParamsMapper>(c) looks up Key(the
        // mapper's binary class name, CardTokenizationParamsMapper::class).
        val entry = container.a[DependencyContainer.Key(name, T::class)]
        // A Function0 entry is called on every lookup, so each call gets whatever the factory
        // returns that time, while a Lazy hands back its single held value.
        return if (entry is Function0<*>) {
            entry.invoke() as T
        } else {
            // An absent key yields null, which is neither kind, so missing and wrongly typed
            // entries both end in this exception.
            if (entry !is Lazy<*>) {
                throw IllegalStateException("Unregistered type ${T::class} for a key $name")
            }
            entry.value as T
        }
    }

    // Tries every container of the SDK in turn and collects the failure messages for the error.
    private inline fun <reified T : Any> resolveFromSdk(sdkContainer: SdkContainer, name: String = T::class.java.name): T {
        // LinkedHashSet keeps failure messages in container order, drops repeated messages and
        // admits null ones.
        val errors = LinkedHashSet<String?>()
        val containers: Collection<DependencyContainer> = sdkContainer.a.values
        var resolved: T? = null
        // Containers are tried in the iteration order of sdkContainer.a's values, and the first
        // that resolves ends the loop.
        for (dependencyContainer in containers) {
            resolved = try {
                resolveIn<T>(dependencyContainer, name)
            } catch (e: Exception) {
                errors.add(e.message)
                null
            }
            if (resolved != null) break
        }
        // For example, two containers failing with messages m1 and m2 give the chain "m1 -> m2".
        // With no containers at all the chain is empty.
        return resolved ?: throw IllegalStateException(
            "Unable to resolve type ${T::class.java.name} with dependency chain: " +
                CollectionUtils.joinToString(CollectionUtils.toList(errors), " -> ", null, null, 0, null, null, 62)
        )
    }
}
