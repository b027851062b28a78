/*
 * Runs one of 29 numbered actions, or a default, against an untyped target, so one Function0 class
 * can serve as many different callbacks. The constructor fixes kind and target, and each invoke
 * reads both again. Cases fall into three groups. UI cases cast the target to a view model,
 * activity, fragment or behaviour and return Unit. Forwarding cases pass the target to a static
 * helper and return its result. Factory cases build Primer payment objects from dependency
 * containers, looking each dependency up by class name and class, and throw IllegalStateException
 * when nothing resolves; a target of the wrong type fails with ClassCastException at its cast.
 */
package app.ui.callbacks

import activityscore3.ActivityScoreViewModel
import app.camera3.VehicleCodeScannerViewModel
import app.compat.BundleBuilder
import app.di.ProviderFactory
import app.inquiry.components.ComponentRenderContext
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.text.T0_2
import com.braze.models.Banner
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.stripe.android.challenge.confirmation.IntentConfirmationChallengeActivity
import com.stripe.android.common.taptoadd.TapToAddCardDetailsAction
import com.stripe.android.paymentelement.confirmation.intent.DeferredIntentCallbackRetriever
import com.stripe.android.paymentsheet.MandateHandler
import com.stripe.android.paymentsheet.viewmodels.BaseSheetViewModel
import com.stripe.android.shoppay.ShopPayActivity
import com.stripe.android.stripe3ds2.views.ChallengeActivity
import cu.LinkEmailDeeplinkViewModel
import identityverification.IdentityVerificationComposeViewModel
import identityverification.OnPrivacyTextClickedAction
import identityverification.PersonaComposeViewModel
import identityverification.VerificationState2
import io.primer.android.analytics.domain.AnalyticsInteractor
import io.primer.android.assets.ui.registry.BrandRegistry
import io.primer.android.bancontact.di.AdyenBancontactContainer
import io.primer.android.clientToken.core.token.domain.repository.ClientTokenRepository
import io.primer.android.clientToken.core.validation.domain.repository.ValidateClientTokenRepository
import io.primer.android.components.assets.DefaultAssetsHeadlessDelegate
import io.primer.android.components.assets.displayMetadata.PaymentMethodsImplementationInteractor
import io.primer.android.components.assets.validation.resolvers.AssetManagerInitValidationRulesResolver
import io.primer.android.components.di.AssetManagerContainer
import io.primer.android.core.data.infrastructure.FileProvider
import io.primer.android.core.data.network.PrimerHttpClient
import io.primer.android.core.di.DependencyContainer
import io.primer.android.core.di.SdkContainer
import io.primer.android.paymentmethods.analytics.delegate.PaymentMethodSdkAnalyticsEventLoggingDelegate
import io.primer.android.payments.core.helpers.CheckoutAdditionalInfoHandler
import io.primer.android.payments.core.tokenization.domain.repository.TokenizedPaymentMethodRepository
import io.primer.android.paypal.di.PaypalContainer
import io.primer.android.paypal.implementation.tokenization.data.datasource.RemotePaypalOrderInfoDataSource
import io.primer.android.phoneNumber.di.PhoneNumberContainer
import io.primer.android.phoneNumber.implementation.payment.resume.clientToken.data.PhoneNumberClientTokenParser
import io.primer.android.phoneNumber.implementation.payment.resume.handler.PhoneNumberResumeHandler
import io.bratavo.voi.R
import io.bratavo.voi.obvador.FreeRideViewModel
import io.bratavo.voi.photocapture.PhotoCaptureFragment
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

