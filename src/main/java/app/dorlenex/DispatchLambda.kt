/*
 * Turns an integer kind and one target object into a zero-argument callback. Calling invoke() runs
 * the branch for that kind, which casts target to the type the branch expects and then either
 * performs an action and returns Unit or builds and returns an object. Most object-building
 * branches resolve a dependency from registered containers, stored either as a factory function or
 * as a Lazy, and wrap it in a repository, rule or factory. Other branches navigate between
 * fragments, compile regex patterns for URI query parameters, or load currency formats from a raw
 * resource. The kind and target must match, or the first cast in the branch throws
 * ClassCastException.
 */
package app.dorlenex

import android.content.Context
import android.net.Uri
import androidx.compose.foundation.Indication
import androidx.compose.foundation.IndicationNodeFactory
import androidx.compose.material3.internal.AnchoredDraggableState
import ct.DefaultNetworkConnectivityProvider
import ct.NetworkLiveData
import app.dispatch2.ConfigHolder
import app.logging.Logger2
import com.telrofen.welcome_sdk.ui.camera.qr_code.QRCodeScanActivity
import com.stripe.android.paymentsheet.ui.PrimaryButton
import com.stripe.android.paymentsheet.ui.b
import com.stripe.android.paymentsheet.verticalmode.PaymentMethodVerticalLayoutInteractor
import com.stripe.android.paymentsheet.verticalmode.q
import com.stripe.android.stripe3ds2.views.ChallengeActivity
import com.stripe.android.uicore.elements.AddressTextFieldController
import com.stripe.android.uicore.elements.a
import com.stripe.android.uicore.navigation.KeyboardController
import com.stripe.android.view.PaymentAuthWebViewActivity
import io.primer.android.analytics.data.interceptors.HttpAnalyticsInterceptor
import io.primer.android.analytics.domain.AnalyticsInteractor
import io.primer.android.bancontact.di.AdyenBancontactContainer
import io.primer.android.components.currencyformat.data.datasource.LocalCurrencyFormatDataSource
import io.primer.android.components.currencyformat.data.exception.MissingCurrencyFormatsException
import io.primer.android.components.currencyformat.data.models.CurrencyFormatDataResponse
import io.primer.android.components.di.ComponentsContainer
import io.primer.android.components.implementation.domain.mapper.PrimerHeadlessUniversalCheckoutPaymentMethodMapper
import io.primer.android.components.validation.rules.ValidPaymentMethodManagerRule
import io.primer.android.configuration.data.model.ConfigurationData
import io.primer.android.core.data.datasource.BaseCacheDataSource
import io.primer.android.core.di.DependencyContainer
import io.primer.android.core.utils.BaseDataProvider
import io.primer.android.data.settings.PrimerSettings
import io.primer.android.data.settings.internal.PrimerConfig
import io.primer.android.di.FormsContainer
import io.primer.android.domain.payments.forms.FormsInteractor
import io.primer.android.nolpay.di.NolPayContainer
import io.primer.android.nolpay.implementation.paymentCard.completion.data.datasource.RemoteNolPayCompletePaymentDataSource
import io.primer.android.nolpay.implementation.paymentCard.completion.data.repository.NolPayCompletePaymentDataRepository
import io.primer.android.payments.core.resume.domain.handler.DefaultPaymentResumeHandler
import io.primer.android.payments.di.PaymentsContainer
import io.primer.android.presentation.payment.forms.FormsViewModelFactory
import io.primer.android.threeds.data.repository.ThreeDsConfigurationDataRepository
import io.primer.android.threeds.di.ThreeDsContainer
import io.primer.android.ui.fragments.forms.binding.BaseFormBinding
import io.primer.android.ui.fragments.multibanko.MultibancoPaymentFragment
import io.primer.android.vouchers.retailOutlets.di.RetailOutletsContainer
import io.primer.android.vouchers.retailOutlets.implementation.configuration.data.repository.RetailOutletsConfigurationDataRepository
import io.primer.android.webRedirectShared.implementation.deeplink.data.repository.RedirectDeeplinkDataRepository
import io.bratavo.voi.R
import io.bratavo.voi.activityscore.ui.ActivityScoreFragment
import io.bratavo.voi.payment.ui.add.card.jalrivia.AddJalriViaCardViewModel
import io.bratavo.voi.settings.SettingsFragment
import java.util.regex.Pattern
import org.json.JSONArray

/**
 * kind picks the branch in invoke() and fixes the runtime type target must have. Kinds 0 through
 * 28 each have their own branch, and every other value, negative ones included, falls to the
 * RetailOutletsContainer branch.
 */
