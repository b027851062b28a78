/*
 * Implements a zero-argument function whose behavior is picked by an integer id and applied to one
 * captured receiver, so a single class can serve as many different callbacks. invoke casts the
 * receiver to the type its branch needs. The branch then does one of three things: it performs a
 * UI or state side effect and returns Unit, it forwards to a static helper and returns that
 * result, or it assembles an object from dependency-container registrations. A registration is
 * read by a key made of a class name (or a fixed string) and a KClass. A Function0 registration is
 * called, a Lazy one is read, and anything else throws. Searches across a chain of containers try
 * each container in turn and throw one combined error only if all of them fail.
 */
package app.dorlenex

import app.actions6.ActionRunner
import activityscore3.ActivityScoreViewModel
import analytics.BrazeEvent
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.widget.FrameLayout
import androidx.compose.foundation.text.input.internal.L_2
import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.MultiParagraphIntrinsics
import androidx.compose.ui.unit.IntRect
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStoreOwner
import androidx.work.Worker
import checkout.BankComponentCallback
import com.braze.models.FeatureFlag
import com.braze.push.BrazePushReceiver
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.stripe.android.PaymentConfiguration
import com.stripe.android.customersheet.CustomerSheetActivity
import com.stripe.android.paymentsheet.PaymentSheetViewModel
import com.stripe.android.polling.DefaultIntentStatusPoller
import com.stripe.android.uicore.elements.TextFieldUIKt
import databinding.BindingLayout
import app.dispatch2.ConfigHolder
import geometry.PackedSize
import identityverification.IdentityVerificationComposeViewModel
import identityverification.VerificationState
import images.BitmapDefaults
import io.primer.android.PrimerSessionIntent
import io.primer.android.assets.ui.registry.BrandRegistry
import io.primer.android.banks.di.BanksComponentProvider
import io.primer.android.components.PaymentMethodListFactory
import io.primer.android.components.PaymentMethodManagerDelegate
import io.primer.android.components.componentWithRedirect.PrimerHeadlessUniversalCheckoutComponentWithRedirectManager
import io.primer.android.components.currencyformat.domain.interactors.FormatAmountToDecimalInteractor
import io.primer.android.components.currencyformat.domain.repository.CurrencyFormatRepository
import io.primer.android.components.di.CurrencyFormatContainer
import io.primer.android.components.di.PaymentMethodDescriptorContainer
import io.primer.android.components.domain.core.models.PrimerPaymentMethodManagerCategory
import io.primer.android.components.implementation.data.PaymentMethodDescriptorsDataRepository
import io.primer.android.configuration.data.model.ConfigurationData
import io.primer.android.configuration.domain.repository.ConfigurationRepository
import io.primer.android.configuration.mock.di.MockContainer
import io.primer.android.configuration.mock.domain.MockConfigurationInteractor
import io.primer.android.configuration.mock.presentation.MockConfigurationDelegate
import io.primer.android.core.data.datasource.BaseCacheDataSource
import io.primer.android.core.di.DISdkComponent
import io.primer.android.core.di.DependencyContainer
import io.primer.android.data.settings.PrimerSettings
import io.primer.android.data.settings.internal.PrimerConfig
import io.primer.android.domain.exception.UnsupportedPaymentMethodException
import io.primer.android.errors.domain.ErrorMapperRegistry
import io.primer.android.nolpay.di.NolPayContainer
import io.primer.android.paymentMethods.core.ui.descriptors.PaymentMethodDropInDescriptor
import io.primer.android.paymentmethods.PaymentMethodCheckerRegistry
import io.primer.android.paymentmethods.PaymentMethodDescriptorFactoryRegistry
import io.primer.android.paymentmethods.core.composer.provider.PaymentMethodProviderFactoryRegistry
import io.primer.android.paymentmethods.core.composer.provider.VaultedPaymentMethodProviderFactoryRegistry
import io.primer.android.paymentmethods.core.ui.navigation.PaymentMethodNavigationFactoryRegistry
import io.primer.android.phoneNumber.PhoneNumber
import io.primer.android.ui.fragments.bank.BaseBankSelectionFragment
import io.primer.android.ui.fragments.base.BaseFragment
import io.primer.android.vault.di.VaultManagerContainer
import io.primer.android.vault.implementation.vaultedMethods.domain.validation.rules.SdkInitializedRule
import io.primer.android.vouchers.multibanco.Multibanco
import io.bratavo.voi.MainActivity
import io.bratavo.voi.dorleNex.DorleNexFragment
import io.bratavo.voi.talvivia.ui.TalviViaFragment
import app.location2.EventBus
import app.navigation2.NavigationHelper
import permissions.RationaleDialogProps
import app.scoring.ScoreCategory
import views.ViewUtils

