/*
 * Runs one of many deferred bodies picked by an integer kind, so one Function0 class carries many
 * different bodies. Some kinds hand the argument to a describe function, some trigger a UI or
 * event side effect and yield Unit, and the rest build an object by pulling its dependencies out
 * of DependencyContainer registries. Those lookups share one rule: a registry entry keyed by type
 * name and class is either a Function0, called anew for each lookup, or a Lazy, whose value is
 * read; anything else is an error. When a dependency may live in any container of an SdkContainer,
 * containers are tried in map order and the first success wins, while failure messages are
 * gathered into the exception thrown if none succeeds.
 */
package app.factory2

import android.content.Context
import android.net.Uri
import androidx.compose.animation.core.Transition
import app.dorlenex.SwitchFunction
import collections.CollectionUtils
import com.braze.models.response.BrazeResponse
import com.braze.requests.BrazeResponseHelper
import com.braze.requests.framework.BrazeRequest
import com.braze.requests.framework.BrazeRequestExecutor
import com.braze.storage.BrazeStorageProvider
import com.braze.storage.SdkMetadataDataStoreProvider
import com.braze.support.BrazeImageUtils
import com.braze.triggers.actions.TriggerActionHelper
import com.braze.triggers.managers.TriggerManagerHelper
import com.google.android.gms.internal.measurement.MeasurementHelper
import dialog.BaseDialog
import io.primer.android.analytics.di.AnalyticsContainer
import io.primer.android.analytics.infrastructure.datasource.MetaDataSource
import io.primer.android.card.di.CardContainer
import io.primer.android.card.implementation.validation.domain.CardInputDataValidator
import io.primer.android.checkoutModules.domain.repository.CheckoutModuleRepository
import io.primer.android.clientToken.core.token.domain.repository.ClientTokenRepository
import io.primer.android.clientToken.core.validation.domain.repository.ValidateClientTokenRepository
import io.primer.android.configuration.data.model.ConfigurationData
import io.primer.android.core.data.datasource.BaseCacheDataSource
import io.primer.android.core.di.DISdkComponent
import io.primer.android.core.di.DependencyContainer
import io.primer.android.core.di.SdkContainer
import io.primer.android.data.settings.internal.PrimerConfig
import io.primer.android.googlepay.di.GooglePayContainer
import io.primer.android.googlepay.implementation.validation.GooglePayValidPaymentDataMethodRule
import io.primer.android.googlepay.implementation.validation.GooglePayValidationRulesResolver
import io.primer.android.klarna.di.KlarnaContainer
import io.primer.android.klarna.implementation.session.data.datasource.RemoteKlarnaCheckoutPaymentSessionDataSource
import io.primer.android.klarna.implementation.session.data.datasource.RemoteKlarnaVaultPaymentSessionDataSource
import io.primer.android.klarna.implementation.session.data.repository.KlarnaSessionDataRepository
import io.primer.android.payments.core.helpers.CheckoutAdditionalInfoHandler
import io.primer.android.payments.core.tokenization.domain.repository.TokenizedPaymentMethodRepository
import io.primer.android.stripe.ach.di.StripeContainer
import io.primer.android.stripe.ach.implementation.payment.resume.clientToken.data.StripeAchPaymentMethodClientTokenParser
import io.primer.android.stripe.ach.implementation.payment.resume.handler.StripeAchResumeDecisionHandler
import io.primer.android.webredirect.WebRedirectPaymentMethod
import io.bratavo.voi.R
import io.bratavo.voi.ride.group.GroupRidesTermsFragment
import io.bratavo.voi.ride.rides2.RideDialogRequest
import io.bratavo.voi.ride.rides2.RidesViewModel
import measure.MeasuredItems
import java.util.LinkedHashMap
import java.util.LinkedHashSet