class DispatchLambda(@JvmField val target: Any?, @JvmField val kind: Int) : Function0<Any?> {
    override fun invoke(): Any? {
      when (kind) {
        // The cast to Function1 is unchecked for its type arguments, so only the Function1 type
        // itself is verified here. A target that expects a different parameter type fails only
        // when it uses the DEFAULT argument.
        0-> {
          (target as Function1<BrazeBannerSuspendLambda, Unit>).invoke(
              BrazeBannerSuspendLambda.DEFAULT)
          return Unit
        }
        1-> {
          (target as ConfigHolder)
          // Maps each query parameter name to its compiled pattern. Stays empty, and is returned
          // empty, when enabledFlow is false.
          var result = mutableMapOf<String, ConfigHolder.ParamPattern>()
          if (target.enabledFlow.value) {
            // Throws NullPointerException when the flow is enabled but rawUrl is null.
            val rawUriPattern = target.rawUrl!!
            val parsed = Uri.parse(rawUriPattern)
            for (name in parsed.queryParameterNames) {
              // Build up a pattern that matches the given format. All other characters will
              // be quoted so they are used literally.
              val regex = StringBuilder()
              val values = parsed.getQueryParameters(name)
              // A name that repeats, such as two id parameters in one URI, is rejected before any
              // pattern is built for it.
              if (values.size > 1) {
                throw IllegalArgumentException(
                    "Query parameter $name must only" +
                        " be present once in $rawUriPattern. To support repeated" +
                        " query parameters, use an array type for your" +
                        " argument and the pattern provided in your" +
                        " URI will be used to parse each query parameter" +
                        " instance."
                )
              }
              val queryParamPattern = values.firstOrNull()
              var queryParam: String
              // With no listed value, the parameter name itself is parsed as the pattern, and
              // usesFallbackKey is set on target as a lasting side effect of this call.
              if (queryParamPattern == null) {
                target.usesFallbackKey = true
                queryParam = name
              } else {
                queryParam = queryParamPattern
              }
              val storedParam = ConfigHolder.ParamPattern()
              // Group 1 of each placeholder match is recorded as a placeholder name in order of
              // appearance. Text around the matches is copied as quoted literals.
              var localMatcher = ConfigHolder.placeholderRegex.find(queryParam)
              var appendPos = 0
              while (localMatcher != null) {
                val name = localMatcher.groups[1]!!.value
                storedParam.names.add(name)
                // Literal text between the end of the last match and the start of this one is
                // quoted, so characters such as '.' or '?' match themselves. For a value of
                // literal A, a placeholder, then literal B, the result is quote(A), an optional
                // group, quote(B), then "$".
                if (localMatcher.range.first > appendPos) {
                  regex.append(
                      Pattern.quote(queryParam.substring(appendPos, localMatcher.range.first))
                  )
                }
                // Each placeholder becomes an optional, lazy group that matches any characters,
                // newlines included. An absent value still matches, and its group captures
                // nothing.
                regex.append("([\\s\\S]+?)?")
                // range.last is inclusive, so the next literal starts one character after the
                // match.
                appendPos = localMatcher.range.last + 1
                localMatcher = localMatcher.next()
              }
              // Appends any literal text after the final placeholder, or the whole value when it
              // has no placeholders.
              if (appendPos < queryParam.length) {
                regex.append(Pattern.quote(queryParam.substring(appendPos)))
              }
              // Only the end is anchored here. Nothing anchors the start of the pattern.
              regex.append("$")
              storedParam.regex = ConfigHolder.compileRegex(regex.toString())
              // Keyed by the loop's parameter name, not by the placeholder name declared inside
              // the while loop.
              result[name] = storedParam
            }
          }
          return result
        }
        2-> {
          (target as NolPayContainer)
          // Look up the registered factory or lazy value for the type's key
          val name = RemoteNolPayCompletePaymentDataSource::class.java.name
          // The key pairs the class's JVM name with its KClass. A Function0 entry is invoked on
          // this call and a Lazy entry yields its value. A missing or other entry throws
          // IllegalStateException through error().
          val registered =
              target.a[DependencyContainer.Key(name, RemoteNolPayCompletePaymentDataSource::class)]
          val source = when (registered) {
            is Function0<*> -> registered.invoke() as RemoteNolPayCompletePaymentDataSource
            is Lazy<*> -> registered.value as RemoteNolPayCompletePaymentDataSource
            else -> error(
                "Unregistered type ${RemoteNolPayCompletePaymentDataSource::class} for a key $name")
          }
          // The resolved data source is the repository's only constructor argument.
          return NolPayCompletePaymentDataRepository(source)
        }
        3-> {
          (target as ActivityScoreFragment)
          target.navigationHelper.navigateToFragment(target, R.id.activityScoreFragment, null)
          return Unit
        }
        4-> {
          (target as ThreeDsContainer)
          // Try every registered container and collect the failures on the way
          val errors = LinkedHashSet<String?>()
          // Takes the first container that yields a value, in the values' iteration order. A
          // container that throws is skipped, and its message is recorded. If none succeeds, the
          // error lists the messages joined by " -> ", for example "A -> B" for two failures.
          val source = target.b.a.values.firstNotNullOfOrNull { dependencyContainer ->
            try {
              val registered = dependencyContainer.a[
                  DependencyContainer.Key("CACHED_CONFIGURATION", BaseCacheDataSource::class)]
              when (registered) {
                is Function0<*> ->
                    registered.invoke() as BaseCacheDataSource<ConfigurationData, ConfigurationData>
                is Lazy<*> ->
                    registered.value as BaseCacheDataSource<ConfigurationData, ConfigurationData>
                else -> error(
                    "Unregistered type ${BaseCacheDataSource::class} for a key CACHED_CONFIGURATION")
              }
            } catch (e: Exception) {
              // Only Exception is caught, which includes ClassCastException from a wrong entry
              // type. The LinkedHashSet keeps first-seen order and stores a repeated message once.
              errors.add(e.message)
              null
            }
          } ?: error(
              "Unable to resolve type ${BaseCacheDataSource::class.java.name} with dependency chain: " +
                  errors.toList().joinToString(" -> "))
          return ThreeDsConfigurationDataRepository(source)
        }
        5-> {
          (target as LocalCurrencyFormatDataSource)
          return try {
            // use() closes the stream after reading. When resources is null, content becomes ""
            // and JSONArray("") throws, which ends in MissingCurrencyFormatsException.
            val stream = target.a.resources?.openRawResource(R.raw.primer_currency_formats)
            val content = stream?.use { it.readBytes() }?.decodeToString() ?: ""
            // Any parse failure is also rethrown as MissingCurrencyFormatsException, with the
            // original exception as its cause.
            CurrencyFormatDataResponse.b.a(JSONArray(content))
          } catch (ex: Exception) {
            throw MissingCurrencyFormatsException(ex)
          }
        }
        6-> {
          // Same navigation call as kind 3, passing the fragment itself and null arguments but
          // targeting the change-device dialog destination.
          val context = target as SettingsFragment
          context.navigationHelper.navigateToFragment(context, R.id.changeDeviceDialog, null)
          return Unit
        }
        7-> {
          (target as ComponentsContainer)
          val name = PrimerHeadlessUniversalCheckoutPaymentMethodMapper::class.java.name
          // Direct lookup in this container only, with no fallback across containers. A missing
          // entry fails immediately.
          val registered = target.a[
              DependencyContainer.Key(name, PrimerHeadlessUniversalCheckoutPaymentMethodMapper::class)]
          val mapper = when (registered) {
            is Function0<*> -> registered.invoke() as PrimerHeadlessUniversalCheckoutPaymentMethodMapper
            is Lazy<*> -> registered.value as PrimerHeadlessUniversalCheckoutPaymentMethodMapper
            else -> error(
                "Unregistered type ${PrimerHeadlessUniversalCheckoutPaymentMethodMapper::class} for a key $name")
          }
          return ValidPaymentMethodManagerRule(mapper)
        }
        8-> {
          val binding = (target as MultibancoPaymentFragment).a0()
          // The binding is built from two views of the binding returned by a0().
          return BaseFormBinding(binding.tvTitleComplete, binding.tvDescription)
        }
        9-> {
          (target as androidx.compose.foundation.text.selection.k).z()
          return Unit
        }
        10-> {
          return com.braze.managers.r.d(target as com.braze.models.k)
        }
        11-> {
          return com.braze.managers.v0_2.a(target as com.braze.models.push.a_2)
        }
        12-> {
          (target as PaymentsContainer)
          val name = PrimerConfig::class.java.name
          val errors = LinkedHashSet<String?>()
          // Same first-success search as kind 4, over the containers reached through
          // target.b.invoke(). A failure here names PrimerConfig in its message.
          val config = target.b.invoke().a.values.firstNotNullOfOrNull { dependencyContainer ->
            try {
              val registered =
                  dependencyContainer.a[DependencyContainer.Key(name, PrimerConfig::class)]
              when (registered) {
                is Function0<*> -> registered.invoke() as PrimerConfig
                is Lazy<*> -> registered.value as PrimerConfig
                else -> error("Unregistered type ${PrimerConfig::class} for a key $name")
              }
            } catch (e: Exception) {
              errors.add(e.message)
              null
            }
          } ?: error(
              "Unable to resolve type ${PrimerConfig::class.java.name} with dependency chain: " +
                  errors.toList().joinToString(" -> "))
          // The handler receives the first PrimerConfig any container provides.
          return DefaultPaymentResumeHandler(config)
        }
        13-> {
          // Unchecked generic cast. Only the AnchoredDraggableState type is verified at runtime.
          val state = target as AnchoredDraggableState<Any>
          // The two values are returned in this order, k() first.
          return Pair(state.k(), state.q())
        }
        14-> {
          val node = target as androidx.compose.foundation.a_2
          val indication = androidx.compose.ui.node.d_2.a(
              node, androidx.compose.foundation.c0_2.a) as Indication?
          if (indication !is IndicationNodeFactory) {
            // A non-factory Indication is only logged here. The branch then continues to the cast
            // on the next lines.
            Logger2.logError(
                ("clickable only supports IndicationNodeFactory instances provided to " +
                        "LocalIndication, but Indication was provided instead. Either " +
                        "migrate the Indication implementation to implement " +
                        "IndicationNodeFactory, or use the other clickable overload that " +
                        "takes an Indication parameter, and explicitly pass LocalIndication" +
                        ".current there. The Indication instance provided here was: $indication")
            )
          }
          // The old value of l is kept so the change check below can compare it with the new
          // factory.
          val previous = node.l
          val factory = indication as IndicationNodeFactory?
          node.l = factory
          // Nothing is reset on the first assignment, when previous is null, or when the same
          // factory instance is set again.
          if (previous != null && factory != previous) {
            // Drop the existing indication node when the factory changed
            val indicationNode = node.n
            // An existing node is passed to J1 before n is cleared and S1 runs. With no node, the
            // clear and S1 still run unless u is true.
            if (indicationNode != null || !node.u) {
              if (indicationNode != null) {
                node.J1(indicationNode)
              }
              node.n = null
              node.S1()
            }
          }
          return Unit
        }
        15-> {
          return androidx.room.j_2.a(target as androidx.room.j_2)
        }
        16-> {
          return QRCodeScanActivity.d0(target as QRCodeScanActivity)
        }
        17-> {
          return b(target as PrimaryButton.State)
        }
        18-> {
          return q(target as PaymentMethodVerticalLayoutInteractor)
        }
        19-> {
          return ChallengeActivity.v(target as ChallengeActivity)
        }
        20-> {
          return a(target as AddressTextFieldController)
        }
        21-> {
          return KeyboardController.a(target as KeyboardController)
        }
        22-> {
          return PaymentAuthWebViewActivity.y(target as PaymentAuthWebViewActivity)
        }
        23-> {
          // The variable named context holds the provider, and its context field is what
          // NetworkLiveData receives.
          val context = (target as DefaultNetworkConnectivityProvider)
          return NetworkLiveData(context.context)
        }
        24-> {
          val context = target as Context
          // Returns the application context, not the context passed in as target.
          return context.applicationContext
        }
        25-> {
          // Returns target itself, only cast.
          return target as HttpAnalyticsInterceptor
        }
        26-> {
          val viewModel = target as AddJalriViaCardViewModel
          // Submission is flagged only in the Loaded state. Other states leave submitState as it
          // was, and Unit is returned either way.
          if (viewModel.uiState.value is AddJalriViaCardViewModel.UiState.Loaded) {
            viewModel.submitState.value = true
          }
          return Unit
        }
        27-> {
          val container = target as FormsContainer
          val name = FormsInteractor::class.java.name
          // Resolved first, from this container alone. A failure here throws before the analytics
          // search starts.
          val registered = container.a[DependencyContainer.Key(name, FormsInteractor::class)]
          val get = when (registered) {
            is Function0<*> -> registered.invoke() as FormsInteractor
            is Lazy<*> -> registered.value as FormsInteractor
            else -> error("Unregistered type ${FormsInteractor::class} for a key $name")
          }
          val sdkContainer = container.b.a()
          val analyticsName = AnalyticsInteractor::class.java.name
          val errors = LinkedHashSet<String?>()
          // Searches the containers reached through container.b.a() for the analytics interactor,
          // with the same error collection as the other searches.
          val analyticsInteractor = sdkContainer.a.values.firstNotNullOfOrNull { dependencyContainer ->
            try {
              val registeredAnalytics = dependencyContainer.a[
                  DependencyContainer.Key(analyticsName, AnalyticsInteractor::class)]
              when (registeredAnalytics) {
                is Function0<*> -> registeredAnalytics.invoke() as AnalyticsInteractor
                is Lazy<*> -> registeredAnalytics.value as AnalyticsInteractor
                else -> error(
                    "Unregistered type ${AnalyticsInteractor::class} for a key $analyticsName")
              }
            } catch (e: Exception) {
              errors.add(e.message)
              null
            }
          } ?: error(
              "Unable to resolve type ${AnalyticsInteractor::class.java.name} with dependency chain: " +
                  errors.toList().joinToString(" -> "))
          // The factory receives both dependencies in this order: forms interactor, then
          // analytics.
          return FormsViewModelFactory(get, analyticsInteractor)
        }
        28-> {
          val container = (target as AdyenBancontactContainer)
          val sdkContainer = container.b.a()
          val errors = LinkedHashSet<String?>()
          // The lookup uses the fixed key name APPLICATION_ID_PROVIDER rather than a class name.
          // The result is cast unchecked to BaseDataProvider<String>.
          val provider = sdkContainer.a.values.firstNotNullOfOrNull { dependencyContainer ->
            try {
              val registered = dependencyContainer.a[
                  DependencyContainer.Key("APPLICATION_ID_PROVIDER", BaseDataProvider::class)]
              when (registered) {
                is Function0<*> -> registered.invoke() as BaseDataProvider<String>
                is Lazy<*> -> registered.value as BaseDataProvider<String>
                else -> error(
                    "Unregistered type ${BaseDataProvider::class} for a key APPLICATION_ID_PROVIDER")
              }
            } catch (e: Exception) {
              errors.add(e.message)
              null
            }
          } ?: error(
              "Unable to resolve type ${BaseDataProvider::class.java.name} with dependency chain: " +
                  errors.toList().joinToString(" -> "))
          // The first provider found is the repository's only argument.
          return RedirectDeeplinkDataRepository(provider)
        }
        else-> {
          (target as RetailOutletsContainer)
          val errors = LinkedHashSet<String?>()
          // Same cached-configuration search as kind 4, but the containers come from
          // target.b.invoke(), which is called again for the settings search below.
          val source = target.b.invoke().a.values.firstNotNullOfOrNull { dependencyContainer ->
            try {
              val registered = dependencyContainer.a[
                  DependencyContainer.Key("CACHED_CONFIGURATION", BaseCacheDataSource::class)]
              when (registered) {
                is Function0<*> ->
                    registered.invoke() as BaseCacheDataSource<ConfigurationData, ConfigurationData>
                is Lazy<*> ->
                    registered.value as BaseCacheDataSource<ConfigurationData, ConfigurationData>
                else -> error(
                    "Unregistered type ${BaseCacheDataSource::class} for a key CACHED_CONFIGURATION")
              }
            } catch (e: Exception) {
              errors.add(e.message)
              null
            }
          } ?: error(
              "Unable to resolve type ${BaseCacheDataSource::class.java.name} with dependency chain: " +
                  errors.toList().joinToString(" -> "))
          val name = PrimerSettings::class.java.name
          // Kept separate from the set above, so a settings failure reports only settings errors.
          val settingsErrors = LinkedHashSet<String?>()
          val settings = target.b.invoke().a.values.firstNotNullOfOrNull { dependencyContainer ->
            try {
              val registered =
                  dependencyContainer.a[DependencyContainer.Key(name, PrimerSettings::class)]
              when (registered) {
                is Function0<*> -> registered.invoke() as PrimerSettings
                is Lazy<*> -> registered.value as PrimerSettings
                else -> error("Unregistered type ${PrimerSettings::class} for a key $name")
              }
            } catch (e: Exception) {
              settingsErrors.add(e.message)
              null
            }
          } ?: error(
              "Unable to resolve type ${PrimerSettings::class.java.name} with dependency chain: " +
                  settingsErrors.toList().joinToString(" -> "))
          // Both lookups must succeed, configuration first. A configuration failure throws before
          // settings are searched.
          return RetailOutletsConfigurationDataRepository(source, settings)
        }
      }
    }
    
}
