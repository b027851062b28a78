package go

import Bw.C_2
import Bw.r
import app.action.ActionHandler
import app.analytics3.MapEvent
import android.os.BatteryManager
import identity.verification.compose.BackStack
import com.braze.models.response.m_2
import com.braze.storage.SessionStorageDataStoreProvider
import com.braze.storage.b3_2
import com.braze.triggers.managers.f_2
import com.jalrador.sdk2.inquiry.selfie.u_2
import app.contentcard.ContentCardOwner2
import app.controller.SelfieStepStateManager
import io.primer.android.analytics.infrastructure.datasource.BatteryStatusDataSource
import io.primer.android.banks.di.BankIssuerContainer
import io.primer.android.configuration.data.model.ConfigurationData
import io.primer.android.core.data.datasource.BaseCacheDataSource
import io.primer.android.core.di.DependencyContainer
import io.primer.android.core.di.SdkContainer
import io.primer.android.ipay88.di.IPay88Container
import io.primer.android.ipay88.implementation.tokenization.data.mapper.IPay88TokenizationParamsMapper
import io.primer.android.ipay88.implementation.tokenization.data.model.IPay88PaymentInstrumentDataRequest
import io.primer.android.ipay88.implementation.tokenization.data.repository.IPay88TokenizationDataRepository
import io.primer.android.paymentmethods.core.configuration.domain.repository.PaymentMethodConfigurationRepository
import io.primer.android.payments.core.tokenization.data.datasource.BaseRemoteTokenizationDataSource
import io.primer.android.payments.core.tokenization.domain.repository.TokenizedPaymentMethodRepository
import io.primer.android.phoneNumber.di.PhoneNumberContainer
import io.primer.android.phoneNumber.implementation.configuration.domain.DefaultPhoneNumberConfigurationInteractor
import io.primer.android.phoneNumber.implementation.configuration.domain.model.PhoneNumberConfig
import io.primer.android.phoneNumber.implementation.configuration.domain.model.PhoneNumberConfigParams
import io.primer.android.webRedirectShared.implementation.deeplink.domain.DefaultRedirectDeeplinkInteractor
import io.primer.android.webRedirectShared.implementation.deeplink.domain.repository.RedirectDeeplinkRepository
import io.bratavo.voi.R
import io.bratavo.voi.profile.LegalLinksFragment
import io.bratavo.voi.web.WebViewFragment
import java.math.BigInteger
import login.LoginDestination
import app.navigation2.NavigationHelper
import ui.SizeProvider
import util.IntTriple
import app.webview3.WebDestination

/**
 * Packs a receiver and an integer selector into one no-argument function, so a single class can
 * stand in for many small lambdas. invoke casts target to the type that kind expects and runs that
 * case's body. A target of the wrong type makes the cast throw ClassCastException. Cases that only
 * perform an action return Unit.
 */