// Zero-argument callback whose action is chosen by [kind] and applied to [target].
class DependencyFactoryFunction(val target: Any?, val kind: Int) : Function0<Any?> {
  /**
   * The result type depends on kind: Unit for side-effect cases, Boolean for 16, the built object
   * for factory cases, and the helper's return value for forwarding cases. Callers must know which
   * kind they created to use the result.
   */
  override fun invoke(): Any? {
    // Any kind not matched below, including negatives and values above 28, falls to the else
    // branch and is treated as an AdyenBancontactContainer.
    return when (kind) {
      // Unit.also runs the side effect and yields Unit, so this branch's value never depends on
      // what check() returns; kinds 1, 2, 3, 8, 10, 13 and 28 use the same form.
      0 -> Unit.also { (target as RidePrerequisitesViewModel).prerequisitesChecker.check() }
      1 -> Unit.also { (target as FreeRideViewModel).dismissError() }
      2 -> Unit.also { (target as ActivityScoreViewModel).popDestination() }
      3 -> Unit.also { (target as BottomSheetBehavior<*>).s(5) }
      // The exception is handed to a static helper and that helper's return value becomes the
      // callback's result; kinds 9, 11, 12, 14 and 19 to 24 follow the same pattern with other
      // target types.
      4 -> com.braze.communication.dust.d_2.a(target as Exception)
      5 -> {
        // The resolver comes straight from the AssetManagerContainer's own entries, with no
        // fallback to other containers.
        val resolver: AssetManagerInitValidationRulesResolver = run {
          val t = target as AssetManagerContainer
          val scope = AssetManagerInitValidationRulesResolver::class
          // The lookup key pairs the fully qualified JVM class name with the KClass itself.
          val key = scope.java.name
          // A Function0 entry is called and a Lazy yields its value; a missing key reads as null
          // and, like any other entry type, lands in else and throws IllegalStateException naming
          // the type and key.
          when (val dep = t.a[DependencyContainer.Key(key, scope)]) {
            is Function0<*> -> dep() as AssetManagerInitValidationRulesResolver
            is Lazy<*> -> dep.value as AssetManagerInitValidationRulesResolver
            else -> throw IllegalStateException(
              "Unregistered type ${scope} for a key $key"
            )
          }
        }
        // Each dependency comes from the first container that provides it; failures
        // of the other containers are collected for the error message.
        val paymentMethodsInteractor: PaymentMethodsImplementationInteractor = run {
          // b is invoked again for every dependency lookup here and below, and its result is cast
          // to SdkContainer; its containers are searched in the order t.a.values iterates.
          val t = (target as AssetManagerContainer).b.invoke() as SdkContainer
          val scope = PaymentMethodsImplementationInteractor::class
          val key = scope.java.name
          // A set rather than a list, so repeated messages are kept once, and mutableSetOf keeps
          // first-seen order for the joined text. For example, if two containers both lack the
          // key, both throw the same "Unregistered type ... for a key
          // io.primer.android.components.assets.displayMetadata.PaymentMethodsImplementationInteractor"
          // message and the final chain holds that one entry.
          val errors = mutableSetOf<String?>()
          var result: PaymentMethodsImplementationInteractor? = null
          for (container in t.a.values) {
            // The catch covers missing keys, failures thrown by a factory or Lazy, and
            // ClassCastException when an entry holds another type, so one failing container does
            // not stop the search.
            result = try {
              when (val dep = container.a[DependencyContainer.Key(key, scope)]) {
                is Function0<*> -> dep() as PaymentMethodsImplementationInteractor
                is Lazy<*> -> dep.value as PaymentMethodsImplementationInteractor
                else -> throw IllegalStateException(
                  "Unregistered type ${scope} for a key $key"
                )
              }
            } catch (e: Exception) {
              // A null message is stored as null and prints as the word null in the joined chain.
              errors.add(e.message)
              // Returning null here lets the loop go on to the next container.
              null
            }
            // Stops at the first container that yields a value, so an earlier container wins when
            // several register the same type.
            if (result != null) break
          }
          // Reached when every container failed or when there are none; with no containers errors
          // stays empty and the message ends right after "dependency chain: ".
          if (result == null) {
            throw IllegalStateException(
              "Unable to resolve type ${scope.java.name} with dependency chain: " +
                errors.toList().joinToString(" -> ")
            )
          }
          // The !! cannot throw because the null case has already thrown; it only narrows the
          // type.
          result!!
        }
        // Resolved only after the interactor; if the interactor lookup throws, this lookup and the
        // rest never run.
        val fileProvider: FileProvider = run {
          val t = (target as AssetManagerContainer).b.invoke() as SdkContainer
          val scope = FileProvider::class
          val key = scope.java.name
          val errors = mutableSetOf<String?>()
          var result: FileProvider? = null
          for (container in t.a.values) {
            result = try {
              when (val dep = container.a[DependencyContainer.Key(key, scope)]) {
                is Function0<*> -> dep() as FileProvider
                is Lazy<*> -> dep.value as FileProvider
                else -> throw IllegalStateException(
                  "Unregistered type ${scope} for a key $key"
                )
              }
            } catch (e: Exception) {
              errors.add(e.message)
              null
            }
            if (result != null) break
          }
          if (result == null) {
            throw IllegalStateException(
              "Unable to resolve type ${scope.java.name} with dependency chain: " +
                errors.toList().joinToString(" -> ")
            )
          }
          result!!
        }
        val brandRegistry: BrandRegistry = run {
          val t = (target as AssetManagerContainer).b.invoke() as SdkContainer
          val scope = BrandRegistry::class
          val key = scope.java.name
          val errors = mutableSetOf<String?>()
          var result: BrandRegistry? = null
          for (container in t.a.values) {
            result = try {
              when (val dep = container.a[DependencyContainer.Key(key, scope)]) {
                is Function0<*> -> dep() as BrandRegistry
                is Lazy<*> -> dep.value as BrandRegistry
                else -> throw IllegalStateException(
                  "Unregistered type ${scope} for a key $key"
                )
              }
            } catch (e: Exception) {
              errors.add(e.message)
              null
            }
            if (result != null) break
          }
          if (result == null) {
            throw IllegalStateException(
              "Unable to resolve type ${scope.java.name} with dependency chain: " +
                errors.toList().joinToString(" -> ")
            )
          }
          result!!
        }
        // Arguments are evaluated left to right, so the AnalyticsInteractor is looked up last,
        // after the four values above.
        DefaultAssetsHeadlessDelegate(
          resolver,
          paymentMethodsInteractor,
          fileProvider,
          brandRegistry,
          run {
            // Each run block fetches the SdkContainer again instead of reusing the one from the
            // earlier lookups.
            val t = (target as AssetManagerContainer).b.invoke() as SdkContainer
            val scope = AnalyticsInteractor::class
            val key = scope.java.name
            val errors = mutableSetOf<String?>()
            var result: AnalyticsInteractor? = null
            for (container in t.a.values) {
              result = try {
                when (val dep = container.a[DependencyContainer.Key(key, scope)]) {
                  is Function0<*> -> dep() as AnalyticsInteractor
                  is Lazy<*> -> dep.value as AnalyticsInteractor
                  else -> throw IllegalStateException(
                    "Unregistered type ${scope} for a key $key"
                  )
                }
              } catch (e: Exception) {
                errors.add(e.message)
                null
              }
              if (result != null) break
            }
            if (result == null) {
              throw IllegalStateException(
                "Unable to resolve type ${scope.java.name} with dependency chain: " +
                  errors.toList().joinToString(" -> ")
              )
            }
            result!!
          }
        )
      }
      // Calls the factory and casts its result; a factory returning any other type fails with
      // ClassCastException.
      6 -> (target as ProviderFactory).invoke() as SdkContainer
      7 -> {
        val viewModel = target as IdentityVerificationComposeViewModel
        // The reset happens only while the state is VerificationMethodSelection; in any other
        // state this callback does nothing.
        if (viewModel.getState().verificationState is VerificationState2.VerificationMethodSelection) {
          viewModel.resetState()
        }
        // Unit is written out so the branch yields Unit rather than the value of the if
        // expression.
        Unit
      }
      8 -> Unit.also {
        val viewModel = target as PersonaComposeViewModel
        // The action is constructed around the same view model it is launched on.
        viewModel.launch(block = OnPrivacyTextClickedAction(viewModel))
      }
      9 -> com.braze.events.d_2.c(target as Class<*>)
      10 -> Unit.also {
        val viewModel = target as VehicleCodeScannerViewModel
        // update applies the lambda again if another writer changed the state in between, so a
        // toggle is not lost; copy keeps every other field, e.g. isFlashOn false becomes true with
        // the rest unchanged.
        viewModel.uiState.update { it.copy(isFlashOn = !it.isFlashOn) }
      }
      11 -> com.braze.managers.c_2.a(target as com.braze.managers.c_2)
      12 -> com.braze.managers.j_2.c(target as Banner)
      13 -> Unit.also { (target as ComponentRenderContext).runCallbacks() }
      14 -> com.braze.models.outgoing.e_2.a(target as List<*>)
      // Returns the result of y() directly, not Unit.
      15 -> (target as PagerState).y()
      16 -> {
        val view = target as T0_2
        // Yields a Boolean; the safe-call chain becomes null if g(), k() or j() returns null, and
        // the comparison is then true only when c is also null.
        view.c == view.g()?.k()?.j()
      }
      17 -> {
        val holder = target as androidx.compose.runtime.saveable.e_2
        // requireNotNull throws IllegalArgumentException with this message when d is null;
        // otherwise the non-null value is passed on together with the holder.
        val value = requireNotNull(holder.d) { "Value should be initialized" }
        holder.a.a(holder, value)
      }
      18 -> {
        // Builds the data source with a PrimerHttpClient found by the same first-match search over
        // the PaypalContainer's SdkContainer.
        RemotePaypalOrderInfoDataSource(
          run {
            val t = (target as PaypalContainer).b.invoke() as SdkContainer
            val scope = PrimerHttpClient::class
            val key = scope.java.name
            val errors = mutableSetOf<String?>()
            var result: PrimerHttpClient? = null
            for (container in t.a.values) {
              result = try {
                when (val dep = container.a[DependencyContainer.Key(key, scope)]) {
                  is Function0<*> -> dep() as PrimerHttpClient
                  is Lazy<*> -> dep.value as PrimerHttpClient
                  else -> throw IllegalStateException(
                    "Unregistered type ${scope} for a key $key"
                  )
                }
              } catch (e: Exception) {
                errors.add(e.message)
                null
              }
              if (result != null) break
            }
            if (result == null) {
              throw IllegalStateException(
                "Unable to resolve type ${scope.java.name} with dependency chain: " +
                  errors.toList().joinToString(" -> ")
              )
            }
            result!!
          }
        )
      }
      19 -> {
        IntentConfirmationChallengeActivity.s(target as IntentConfirmationChallengeActivity)
      }
      20 -> {
        TapToAddCardDetailsAction.b(target as TapToAddCardDetailsAction)
      }
      21 -> DeferredIntentCallbackRetriever.a(target as DeferredIntentCallbackRetriever)
      22 -> MandateHandler.a(target as BaseSheetViewModel)
      23 -> {
        ShopPayActivity.x(target as ShopPayActivity)
      }
      24 -> {
        ChallengeActivity.A(target as ChallengeActivity)
      }
      25 -> {
        // Reads the otpCode entry from saved state; the as String? cast throws ClassCastException
        // if the entry holds a value of another type.
        val otpCode = (target as LinkEmailDeeplinkViewModel)
          .savedStateHandle
          .get("otpCode") as String?
        requireNotNull(otpCode) { "Developer, forgot to pass otpCode?" }
      }
      26 -> {
        val fragment = target as PhotoCaptureFragment
        // Navigates from this fragment to optOutFragment with hide_opt_out set to true in the
        // argument bundle.
        fragment.navigationHelper.navigateToFragment(
          fragment = fragment,
          destinationId = R.id.optOutFragment,
          args = BundleBuilder.build("hide_opt_out" to true)
        )
        // Unit is returned explicitly so the callback's value is not whatever navigateToFragment
        // returns.
        Unit
      }
      27 -> {
        // The parser is looked up only in the PhoneNumberContainer itself; the other four
        // dependencies come from its SdkContainer through the first-match search.
        val phoneNumberContainer = target as PhoneNumberContainer
        val parser: PhoneNumberClientTokenParser = run {
          val scope = PhoneNumberClientTokenParser::class
          val key = scope.java.name
          when (val dep = phoneNumberContainer.a[DependencyContainer.Key(key, scope)]) {
            is Function0<*> -> dep() as PhoneNumberClientTokenParser
            is Lazy<*> -> dep.value as PhoneNumberClientTokenParser
            else -> throw IllegalStateException(
              "Unregistered type ${scope} for a key $key"
            )
          }
        }
        // The lookup order (validator, client token, checkout info, tokenized methods) decides
        // which failure is reported first, and it differs from the constructor's argument order
        // below.
        val validateClientTokenRepository: ValidateClientTokenRepository = run {
          val t = phoneNumberContainer.b.invoke() as SdkContainer
          val scope = ValidateClientTokenRepository::class
          val key = scope.java.name
          val errors = mutableSetOf<String?>()
          var result: ValidateClientTokenRepository? = null
          for (container in t.a.values) {
            result = try {
              when (val dep = container.a[DependencyContainer.Key(key, scope)]) {
                is Function0<*> -> dep() as ValidateClientTokenRepository
                is Lazy<*> -> dep.value as ValidateClientTokenRepository
                else -> throw IllegalStateException(
                  "Unregistered type ${scope} for a key $key"
                )
              }
            } catch (e: Exception) {
              errors.add(e.message)
              null
            }
            if (result != null) break
          }
          if (result == null) {
            throw IllegalStateException(
              "Unable to resolve type ${scope.java.name} with dependency chain: " +
                errors.toList().joinToString(" -> ")
            )
          }
          result!!
        }
        val clientTokenRepository: ClientTokenRepository = run {
          val t = phoneNumberContainer.b.invoke() as SdkContainer
          val scope = ClientTokenRepository::class
          val key = scope.java.name
          val errors = mutableSetOf<String?>()
          var result: ClientTokenRepository? = null
          for (container in t.a.values) {
            result = try {
              when (val dep = container.a[DependencyContainer.Key(key, scope)]) {
                is Function0<*> -> dep() as ClientTokenRepository
                is Lazy<*> -> dep.value as ClientTokenRepository
                else -> throw IllegalStateException(
                  "Unregistered type ${scope} for a key $key"
                )
              }
            } catch (e: Exception) {
              errors.add(e.message)
              null
            }
            if (result != null) break
          }
          if (result == null) {
            throw IllegalStateException(
              "Unable to resolve type ${scope.java.name} with dependency chain: " +
                errors.toList().joinToString(" -> ")
            )
          }
          result!!
        }
        val checkoutAdditionalInfoHandler: CheckoutAdditionalInfoHandler = run {
          val t = phoneNumberContainer.b.invoke() as SdkContainer
          val scope = CheckoutAdditionalInfoHandler::class
          val key = scope.java.name
          val errors = mutableSetOf<String?>()
          var result: CheckoutAdditionalInfoHandler? = null
          for (container in t.a.values) {
            result = try {
              when (val dep = container.a[DependencyContainer.Key(key, scope)]) {
                is Function0<*> -> dep() as CheckoutAdditionalInfoHandler
                is Lazy<*> -> dep.value as CheckoutAdditionalInfoHandler
                else -> throw IllegalStateException(
                  "Unregistered type ${scope} for a key $key"
                )
              }
            } catch (e: Exception) {
              errors.add(e.message)
              null
            }
            if (result != null) break
          }
          if (result == null) {
            throw IllegalStateException(
              "Unable to resolve type ${scope.java.name} with dependency chain: " +
                errors.toList().joinToString(" -> ")
            )
          }
          result!!
        }
        val tokenizedPaymentMethodRepository: TokenizedPaymentMethodRepository = run {
          val t = phoneNumberContainer.b.invoke() as SdkContainer
          val scope = TokenizedPaymentMethodRepository::class
          val key = scope.java.name
          val errors = mutableSetOf<String?>()
          var result: TokenizedPaymentMethodRepository? = null
          for (container in t.a.values) {
            result = try {
              when (val dep = container.a[DependencyContainer.Key(key, scope)]) {
                is Function0<*> -> dep() as TokenizedPaymentMethodRepository
                is Lazy<*> -> dep.value as TokenizedPaymentMethodRepository
                else -> throw IllegalStateException(
                  "Unregistered type ${scope} for a key $key"
                )
              }
            } catch (e: Exception) {
              errors.add(e.message)
              null
            }
            if (result != null) break
          }
          if (result == null) {
            throw IllegalStateException(
              "Unable to resolve type ${scope.java.name} with dependency chain: " +
                errors.toList().joinToString(" -> ")
            )
          }
          result!!
        }
        // Arguments are positional: the tokenized-method repository, resolved last, goes in as the
        // second argument, so reordering the lookups must not change this list.
        PhoneNumberResumeHandler(
          parser,
          tokenizedPaymentMethodRepository,
          validateClientTokenRepository,
          clientTokenRepository,
          checkoutAdditionalInfoHandler
        )
      }
      // Invokes the function held in b and discards its result, returning Unit.
      28 -> Unit.also {
        (target as com.jalrador.sdk2.inquiry.selfie.u_2.d_2.a_2.a_3.i).b.invoke()
      }
      else -> {
        // Catches every unmatched kind; a target that is not an AdyenBancontactContainer throws
        // ClassCastException here.
        val bancontactContainer = (target as AdyenBancontactContainer)
        // The first argument is the fixed string RAW_DATA, and the AnalyticsInteractor comes from
        // the same first-match search as above.
        PaymentMethodSdkAnalyticsEventLoggingDelegate(
          "RAW_DATA",
          run {
            // Here the SdkContainer comes from b.a() and is used without a cast, unlike the other
            // branches, which cast the result of b.invoke().
            val t = bancontactContainer.b.a()
            val scope = AnalyticsInteractor::class
            val key = scope.java.name
            val errors = mutableSetOf<String?>()
            var result: AnalyticsInteractor? = null
            for (container in t.a.values) {
              result = try {
                when (val dep = container.a[DependencyContainer.Key(key, scope)]) {
                  is Function0<*> -> dep() as AnalyticsInteractor
                  is Lazy<*> -> dep.value as AnalyticsInteractor
                  else -> throw IllegalStateException(
                    "Unregistered type ${scope} for a key $key"
                  )
                }
              } catch (e: Exception) {
                errors.add(e.message)
                null
              }
              if (result != null) break
            }
            if (result == null) {
              throw IllegalStateException(
                "Unable to resolve type ${scope.java.name} with dependency chain: " +
                  errors.toList().joinToString(" -> ")
              )
            }
            result!!
          }
        )
      }
    }
  }
}