// Deferred body chosen by [kind]; [arg] is the value the chosen body works on.
class DependencyFactory(val arg: Any?, val kind: Int) : Function0<Any?> {
  /**
   * Evaluates the body for kind each time it is called. Nothing is cached between calls, so two
   * invocations of a resolving kind repeat the lookups and may return distinct instances when the
   * registry holds Function0 entries. An arg of the wrong type for the chosen kind ends in a
   * ClassCastException at the first cast.
   */
  override fun invoke(): Any? {
    val b1 = arg
    // Kinds 0 through 16 have their own branches. Every other value, negative ones included, falls
    // to the final branch, which expects a RidesViewModel.
    return when (kind) {
      // These kinds pass the cast argument straight to a describe function and return whatever it
      // returns.
      0 -> BrazeResponseHelper.describe(b1 as BrazeResponse)
      1 -> BrazeRequestExecutor.describe(b1 as BrazeRequest)
      2 -> {
        // The SdkContainer is obtained from the container's provider at call time, on every
        // invocation.
        val container = (b1 as AnalyticsContainer).sdkContainerProvider.invoke() as SdkContainer
        val name = Context::class.java.name
        // The LinkedHashSet keeps failure messages in the order the containers were tried and
        // drops repeats, so three containers failing with the same text add a single entry to the
        // chain. Exception messages may be null, hence String?.
        val collection = LinkedHashSet<String?>()
        var context: Context? = null
        // Ask every registered container in turn, remembering why each one failed
        for (dependencyContainer in container.containers.values) {
          // Each attempt reassigns context, so a failure in this container leaves it null before
          // the break check.
          context = try {
            // Keys pair the fully qualified class name with the KClass, so a registration of the
            // same class under another name does not match.
            val registered = dependencyContainer.registry[DependencyContainer.Key(name, Context::class)]
            // A Function0 entry is a factory and is called on every lookup. A Lazy entry yields
            // the one value it caches.
            if (registered is Function0<*>) {
              // If the factory returns null or a non-Context object, the cast throws and the catch
              // below records the message and moves on to the next container.
              registered.invoke() as Context
            } else {
              if (registered !is Lazy<*>) {
                // A missing key arrives here as null, which is neither Function0 nor Lazy. Absence
                // is therefore reported as an exception and handled like any other failure.
                throw IllegalStateException("Unregistered type ${Context::class} for a key $name")
              }
              registered.value as Context
            }
          } catch (e: Exception) {
            collection.add(e.message)
            null
          }
          // Stops at the first container that supplies a Context. Example: for containers [A, B],
          // where A lacks the key and B holds a Lazy, A's message is recorded, B's value is
          // returned and later containers are never queried.
          if (context != null) break
        }
        // Reached when every container failed, or when there were no containers at all. In the
        // latter case the set is empty and the chain lists no messages.
        if (context == null) {
          // Joins the collected messages with " -> " in the order the containers were tried, so
          // two failures read "messageA -> messageB".
          val chain = CollectionUtils.joinToString(CollectionUtils.toList(collection), " -> ", null, null, 0, null, null, 62)
          throw IllegalStateException("Unable to resolve type ${Context::class.java.name} with dependency chain: $chain")
        }
        MetaDataSource(context)
      }
      3 -> {
        (b1 as BaseDialog.Rendering.Holder).callback.invoke()
        Unit
      }
      4 -> SdkMetadataDataStoreProvider.Companion.describe(b1 as List<*>)
      5 -> BrazeStorageProvider.describe(b1 as BrazeStorageProvider)
      6 -> BrazeImageUtils.describe(b1 as Uri)
      7 -> TriggerActionHelper.describe(b1 as TriggerActionHelper)
      8 -> {
        val name = GooglePayValidPaymentDataMethodRule::class.java.name
        // Unlike the Context lookup, this reads only the GooglePayContainer's own registry and has
        // no try/catch. A missing or mistyped rule therefore propagates at once, and no dependency
        // chain is built.
        val registered = (b1 as GooglePayContainer).registry[DependencyContainer.Key(name, GooglePayValidPaymentDataMethodRule::class)]
        val rule = if (registered is Function0<*>) {
          registered.invoke() as GooglePayValidPaymentDataMethodRule
        } else {
          if (registered !is Lazy<*>) {
            throw IllegalStateException("Unregistered type ${GooglePayValidPaymentDataMethodRule::class} for a key $name")
          }
          registered.value as GooglePayValidPaymentDataMethodRule
        }
        GooglePayValidationRulesResolver(rule)
      }
      9 -> TriggerManagerHelper.describe(b1 as LinkedHashMap<*, *>)
      10 -> {
        (b1 as MeasuredItems.MeasuredItemFactory).measurementScope.getThis().send(MeasurementHelper.wrap(SwitchFunction(19)))
        Unit
      }
      11 -> {
        b1 as WebRedirectPaymentMethod
        // Yields the SdkContainer from DISdkComponent's default implementation. An arg that is not
        // a WebRedirectPaymentMethod still fails the cast first.
        DISdkComponent.DefaultImpls.getSdkContainer()
      }
      12 -> {
        val fragment = b1 as GroupRidesTermsFragment
        // Pops the navigation back stack to the destination with id
        // inviteToRideForConsentFragment, through the fragment's own navigation helper.
        fragment.navigationHelper.popBackTo(fragment, R.id.inviteToRideForConsentFragment)
        Unit
      }
      13 -> {
        (b1 as CardContainer).sdkComponent
        // Here the SdkContainer comes from DISdkComponent's default implementation rather than
        // from a container's provider. The search over its containers follows the same
        // first-success rule as kind 2.
        val container = DISdkComponent.DefaultImpls.getSdkContainer()
        val name = CheckoutModuleRepository::class.java.name
        val collection = LinkedHashSet<String?>()
        var repository: CheckoutModuleRepository? = null
        for (dependencyContainer in container.containers.values) {
          repository = try {
            val registered = dependencyContainer.registry[DependencyContainer.Key(name, CheckoutModuleRepository::class)]
            if (registered is Function0<*>) {
              registered.invoke() as CheckoutModuleRepository
            } else {
              if (registered !is Lazy<*>) {
                throw IllegalStateException("Unregistered type ${CheckoutModuleRepository::class} for a key $name")
              }
              registered.value as CheckoutModuleRepository
            }
          } catch (e: Exception) {
            collection.add(e.message)
            null
          }
          if (repository != null) break
        }
        if (repository == null) {
          val chain = CollectionUtils.joinToString(CollectionUtils.toList(collection), " -> ", null, null, 0, null, null, 62)
          throw IllegalStateException("Unable to resolve type ${CheckoutModuleRepository::class.java.name} with dependency chain: $chain")
        }
        CardInputDataValidator(repository)
      }
      14 -> {
        // The parser is read from the StripeContainer's own registry and fails fast. The four
        // dependencies after it are searched across the containers of the SDK container.
        val name = StripeAchPaymentMethodClientTokenParser::class.java.name
        val container = b1 as StripeContainer
        val registered = container.registry[DependencyContainer.Key(name, StripeAchPaymentMethodClientTokenParser::class)]
        val parser = if (registered is Function0<*>) {
          registered.invoke() as StripeAchPaymentMethodClientTokenParser
        } else {
          if (registered !is Lazy<*>) {
            throw IllegalStateException("Unregistered type ${StripeAchPaymentMethodClientTokenParser::class} for a key $name")
          }
          registered.value as StripeAchPaymentMethodClientTokenParser
        }
        // The provider is called again before each search, so each dependency is looked up in
        // whatever container it returns at that moment.
        val provider = container.sdkContainerProvider

        val container1 = provider.invoke() as SdkContainer
        val name1 = TokenizedPaymentMethodRepository::class.java.name
        val collection = LinkedHashSet<String?>()
        // Dependencies are resolved in constructor order, and the first one that cannot be found
        // throws before later ones are attempted. For example, a missing ClientTokenRepository is
        // reported only if the two repositories before it resolved.
        var repository: TokenizedPaymentMethodRepository? = null
        for (dependencyContainer in container1.containers.values) {
          repository = try {
            val registered1 = dependencyContainer.registry[DependencyContainer.Key(name1, TokenizedPaymentMethodRepository::class)]
            if (registered1 is Function0<*>) {
              registered1.invoke() as TokenizedPaymentMethodRepository
            } else {
              if (registered1 !is Lazy<*>) {
                throw IllegalStateException("Unregistered type ${TokenizedPaymentMethodRepository::class} for a key $name1")
              }
              registered1.value as TokenizedPaymentMethodRepository
            }
          } catch (e: Exception) {
            collection.add(e.message)
            null
          }
          if (repository != null) break
        }
        if (repository == null) {
          val chain = CollectionUtils.joinToString(CollectionUtils.toList(collection), " -> ", null, null, 0, null, null, 62)
          throw IllegalStateException("Unable to resolve type ${TokenizedPaymentMethodRepository::class.java.name} with dependency chain: $chain")
        }

        val container2 = provider.invoke() as SdkContainer
        val name2 = ValidateClientTokenRepository::class.java.name
        val collection2 = LinkedHashSet<String?>()
        var repository1: ValidateClientTokenRepository? = null
        for (dependencyContainer in container2.containers.values) {
          repository1 = try {
            val registered1 = dependencyContainer.registry[DependencyContainer.Key(name2, ValidateClientTokenRepository::class)]
            if (registered1 is Function0<*>) {
              registered1.invoke() as ValidateClientTokenRepository
            } else {
              if (registered1 !is Lazy<*>) {
                throw IllegalStateException("Unregistered type ${ValidateClientTokenRepository::class} for a key $name2")
              }
              registered1.value as ValidateClientTokenRepository
            }
          } catch (e: Exception) {
            collection2.add(e.message)
            null
          }
          if (repository1 != null) break
        }
        if (repository1 == null) {
          val chain = CollectionUtils.joinToString(CollectionUtils.toList(collection2), " -> ", null, null, 0, null, null, 62)
          throw IllegalStateException("Unable to resolve type ${ValidateClientTokenRepository::class.java.name} with dependency chain: $chain")
        }

        val container3 = provider.invoke() as SdkContainer
        val name3 = ClientTokenRepository::class.java.name
        // Each search has its own message set, so a failure chain describes only the type that
        // failed.
        val collection4 = LinkedHashSet<String?>()
        var repository2: ClientTokenRepository? = null
        for (dependencyContainer in container3.containers.values) {
          repository2 = try {
            val registered1 = dependencyContainer.registry[DependencyContainer.Key(name3, ClientTokenRepository::class)]
            if (registered1 is Function0<*>) {
              registered1.invoke() as ClientTokenRepository
            } else {
              if (registered1 !is Lazy<*>) {
                throw IllegalStateException("Unregistered type ${ClientTokenRepository::class} for a key $name3")
              }
              registered1.value as ClientTokenRepository
            }
          } catch (e: Exception) {
            collection4.add(e.message)
            null
          }
          if (repository2 != null) break
        }
        if (repository2 == null) {
          val chain = CollectionUtils.joinToString(CollectionUtils.toList(collection4), " -> ", null, null, 0, null, null, 62)
          throw IllegalStateException("Unable to resolve type ${ClientTokenRepository::class.java.name} with dependency chain: $chain")
        }

        val container4 = provider.invoke() as SdkContainer
        val name4 = CheckoutAdditionalInfoHandler::class.java.name
        val collection6 = LinkedHashSet<String?>()
        var handler: CheckoutAdditionalInfoHandler? = null
        for (dependencyContainer in container4.containers.values) {
          handler = try {
            val registered1 = dependencyContainer.registry[DependencyContainer.Key(name4, CheckoutAdditionalInfoHandler::class)]
            if (registered1 is Function0<*>) {
              registered1.invoke() as CheckoutAdditionalInfoHandler
            } else {
              if (registered1 !is Lazy<*>) {
                throw IllegalStateException("Unregistered type ${CheckoutAdditionalInfoHandler::class} for a key $name4")
              }
              registered1.value as CheckoutAdditionalInfoHandler
            }
          } catch (e: Exception) {
            collection6.add(e.message)
            null
          }
          if (handler != null) break
        }
        if (handler == null) {
          val chain = CollectionUtils.joinToString(CollectionUtils.toList(collection6), " -> ", null, null, 0, null, null, 62)
          throw IllegalStateException("Unable to resolve type ${CheckoutAdditionalInfoHandler::class.java.name} with dependency chain: $chain")
        }
        // Arguments follow the order of resolution: parser, tokenized payment method repository,
        // client token validation repository, client token repository and additional-info handler.
        StripeAchResumeDecisionHandler(parser, repository, repository1, repository2, handler)
      }
      // Like kinds 0 and 1, hands the cast argument to a describe function and returns its result.
      15 -> Transition.describe(b1 as Transition<*>)
      16 -> {
        val name = RemoteKlarnaCheckoutPaymentSessionDataSource::class.java.name
        // As in kind 14, the first dependency comes from the KlarnaContainer's own registry,
        // without the fallback search. Three more are then searched across the SDK container.
        val container = b1 as KlarnaContainer
        val registered = container.registry[DependencyContainer.Key(name, RemoteKlarnaCheckoutPaymentSessionDataSource::class)]
        val source = if (registered is Function0<*>) {
          registered.invoke() as RemoteKlarnaCheckoutPaymentSessionDataSource
        } else {
          if (registered !is Lazy<*>) {
            throw IllegalStateException("Unregistered type ${RemoteKlarnaCheckoutPaymentSessionDataSource::class} for a key $name")
          }
          registered.value as RemoteKlarnaCheckoutPaymentSessionDataSource
        }
        val provider = container.sdkContainerProvider

        val container1 = provider.invoke() as SdkContainer
        val name1 = RemoteKlarnaVaultPaymentSessionDataSource::class.java.name
        val collection = LinkedHashSet<String?>()
        var source1: RemoteKlarnaVaultPaymentSessionDataSource? = null
        for (dependencyContainer in container1.containers.values) {
          source1 = try {
            val registered1 = dependencyContainer.registry[DependencyContainer.Key(name1, RemoteKlarnaVaultPaymentSessionDataSource::class)]
            if (registered1 is Function0<*>) {
              registered1.invoke() as RemoteKlarnaVaultPaymentSessionDataSource
            } else {
              if (registered1 !is Lazy<*>) {
                throw IllegalStateException("Unregistered type ${RemoteKlarnaVaultPaymentSessionDataSource::class} for a key $name1")
              }
              registered1.value as RemoteKlarnaVaultPaymentSessionDataSource
            }
          } catch (e: Exception) {
            collection.add(e.message)
            null
          }
          if (source1 != null) break
        }
        if (source1 == null) {
          val chain = CollectionUtils.joinToString(CollectionUtils.toList(collection), " -> ", null, null, 0, null, null, 62)
          throw IllegalStateException("Unable to resolve type ${RemoteKlarnaVaultPaymentSessionDataSource::class.java.name} with dependency chain: $chain")
        }

        val container2 = provider.invoke() as SdkContainer
        val collection2 = LinkedHashSet<String?>()
        var source2: BaseCacheDataSource<ConfigurationData, ConfigurationData>? = null
        for (dependencyContainer in container2.containers.values) {
          source2 = try {
            // This key uses the fixed name CACHED_CONFIGURATION paired with BaseCacheDataSource,
            // so the entry must have been registered under that name. A cache registered under its
            // class name would not be returned here.
            val registered1 = dependencyContainer.registry[DependencyContainer.Key("CACHED_CONFIGURATION", BaseCacheDataSource::class)]
            if (registered1 is Function0<*>) {
              // The generic cast is unchecked. Only BaseCacheDataSource itself is verified at
              // runtime, not its ConfigurationData type arguments.
              registered1.invoke() as BaseCacheDataSource<ConfigurationData, ConfigurationData>
            } else {
              if (registered1 !is Lazy<*>) {
                throw IllegalStateException("Unregistered type ${BaseCacheDataSource::class} for a key CACHED_CONFIGURATION")
              }
              registered1.value as BaseCacheDataSource<ConfigurationData, ConfigurationData>
            }
          } catch (e: Exception) {
            collection2.add(e.message)
            null
          }
          if (source2 != null) break
        }
        if (source2 == null) {
          val chain = CollectionUtils.joinToString(CollectionUtils.toList(collection2), " -> ", null, null, 0, null, null, 62)
          // The message names the raw BaseCacheDataSource class, not its type arguments or the
          // string key it was looked up by.
          throw IllegalStateException("Unable to resolve type ${BaseCacheDataSource::class.java.name} with dependency chain: $chain")
        }

        val container3 = provider.invoke() as SdkContainer
        val name2 = PrimerConfig::class.java.name
        val collection4 = LinkedHashSet<String?>()
        var config: PrimerConfig? = null
        for (dependencyContainer in container3.containers.values) {
          config = try {
            val registered1 = dependencyContainer.registry[DependencyContainer.Key(name2, PrimerConfig::class)]
            if (registered1 is Function0<*>) {
              registered1.invoke() as PrimerConfig
            } else {
              if (registered1 !is Lazy<*>) {
                throw IllegalStateException("Unregistered type ${PrimerConfig::class} for a key $name2")
              }
              registered1.value as PrimerConfig
            }
          } catch (e: Exception) {
            collection4.add(e.message)
            null
          }
          if (config != null) break
        }
        if (config == null) {
          val chain = CollectionUtils.joinToString(CollectionUtils.toList(collection4), " -> ", null, null, 0, null, null, 62)
          throw IllegalStateException("Unable to resolve type ${PrimerConfig::class.java.name} with dependency chain: $chain")
        }
        // Built from the checkout session source, the vault session source, the cached
        // configuration and PrimerConfig, in the order they were resolved above.
        KlarnaSessionDataRepository(source, source1, source2, config)
      }
      else -> {
        (b1 as RidesViewModel).formEventDelegate.emit(RideDialogRequest.ChildSeatConfirmation)
        Unit
      }
    }
  }
}