/**
 * Runs one of several factory lambdas, selected by [id], against [receiver].
 */
class DependencyFactoryFunction(
   @JvmField val receiver: Any?,
   @JvmField val id: Int
) : Function0<Any?> {

   /**
    * Walks the containers reached through the VaultManagerContainer receiver and wraps the first
    * ConfigurationRepository found in an SdkInitializedRule. The receiver cast runs first, so a
    * receiver of another type fails with ClassCastException before any lookup is tried.
    */
   private fun resolveSdkInitializedRule(): Any? {
      val sdkContainer = (receiver as VaultManagerContainer).b.invoke()
      val name = ConfigurationRepository::class.java.name
      val messages = LinkedHashSet<String?>()
      var repository: ConfigurationRepository? = null
      // Containers are tried in the map's iteration order. Example: take two containers where the
      // first has no registration and the second holds a Lazy. The first adds its Unregistered
      // message, the second returns the Lazy value, the loop breaks, and the collected message is
      // discarded.
      for (dependencyContainer in sdkContainer.a.values) {
         try {
            // A missing key reads as null. Null is neither Function0 nor Lazy, so it reaches the
            // Unregistered throw below and is caught and recorded like any other failure.
            val registration = dependencyContainer.a[DependencyContainer.Key(name, ConfigurationRepository::class)]
            // A Function0 registration is called on each resolution, so it may hand back a new
            // instance every time, whereas a Lazy one yields the value it holds. A wrong runtime
            // type fails the cast with ClassCastException, which the catch also records.
            repository = if (registration is Function0<*>) {
               registration.invoke() as ConfigurationRepository
            } else {
               if (registration !is Lazy<*>) {
                  throw IllegalStateException("Unregistered type ${ConfigurationRepository::class} for a key $name")
               }
               registration.value as ConfigurationRepository
            }
         } catch (e: Exception) {
            // LinkedHashSet keeps messages in first-seen order and drops repeats. If three
            // containers all lack the key, the chain shows the Unregistered text once. A null
            // message is kept as a single entry and prints as null when joined.
            messages.add(e.message)
         }
         // Stopping at the first success means that when several containers register the type, the
         // one earliest in iteration order wins and the rest are never touched.
         if (repository != null) {
            break
         }
      }
      // Reached only after every container failed or when there are none. With an empty chain the
      // loop never runs, the set stays empty, and the message ends right after the colon.
      if (repository == null) {
         throw IllegalStateException(
            "Unable to resolve type ${ConfigurationRepository::class.java.name} with dependency chain: " +
               messages.toList().joinToString(" -> ")
         )
      }
      return SdkInitializedRule(repository)
   }

   /**
    * The three helpers below each cast the receiver to one type and return whatever a static
    * helper on a related class produces, adding no handling of their own. A mismatched receiver
    * throws ClassCastException at the cast.
    */
   private fun createIntentStatusPoller(): Any? {
      return DefaultIntentStatusPoller.b(receiver as PaymentConfiguration)
   }

   private fun getTextFieldState(): Any? {
      return TextFieldUIKt.i(receiver as MutableState<*>)
   }

   private fun handlePushIntent(): Any? {
      return BrazePushReceiver.Companion.s(receiver as Intent)
   }

   private fun getDefaultSdkContainer(): Any? {
      // The cast is a pure type check whose value is discarded. A non-Multibanco receiver
      // therefore throws ClassCastException before the shared default SDK component is fetched.
      receiver as Multibanco
      return DISdkComponent.DefaultImpls.a()
   }

   /**
    * Dispatches on id: ids 0 to 28 each have a branch, and any other value, negative ones
    * included, falls to the else branch. Side-effect branches return Unit explicitly, so callers
    * see Unit rather than the last call's result. Nothing is cached here, so each invoke repeats
    * its lookups and builds.
    */
   override fun invoke(): Any? {
      return when (id) {
         0 -> {
            // Navigation goes through the fragment's own NavigationHelper with a fixed destination
            // id. A receiver that is not a DorleNexFragment fails the cast before anything
            // navigates.
            val fragment = receiver as DorleNexFragment
            val navigationHelper: NavigationHelper = fragment.navigationHelper
            navigationHelper.navigate(fragment, 2131363878)
            Unit
         }
         1 -> {
            // A null pattern yields null instead of a Regex. A non-null pattern is compiled afresh
            // on each invoke, and a malformed one makes the Regex constructor throw
            // PatternSyntaxException to the caller.
            val pattern = (receiver as ConfigHolder).pattern
            if (pattern != null) Regex(pattern) else null
         }
         // Delegates to a static helper on NolPayContainer and returns its result.
         2 -> NolPayContainer.d(receiver as NolPayContainer)
         // Selects ScoreCategory.Default on the view model and returns Unit.
         3 -> {
            (receiver as ActivityScoreViewModel).onCategorySelected(ScoreCategory.Default)
            Unit
         }
         4 -> {
            // Starts MainActivity in a fresh task, then recreates the hosting activity.
            // requireContext and requireActivity throw IllegalStateException when the fragment is
            // not attached, so this branch must run while it is.
            val fragment: Fragment = receiver as TalviViaFragment
            val context = fragment.requireContext()
            val intent = Intent(context, MainActivity::class.java)
            // FLAG_ACTIVITY_NEW_TASK | FLAG_ACTIVITY_CLEAR_TASK
            intent.addFlags(268468224)
            fragment.startActivity(intent)
            // recreate runs after startActivity, so the launch has already been requested when the
            // current activity is rebuilt.
            fragment.requireActivity().recreate()
            Unit
         }
         5 -> {
            // BottomSheetBehavior.from throws IllegalArgumentException if the bottom sheet view's
            // layout params are not CoordinatorLayout params or carry no BottomSheetBehavior.
            // After the state change, the root FrameLayout is passed to ViewUtils.reset with a
            // null second argument.
            val binding = receiver as BindingLayout
            val behavior = BottomSheetBehavior.from(binding.bottomSheet)
            behavior.state = 5
            val root: FrameLayout = binding.root
            ViewUtils.reset(root, null)
            Unit
         }
         6 -> {
            // The repository comes from the CurrencyFormatContainer's own registrations, outside
            // any try. A missing or mistyped entry therefore throws straight to the caller before
            // the container chain is consulted for settings.
            val name = CurrencyFormatRepository::class.java.name
            val container = receiver as CurrencyFormatContainer
            val registrations = container.a
            val registration = registrations[DependencyContainer.Key(name, CurrencyFormatRepository::class)]
            val repository = if (registration is Function0<*>) {
               registration.invoke() as CurrencyFormatRepository
            } else {
               if (registration !is Lazy<*>) {
                  throw IllegalStateException("Unregistered type ${CurrencyFormatRepository::class} for a key $name")
               }
               registration.value as CurrencyFormatRepository
            }
            // PrimerSettings is searched across the chain with the same first-success,
            // collect-messages rule as resolveSdkInitializedRule.
            val sdkContainer = container.b.invoke()
            val settingsName = PrimerSettings::class.java.name
            val messages = LinkedHashSet<String?>()
            var settings: PrimerSettings? = null
            for (dependencyContainer in sdkContainer.a.values) {
               try {
                  val settingsRegistration = dependencyContainer.a[DependencyContainer.Key(settingsName, PrimerSettings::class)]
                  settings = if (settingsRegistration is Function0<*>) {
                     settingsRegistration.invoke() as PrimerSettings
                  } else {
                     if (settingsRegistration !is Lazy<*>) {
                        throw IllegalStateException("Unregistered type ${PrimerSettings::class} for a key $settingsName")
                     }
                     settingsRegistration.value as PrimerSettings
                  }
               } catch (e: Exception) {
                  messages.add(e.message)
                  settings = null
               }
               if (settings != null) {
                  break
               }
            }
            // Throws only when every container failed; the joined messages list each distinct
            // failure in the order it first occurred.
            if (settings == null) {
               throw IllegalStateException(
                  "Unable to resolve type ${PrimerSettings::class.java.name} with dependency chain: " +
                     messages.toList().joinToString(" -> ")
               )
            }
            // Both arguments are non-null here: a failed repository lookup throws earlier, and a
            // failed settings search throws just above.
            FormatAmountToDecimalInteractor(repository, settings)
         }
         7 -> {
            // Resolves eleven constructor arguments in a fixed order. Context and the cached
            // configuration source come from the chain, then six registries and factories from the
            // receiver's own registrations, then ErrorMapperRegistry, BrandRegistry and
            // PrimerConfig from the chain. Each step throws on failure, so the first unresolvable
            // dependency in this order is the one reported and later steps never run.
            val container = receiver as PaymentMethodDescriptorContainer
            val sdkContainer = container.b
            val contextName = Context::class.java.name
            val contextMessages = LinkedHashSet<String?>()
            var context: Context? = null
            for (dependencyContainer in sdkContainer.a.values) {
               try {
                  val registration = dependencyContainer.a[DependencyContainer.Key(contextName, Context::class)]
                  context = if (registration is Function0<*>) {
                     registration.invoke() as Context
                  } else {
                     if (registration !is Lazy<*>) {
                        throw IllegalStateException("Unregistered type ${Context::class} for a key $contextName")
                     }
                     registration.value as Context
                  }
               } catch (e: Exception) {
                  contextMessages.add(e.message)
                  context = null
               }
               if (context != null) {
                  break
               }
            }
            if (context == null) {
               throw IllegalStateException(
                  "Unable to resolve type ${Context::class.java.name} with dependency chain: " +
                     contextMessages.toList().joinToString(" -> ")
               )
            }
            // The cached configuration source uses its own message set, so its error report never
            // includes messages from the Context search above.
            val sourceMessages = LinkedHashSet<String?>()
            val registrySdkContainer = container.b
            var source: BaseCacheDataSource<ConfigurationData, ConfigurationData>? = null
            for (dependencyContainer in registrySdkContainer.a.values) {
               try {
                  // This entry is keyed by the fixed name CACHED_CONFIGURATION rather than a class
                  // name, so it matches only a registration made under that same string. Generic
                  // type arguments are erased at runtime, so the cast checks only for
                  // BaseCacheDataSource; a source with other type parameters would not fail here.
                  val registration = dependencyContainer.a[DependencyContainer.Key("CACHED_CONFIGURATION", BaseCacheDataSource::class)]
                  @Suppress("UNCHECKED_CAST")
                  source = if (registration is Function0<*>) {
                     registration.invoke() as BaseCacheDataSource<ConfigurationData, ConfigurationData>
                  } else {
                     if (registration !is Lazy<*>) {
                        throw IllegalStateException("Unregistered type ${BaseCacheDataSource::class} for a key CACHED_CONFIGURATION")
                     }
                     registration.value as BaseCacheDataSource<ConfigurationData, ConfigurationData>
                  }
               } catch (e: Exception) {
                  sourceMessages.add(e.message)
                  source = null
               }
               if (source != null) {
                  break
               }
            }
            if (source == null) {
               throw IllegalStateException(
                  "Unable to resolve type ${BaseCacheDataSource::class.java.name} with dependency chain: " +
                     sourceMessages.toList().joinToString(" -> ")
               )
            }
            // These six lookups read the receiver's own registrations with no try. A missing entry
            // throws its Unregistered message directly instead of joining a dependency-chain
            // message.
            val registrations = container.a
            val checkerName = PaymentMethodCheckerRegistry::class.java.name
            val checkerRegistration = registrations[DependencyContainer.Key(checkerName, PaymentMethodCheckerRegistry::class)]
            val checkerRegistry = if (checkerRegistration is Function0<*>) {
               checkerRegistration.invoke() as PaymentMethodCheckerRegistry
            } else {
               if (checkerRegistration !is Lazy<*>) {
                  throw IllegalStateException("Unregistered type ${PaymentMethodCheckerRegistry::class} for a key $checkerName")
               }
               checkerRegistration.value as PaymentMethodCheckerRegistry
            }
            val descriptorFactoryName = PaymentMethodDescriptorFactoryRegistry::class.java.name
            val descriptorFactoryRegistration = registrations[DependencyContainer.Key(descriptorFactoryName, PaymentMethodDescriptorFactoryRegistry::class)]
            val descriptorFactoryRegistry = if (descriptorFactoryRegistration is Function0<*>) {
               descriptorFactoryRegistration.invoke() as PaymentMethodDescriptorFactoryRegistry
            } else {
               if (descriptorFactoryRegistration !is Lazy<*>) {
                  throw IllegalStateException("Unregistered type ${PaymentMethodDescriptorFactoryRegistry::class} for a key $descriptorFactoryName")
               }
               descriptorFactoryRegistration.value as PaymentMethodDescriptorFactoryRegistry
            }
            val listFactoryName = PaymentMethodListFactory::class.java.name
            val listFactoryRegistration = registrations[DependencyContainer.Key(listFactoryName, PaymentMethodListFactory::class)]
            val listFactory = if (listFactoryRegistration is Function0<*>) {
               listFactoryRegistration.invoke() as PaymentMethodListFactory
            } else {
               if (listFactoryRegistration !is Lazy<*>) {
                  throw IllegalStateException("Unregistered type ${PaymentMethodListFactory::class} for a key $listFactoryName")
               }
               listFactoryRegistration.value as PaymentMethodListFactory
            }
            val providerFactoryName = PaymentMethodProviderFactoryRegistry::class.java.name
            val providerFactoryRegistration = registrations[DependencyContainer.Key(providerFactoryName, PaymentMethodProviderFactoryRegistry::class)]
            val providerFactoryRegistry = if (providerFactoryRegistration is Function0<*>) {
               providerFactoryRegistration.invoke() as PaymentMethodProviderFactoryRegistry
            } else {
               if (providerFactoryRegistration !is Lazy<*>) {
                  throw IllegalStateException("Unregistered type ${PaymentMethodProviderFactoryRegistry::class} for a key $providerFactoryName")
               }
               providerFactoryRegistration.value as PaymentMethodProviderFactoryRegistry
            }
            val vaultedProviderFactoryName = VaultedPaymentMethodProviderFactoryRegistry::class.java.name
            val vaultedProviderFactoryRegistration = registrations[DependencyContainer.Key(vaultedProviderFactoryName, VaultedPaymentMethodProviderFactoryRegistry::class)]
            val vaultedProviderFactoryRegistry = if (vaultedProviderFactoryRegistration is Function0<*>) {
               vaultedProviderFactoryRegistration.invoke() as VaultedPaymentMethodProviderFactoryRegistry
            } else {
               if (vaultedProviderFactoryRegistration !is Lazy<*>) {
                  throw IllegalStateException("Unregistered type ${VaultedPaymentMethodProviderFactoryRegistry::class} for a key $vaultedProviderFactoryName")
               }
               vaultedProviderFactoryRegistration.value as VaultedPaymentMethodProviderFactoryRegistry
            }
            val navigationFactoryName = PaymentMethodNavigationFactoryRegistry::class.java.name
            val navigationFactoryRegistration = registrations[DependencyContainer.Key(navigationFactoryName, PaymentMethodNavigationFactoryRegistry::class)]
            val navigationFactoryRegistry = if (navigationFactoryRegistration is Function0<*>) {
               navigationFactoryRegistration.invoke() as PaymentMethodNavigationFactoryRegistry
            } else {
               if (navigationFactoryRegistration !is Lazy<*>) {
                  throw IllegalStateException("Unregistered type ${PaymentMethodNavigationFactoryRegistry::class} for a key $navigationFactoryName")
               }
               navigationFactoryRegistration.value as PaymentMethodNavigationFactoryRegistry
            }
            // ErrorMapperRegistry, BrandRegistry and PrimerConfig each run the same chain search
            // with a separate message set and stop at the first container that supplies them.
            val errorMapperName = ErrorMapperRegistry::class.java.name
            val errorMapperMessages = LinkedHashSet<String?>()
            var errorMapperRegistry: ErrorMapperRegistry? = null
            for (dependencyContainer in registrySdkContainer.a.values) {
               try {
                  val registration = dependencyContainer.a[DependencyContainer.Key(errorMapperName, ErrorMapperRegistry::class)]
                  errorMapperRegistry = if (registration is Function0<*>) {
                     registration.invoke() as ErrorMapperRegistry
                  } else {
                     if (registration !is Lazy<*>) {
                        throw IllegalStateException("Unregistered type ${ErrorMapperRegistry::class} for a key $errorMapperName")
                     }
                     registration.value as ErrorMapperRegistry
                  }
               } catch (e: Exception) {
                  errorMapperMessages.add(e.message)
                  errorMapperRegistry = null
               }
               if (errorMapperRegistry != null) {
                  break
               }
            }
            if (errorMapperRegistry == null) {
               throw IllegalStateException(
                  "Unable to resolve type ${ErrorMapperRegistry::class.java.name} with dependency chain: " +
                     errorMapperMessages.toList().joinToString(" -> ")
               )
            }
            val brandName = BrandRegistry::class.java.name
            val brandMessages = LinkedHashSet<String?>()
            var brandRegistry: BrandRegistry? = null
            for (dependencyContainer in registrySdkContainer.a.values) {
               try {
                  val registration = dependencyContainer.a[DependencyContainer.Key(brandName, BrandRegistry::class)]
                  brandRegistry = if (registration is Function0<*>) {
                     registration.invoke() as BrandRegistry
                  } else {
                     if (registration !is Lazy<*>) {
                        throw IllegalStateException("Unregistered type ${BrandRegistry::class} for a key $brandName")
                     }
                     registration.value as BrandRegistry
                  }
               } catch (e: Exception) {
                  brandMessages.add(e.message)
                  brandRegistry = null
               }
               if (brandRegistry != null) {
                  break
               }
            }
            if (brandRegistry == null) {
               throw IllegalStateException(
                  "Unable to resolve type ${BrandRegistry::class.java.name} with dependency chain: " +
                     brandMessages.toList().joinToString(" -> ")
               )
            }
            val configName = PrimerConfig::class.java.name
            val configMessages = LinkedHashSet<String?>()
            var config: PrimerConfig? = null
            for (dependencyContainer in registrySdkContainer.a.values) {
               try {
                  val registration = dependencyContainer.a[DependencyContainer.Key(configName, PrimerConfig::class)]
                  config = if (registration is Function0<*>) {
                     registration.invoke() as PrimerConfig
                  } else {
                     if (registration !is Lazy<*>) {
                        throw IllegalStateException("Unregistered type ${PrimerConfig::class} for a key $configName")
                     }
                     registration.value as PrimerConfig
                  }
               } catch (e: Exception) {
                  configMessages.add(e.message)
                  config = null
               }
               if (config != null) {
                  break
               }
            }
            if (config == null) {
               throw IllegalStateException(
                  "Unable to resolve type ${PrimerConfig::class.java.name} with dependency chain: " +
                     configMessages.toList().joinToString(" -> ")
               )
            }
            // Arguments are positional. The order of the lookups above only affects which failure
            // is reported first, but this list must keep the constructor's parameter order.
            PaymentMethodDescriptorsDataRepository(
               context, source, checkerRegistry, descriptorFactoryRegistry, listFactory,
               providerFactoryRegistry, vaultedProviderFactoryRegistry, navigationFactoryRegistry,
               errorMapperRegistry, brandRegistry, config
            )
         }
         8 -> {
            // Sets up a redirect-style payment component for a bank selection screen and returns
            // the banks component built for it. The payment method type comes from a drop-in
            // descriptor read off the fragment; a null descriptor gives an empty string.
            val fragment: BaseFragment = receiver as BaseBankSelectionFragment
            val manager = PrimerHeadlessUniversalCheckoutComponentWithRedirectManager(fragment)
            val descriptor = fragment.T().I0.value as PaymentMethodDropInDescriptor?
            val paymentMethodType = descriptor?.a() ?: ""
            val category = PrimerPaymentMethodManagerCategory.COMPONENT_WITH_REDIRECT
            // The cast to Lazy followed by value forces the delegate into existence if it was not
            // created yet. Anything other than a Lazy fails the cast with ClassCastException.
            val delegate = (manager.b as Lazy<*>).value as PaymentMethodManagerDelegate
            // The delegate receives the type and the COMPONENT_WITH_REDIRECT category before the
            // context is resolved. This call has therefore already happened if the Context search
            // below fails.
            delegate.a(paymentMethodType, category)
            // Context is looked up across the shared default SDK component's containers, not
            // through the fragment.
            val sdkContainer = DISdkComponent.DefaultImpls.a()
            val contextName = Context::class.java.name
            val messages = LinkedHashSet<String?>()
            var context: Context? = null
            for (dependencyContainer in sdkContainer.a.values) {
               try {
                  val registration = dependencyContainer.a[DependencyContainer.Key(contextName, Context::class)]
                  context = if (registration is Function0<*>) {
                     registration.invoke() as Context
                  } else {
                     if (registration !is Lazy<*>) {
                        throw IllegalStateException("Unregistered type ${Context::class} for a key $contextName")
                     }
                     registration.value as Context
                  }
               } catch (e: Exception) {
                  messages.add(e.message)
                  context = null
               }
               if (context != null) {
                  break
               }
            }
            if (context == null) {
               throw IllegalStateException(
                  "Unable to resolve type ${Context::class.java.name} with dependency chain: " +
                     messages.toList().joinToString(" -> ")
               )
            }
            // Both delegate calls run before the type check, so an unsupported or empty type still
            // reaches the delegate and only then is rejected.
            delegate.b(context, paymentMethodType, PrimerSessionIntent.CHECKOUT, category, ActionRunner(8))
            try {
               // Only ADYEN_IDEAL and ADYEN_DOTPAY pass. For example, a descriptor yielding an
               // empty string, or any other type, throws UnsupportedPaymentMethodException
               // carrying that type and a null second argument.
               if (paymentMethodType != "ADYEN_IDEAL" && paymentMethodType != "ADYEN_DOTPAY") {
                  throw UnsupportedPaymentMethodException(paymentMethodType, null)
               }
               val owner: ViewModelStoreOwner = manager.a
               val callback = BankComponentCallback(0, manager, paymentMethodType)
               // The value returned here is the branch result, since the try is the last
               // expression of the block.
               BanksComponentProvider.a(owner, paymentMethodType, callback)
            } catch (e: ClassCastException) {
               throw UnsupportedPaymentMethodException(paymentMethodType, null)
            }
         }
         9 -> {
            val viewModel = receiver as IdentityVerificationComposeViewModel
            // Closes the view model only while the verification step is something other than
            // VerificationState.Done; a finished flow is left as it is.
            if (viewModel.currentState().step !is VerificationState.Done) {
               viewModel.close()
            }
            Unit
         }
         10 -> {
            val bitmapConfig: Bitmap.Config = BitmapDefaults.defaultConfig
            // A context without a cache directory produces IllegalStateException instead of a null
            // result. mkdirs creates the directory and any missing parents when absent, and the
            // branch returns the directory File.
            val cacheDir = (receiver as Context).cacheDir ?: throw IllegalStateException("cacheDir == null")
            cacheDir.mkdirs()
            cacheDir
         }
         11 -> {
            // The branch returns the built String; nothing in this branch logs or shows it.
            val camera = receiver as com.jalrador.sdk2.camera.camera2.g_2
            "Skipping pre-marked-bad camera choice: " + camera.i.a().get(camera.o)
         }
         // Cases 12 to 14 cast the receiver and hand it to a static helper on the matching type,
         // returning that helper's result unchanged.
         12 -> MultiParagraphIntrinsics.e(receiver as MultiParagraphIntrinsics)
         13 -> com.braze.managers.w_2.d(receiver as com.braze.models.n_2)
         14 -> FeatureFlag.c(receiver as FeatureFlag)
         15 -> {
            val name = MockConfigurationInteractor::class.java.name
            // Only the MockContainer's own registrations are read, with no chain search. A missing
            // MockConfigurationInteractor therefore throws its Unregistered message directly.
            val registrations = (receiver as MockContainer).a
            val registration = registrations[DependencyContainer.Key(name, MockConfigurationInteractor::class)]
            val interactor = if (registration is Function0<*>) {
               registration.invoke() as MockConfigurationInteractor
            } else {
               if (registration !is Lazy<*>) {
                  throw IllegalStateException("Unregistered type ${MockConfigurationInteractor::class} for a key $name")
               }
               registration.value as MockConfigurationInteractor
            }
            MockConfigurationDelegate(interactor)
         }
         // Delegates to resolveSdkInitializedRule, which walks the container chain and throws the
         // combined message if no container supplies a ConfigurationRepository.
         16 -> this.resolveSdkInitializedRule()
         17 -> {
            // A new BrazeEvent is created on each invoke, so one event is emitted on
            // locationUpdatedSubject per call.
            val event = BrazeEvent()
            (receiver as EventBus).locationUpdatedSubject.emit(event)
            Unit
         }
         // Calls the dialog props' onDismiss callback once and returns Unit rather than the
         // callback's result.
         18 -> {
            (receiver as RationaleDialogProps).onDismiss.invoke()
            Unit
         }
         19 -> {
            // The packed value obtained from the IntRect receiver is wrapped in a PackedSize, and
            // that wrapper is the branch result.
            val packed = (receiver as IntRect).h()
            PackedSize(packed)
         }
         // Cases 20 to 27 share one shape: cast the receiver, call a static or private helper, and
         // return its result. A receiver of another type throws ClassCastException at the cast.
         20 -> L_2.g(receiver as L_2)
         21 -> androidx.room.x_2.c(receiver as Runnable)
         22 -> Worker.c(receiver as Worker)
         23 -> CustomerSheetActivity.A(receiver as CustomerSheetActivity)
         24 -> PaymentSheetViewModel.h(receiver as PaymentSheetViewModel)
         25 -> this.createIntentStatusPoller()
         26 -> this.getTextFieldState()
         27 -> this.handlePushIntent()
         28 -> this.getDefaultSdkContainer()
         else -> {
            // Any id outside 0 to 28 lands here. The PhoneNumber cast is only a type check whose
            // value is unused. The result is the same default SDK component that case 28 returns,
            // so those two paths differ only in the receiver type they accept.
            receiver as PhoneNumber
            DISdkComponent.DefaultImpls.a()
         }
      }
   }
}