@Suppress("UNCHECKED_CAST")
class ProviderLambda(
    val target: Any?,
    val kind: Int,
) : () -> Any? {
    /**
     * Nothing is cached between calls, so the repository cases construct a new interactor or
     * repository object on every invocation.
     */
    override operator fun invoke(): Any? {
        val target: Any? = this.target
        // Kinds 0 to 13 are matched explicitly; any other value, including a negative one, falls
        // through to the else branch.
        return when (this.kind) {
            0 -> {
                val container = target as PhoneNumberContainer
                val name: String = container.c
                val registry = container.a
                // A registry entry may be a Function0 factory, which is invoked again on each
                // lookup, or a Lazy, whose value is computed once and then reused. Any other
                // entry, including a null result, throws with the type and key name in the
                // message.
                val repository = when (val entry = registry.get(
                    DependencyContainer.Key(name, PaymentMethodConfigurationRepository::class)
                )) {
                    is Function0<*> -> entry.invoke() as PaymentMethodConfigurationRepository<PhoneNumberConfig, PhoneNumberConfigParams>
                    is Lazy<*> -> entry.value as PaymentMethodConfigurationRepository<PhoneNumberConfig, PhoneNumberConfigParams>
                    else -> throw IllegalStateException(
                        "Unregistered type ${PaymentMethodConfigurationRepository::class} for a key $name"
                    )
                }
                DefaultPhoneNumberConfigurationInteractor(repository)
            }
            // Looks up the system service named "batterymanager"; the cast throws if the lookup
            // returns null or an object of another type.
            1 -> ((target as BatteryStatusDataSource).a
                .getSystemService("batterymanager")) as BatteryManager
            // Dispatches the PaymentRequired prerequisite event through the owner's dispatcher and
            // returns Unit rather than any result of the dispatch.
            2 -> {
                (target as ContentCardOwner2).actions.dispatcher().dispatch(MapEvent.Prerequisite.PaymentRequired)
                Unit
            }
            3 -> SessionStorageDataStoreProvider.Companion.c(target as LinkedHashMap<*, *>)
            4 -> b3_2.b(target as m_2)
            5 -> {
                val controller = target as com.jalrador.sdk2.inquiry.document.step.a_2
                controller.e(controller.b, ActionHandler.SelfieStepState.ErrorPolicy)
                Unit
            }
            6 -> {
                // The output is read from a fixed nested object rather than derived from target,
                // and only then handed to the manager.
                val output = u_2.c_2.b_2.a
                (target as SelfieStepStateManager).onOutput(output)
                Unit
            }
            7 -> {
                (target as BackStack).push(LoginDestination.LoginWithPhoneNumberScreen)
                Unit
            }
            8 -> {
                val fragment = target as LegalLinksFragment
                val navigationHelper: NavigationHelper = fragment.navigationHelper
                // Navigates from the fragment along the terms-and-conditions action, passing
                // arguments built for the TERMS_AND_CONDITIONS web destination.
                navigationHelper.navigateToFragment(
                    fragment,
                    R.id.action_legal_links_to_terms_and_conditions,
                    WebViewFragment.createArguments(WebDestination.TERMS_AND_CONDITIONS)
                )
                Unit
            }
            9 -> f_2.d(target as com.braze.triggers.actions.a_2)
            10 -> {
                // Unlike kinds 0 and 12, the key name here is the interface's Java class name
                // rather than a string read from the container.
                val name: String = RedirectDeeplinkRepository::class.java.getName()
                val registry = (target as BankIssuerContainer).a
                val repository = when (val entry = registry.get(
                    DependencyContainer.Key(name, RedirectDeeplinkRepository::class)
                )) {
                    is Function0<*> -> entry.invoke() as RedirectDeeplinkRepository
                    is Lazy<*> -> entry.value as RedirectDeeplinkRepository
                    else -> throw IllegalStateException(
                        "Unregistered type ${RedirectDeeplinkRepository::class} for a key $name"
                    )
                }
                DefaultRedirectDeeplinkInteractor(repository)
            }
            11 -> {
                val triple = target as IntTriple
                // Packs three ints into one BigInteger as 32-bit fields, with first highest:
                // (first shl 32 or second) shl 32 or third. For 1, 2, 3 this gives 2^64 + 2·2^32 +
                // 3 = 18446744082299486211, assuming non-negative components.
                BigInteger.valueOf(triple.first.toLong()).shiftLeft(32).or(
                    BigInteger.valueOf(triple.second.toLong())
                ).shiftLeft(32).or(
                    BigInteger.valueOf(triple.third.toLong())
                )
            }
            // Builds the tokenization repository from three dependencies: the remote data source
            // and the mapper come from this container's registry, and the cached configuration
            // source is searched for across the SDK containers.
            12 -> {
                val container = target as IPay88Container
                val name: String = container.c
                val registry = container.a
                val remoteDataSource = when (val entry = registry.get(
                    DependencyContainer.Key(name, BaseRemoteTokenizationDataSource::class)
                )) {
                    is Function0<*> -> entry.invoke() as BaseRemoteTokenizationDataSource<IPay88PaymentInstrumentDataRequest>
                    is Lazy<*> -> entry.value as BaseRemoteTokenizationDataSource<IPay88PaymentInstrumentDataRequest>
                    else -> throw IllegalStateException(
                        "Unregistered type ${BaseRemoteTokenizationDataSource::class} for a key $name"
                    )
                }
                // The cached configuration is not looked up in this container's own registry. It
                // is taken from whichever SDK-wide container first resolves the fixed name
                // CACHED_CONFIGURATION.
                val sdkContainer = container.b.invoke() as SdkContainer
                // A LinkedHashSet keeps failure messages in encounter order and drops repeats, so
                // an identical message from several containers is stored once; a null message is
                // kept as an entry too.
                val errors = LinkedHashSet<String?>()
                var cacheDataSource: BaseCacheDataSource<ConfigurationData, ConfigurationData>? = null
                // The first SDK container that provides the cached configuration wins; failures are collected for the error message.
                for (dependencyContainer in sdkContainer.a.values) {
                    val resolved: BaseCacheDataSource<ConfigurationData, ConfigurationData>? = try {
                        when (val entry = dependencyContainer.a.get(
                            DependencyContainer.Key("CACHED_CONFIGURATION", BaseCacheDataSource::class)
                        )) {
                            is Function0<*> -> entry.invoke() as BaseCacheDataSource<ConfigurationData, ConfigurationData>
                            is Lazy<*> -> entry.value as BaseCacheDataSource<ConfigurationData, ConfigurationData>
                            else -> throw IllegalStateException(
                                "Unregistered type ${BaseCacheDataSource::class} for a key CACHED_CONFIGURATION"
                            )
                        }
                    } catch (exception: Exception) {
                        // Any Exception, including one from a failed cast, is recorded, and the
                        // loop moves on to the next container instead of aborting.
                        errors.add(exception.message)
                        null
                    }

                    // A successful resolution cannot be null here, because the non-null cast would
                    // have thrown and been caught, so the first container that resolves wins.
                    if (resolved != null) {
                        cacheDataSource = resolved
                        break
                    }
                }

                // Reached when there are no containers or when every container failed; the message
                // joins the result of C_2.M over the collected messages with " -> ".
                if (cacheDataSource == null) {
                    throw IllegalStateException(
                        "Unable to resolve type ${BaseCacheDataSource::class.java.getName()} with dependency chain: " +
                            C_2.M(errors).joinToString(" -> ")
                    )
                }

                // The mapper comes from the same registry as the remote data source, keyed by its
                // own Java class name.
                val mapperName: String = IPay88TokenizationParamsMapper::class.java.getName()
                val mapper = when (val entry = registry.get(
                    DependencyContainer.Key(mapperName, IPay88TokenizationParamsMapper::class)
                )) {
                    is Function0<*> -> entry.invoke() as IPay88TokenizationParamsMapper
                    is Lazy<*> -> entry.value as IPay88TokenizationParamsMapper
                    else -> throw IllegalStateException(
                        "Unregistered type ${IPay88TokenizationParamsMapper::class} for a key $mapperName"
                    )
                }
                // The constructor takes its dependencies in the order remote source, cache source,
                // mapper; a failure in any lookup above throws before this line is reached.
                IPay88TokenizationDataRepository(remoteDataSource, cacheDataSource, mapper)
            }
            13 -> SizeProvider.provide(target as SizeProvider)
            else -> {
                // A null payment-method type is replaced with an empty string before being passed
                // to r.c. Each returned string gets the suffix _REDIRECTION, in order, so ["X"]
                // becomes ["X_REDIRECTION"].
                val type: String? = (target as TokenizedPaymentMethodRepository).getPaymentMethod().c
                (r.c(type ?: "") as Iterable<String>).map { it + "_REDIRECTION" }
            }
        }
    }
}
