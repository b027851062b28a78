/*
 * Packs many unrelated no-argument callbacks into one Function0. An integer kind, fixed at
 * construction, picks the behaviour, and target is the single captured value that each case casts
 * to the type it needs. Some branches forward an event or a navigation call and return Unit.
 * Others compute a value such as a Boolean or a parsed header, and two branches (6 and 21) build
 * objects from collaborators resolved by scanning registered dependency containers. A target whose
 * type doesn't match the chosen case fails with a ClassCastException.
 */
package app.actions

import app.connection.CaptureUi
import app.consent.ConsentViewModel
import app.handlers.EventHandler
import app.linking.LinkingArgs
import app.sheet.SheetProgress
import coil.compose.AsyncImagePainter
import com.braze.Braze
import com.braze.BrazeActivityLifecycleCallbackListener
import com.braze.enums.DeviceKey
import com.braze.managers.h0_2
import com.stripe.android.paymentelement.confirmation.intent.DeferredIntentCallbackRetriever
import com.stripe.android.payments.core.injection.PaymentConfigurationModule
import com.stripe.android.paymentsheet.addresselement.AutocompleteActivity
import com.stripe.android.paymentsheet.navigation.PaymentSheetScreen
import com.stripe.android.paymentsheet.verticalmode.PaymentMethodVerticalLayoutInteractor
import com.stripe.android.paymentsheet.verticalmode.PaymentMethodVerticalLayoutUIKt
import com.stripe.android.shoppay.ShopPayActivity
import com.stripe.android.stripe3ds2.views.ChallengeActivity
import io.primer.android.components.assets.validation.SdkInitializedRule
import io.primer.android.components.di.ComponentsContainer
import io.primer.android.components.di.DISdkContextInitializer
import io.primer.android.configuration.data.model.ConfigurationData
import io.primer.android.configuration.domain.repository.ConfigurationRepository
import io.primer.android.core.data.datasource.BaseCacheDataSource
import io.primer.android.core.di.DependencyContainer
import io.primer.android.core.di.SdkContainer
import io.primer.android.core.utils.BaseDataProvider
import io.primer.android.paypal.di.PaypalContainer
import io.primer.android.paypal.implementation.configuration.data.repository.PaypalConfigurationDataRepository
import io.bratavo.voi.obvador.FreeRideViewModel
import io.bratavo.voi.home.HomeFragment
import io.bratavo.voi.login.emailinput.EmailInputFragment
import io.bratavo.voi.subscription.ui.SolvaRenFragment
import kotlinx.coroutines.flow.update
import okhttp3.CacheControl
import org.json.JSONObject
import kotlin.jvm.internal.Ref
import androidx.compose.foundation.pager.PagerState
import androidx.activity.OnBackPressedDispatcher
import androidx.compose.material3.SheetState

/**
 * Nothing here checks kind against target, so each pair must be built to match; the class keeps no
 * other state.
 */
internal class MultiCaseFunction0(val target: Any?, val kind: Int): Function0<Any?>  {
    /**
     * Any kind not listed, whether negative or above 28, reaches the else branch, which casts
     * target to LinkingArgs and throws IllegalArgumentException via requireNotNull when params has
     * no linkingToken or maps it to null.
     */
    override fun invoke(): Any? = when (kind) {
    0 -> {
        (target as EventHandler).invoke(CaptureUi.Event.Proceed)
        // Unit is returned explicitly so this branch, like the others, yields a value of Any?.
        Unit
    }
    1 -> {
        (target as FreeRideViewModel).onClose()
        Unit
    }
    2 -> Braze.H0(target as Ref.ObjectRef<*>)
    3 -> BrazeActivityLifecycleCallbackListener.a(target as BrazeActivityLifecycleCallbackListener)
    4 -> {
        HomeFragment.onDismissClicked(target as HomeFragment)
        Unit
    }
    // True only when the remaining 1 - fraction() exceeds 0.99: for fraction 0.005 the remainder
    // is 0.995 and the result is true, while for 0.02 it is 0.98 and false.
    5 -> 1.0f - (target as SheetProgress).fraction() > 0.99f
    6 -> {
        // b is invoked and its result cast to SdkContainer; the values of its a map are the
        // dependency containers searched below.
        val container = (target as ComponentsContainer).b.invoke() as SdkContainer
        // The qualified class name forms the name part of the lookup key, paired with the KClass.
        val name = ConfigurationRepository::class.java.name
        // Tries every registered container; failures are collected for the error message.
        val errors = LinkedHashSet<String?>()
        var repository: ConfigurationRepository? = null
        // Containers are visited in a's iteration order, and the first one that yields a value
        // wins, so the same key in a later container is never consulted.
        for (dependencyContainer in container.a.values) {
            val resolved: ConfigurationRepository? = try {
                // A Function0 entry is invoked and a Lazy entry's value is read; anything else,
                // including a missing key that gives null, raises an exception through error.
                when (val entry = dependencyContainer.a[DependencyContainer.Key(name, ConfigurationRepository::class)]) {
                    is Function0<*> -> entry.invoke() as ConfigurationRepository
                    is Lazy<*> -> entry.value as ConfigurationRepository
                    else -> error("Unregistered type ${ConfigurationRepository::class} for a key $name")
                }
            } catch (e: Exception) {
                // Exceptions from error and failed casts are both caught here; the
                // insertion-ordered set keeps each distinct message once, and returning null moves
                // the loop to the next container.
                errors.add(e.message)
                null
            }
            if (resolved != null) {
                repository = resolved
                break
            }
        }
        // Reached only when every container failed or a held none; with no containers the chain
        // after the colon is an empty string.
        if (repository == null) {
            throw IllegalStateException(
                "Unable to resolve type ${ConfigurationRepository::class.java.name} with dependency chain: " +
                    errors.toList().joinToString(" -> ")
            )
        }
        SdkInitializedRule(repository)
    }
    7 -> {
        DISdkContextInitializer
        (target as Dn.c_2).invoke() as SdkContainer
    }
    8 -> (target as AsyncImagePainter).u.value as X4.g_2
    9 -> {
        val viewModel = target as ConsentViewModel
        // update retries the lambda whenever the flow's value changes between read and write, so
        // the lambda must stay free of side effects.
        viewModel.stateFlow.update { state ->
            val toggled = when (state.consent) {
                // Both not-given statuses become GIVEN and GIVEN becomes NOT_GIVEN, so toggling
                // never leads back to NOT_GIVEN_CLICKED_CTA.
                ConsentViewModel.ConsentStatus.NOT_GIVEN,
                ConsentViewModel.ConsentStatus.NOT_GIVEN_CLICKED_CTA -> ConsentViewModel.ConsentStatus.GIVEN
                ConsentViewModel.ConsentStatus.GIVEN -> ConsentViewModel.ConsentStatus.NOT_GIVEN
            }
            state.copy(consent = toggled)
        }
        Unit
    }
    10 -> {
        val fragment = target as SolvaRenFragment
        fragment.navigationHelper.navigateTo(fragment, 2131364531)
        Unit
    }
    11 -> h0_2.a(target as List<*>)
    12 -> com.braze.managers.j_2.c(target as ArrayList<*>)
    13 -> (target as V0.p_2).e()
    14 -> com.braze.models.a_2.b(target as JSONObject)
    // The f value of the target is parsed by OkHttp into a CacheControl, which is the branch's
    // result.
    15 -> CacheControl.parse((target as W4.a_2).f)
    16 -> com.braze.models.outgoing.g_2.a(target as DeviceKey)
    17 -> {
        val fragment = target as EmailInputFragment
        fragment.navigationHelper.navigate(fragment, 2131361881, null)
        Unit
    }
    18 -> (target as OnBackPressedDispatcher).a_2()
    19 -> (target as PagerState).y()
    20 -> (target as SheetState).d
    21 -> {
        val container = target as PaypalContainer
        val sdkContainer = container.b.invoke() as SdkContainer
        val errors = LinkedHashSet<String?>()
        // Two collaborators are resolved with the same first-match scan as case 6: this cached
        // configuration source first, then the application id provider.
        var source: BaseCacheDataSource<ConfigurationData, ConfigurationData>? = null
        for (dependencyContainer in sdkContainer.a.values) {
            val resolved: BaseCacheDataSource<ConfigurationData, ConfigurationData>? = try {
                // The key uses the string qualifier CACHED_CONFIGURATION with the raw
                // BaseCacheDataSource class, and the generic arguments are erased, so the cast
                // does not check them.
                when (val entry = dependencyContainer.a[DependencyContainer.Key("CACHED_CONFIGURATION", BaseCacheDataSource::class)]) {
                    is Function0<*> -> entry.invoke() as BaseCacheDataSource<ConfigurationData, ConfigurationData>
                    is Lazy<*> -> entry.value as BaseCacheDataSource<ConfigurationData, ConfigurationData>
                    else -> error("Unregistered type ${BaseCacheDataSource::class} for a key CACHED_CONFIGURATION")
                }
            } catch (e: Exception) {
                errors.add(e.message)
                null
            }
            if (resolved != null) {
                source = resolved
                break
            }
        }
        if (source == null) {
            throw IllegalStateException(
                "Unable to resolve type ${BaseCacheDataSource::class.java.name} with dependency chain: " +
                    errors.toList().joinToString(" -> ")
            )
        }
        // b is invoked again instead of reusing sdkContainer; this search runs only after the
        // source was found, because a failure above has already thrown.
        val providerContainer = container.b.invoke() as SdkContainer
        // A separate set means the provider's failure message lists only provider lookups.
        val providerErrors = LinkedHashSet<String?>()
        var provider: BaseDataProvider<String>? = null
        for (dependencyContainer in providerContainer.a.values) {
            val resolved: BaseDataProvider<String>? = try {
                when (val entry = dependencyContainer.a[DependencyContainer.Key("APPLICATION_ID_PROVIDER", BaseDataProvider::class)]) {
                    is Function0<*> -> entry.invoke() as BaseDataProvider<String>
                    is Lazy<*> -> entry.value as BaseDataProvider<String>
                    else -> error("Unregistered type ${BaseDataProvider::class} for a key APPLICATION_ID_PROVIDER")
                }
            } catch (e: Exception) {
                providerErrors.add(e.message)
                null
            }
            if (resolved != null) {
                provider = resolved
                break
            }
        }
        if (provider == null) {
            throw IllegalStateException(
                "Unable to resolve type ${BaseDataProvider::class.java.name} with dependency chain: " +
                    providerErrors.toList().joinToString(" -> ")
            )
        }
        // Both resolved objects go into the new PaypalConfigurationDataRepository, which is the
        // branch's result.
        PaypalConfigurationDataRepository(source, provider)
    }
    22 -> DeferredIntentCallbackRetriever.c(target as DeferredIntentCallbackRetriever)
    23 -> PaymentConfigurationModule.a(target as zw.a_2)
    24 -> AutocompleteActivity.v(target as AutocompleteActivity)
    25 -> PaymentSheetScreen.SelectSavedPaymentMethods.a(target as PaymentSheetScreen.SelectSavedPaymentMethods)
    26 -> PaymentMethodVerticalLayoutUIKt.n(target as PaymentMethodVerticalLayoutInteractor)
    27 -> ShopPayActivity.v(target as ShopPayActivity)
    28 -> ChallengeActivity.E(target as ChallengeActivity)
    else -> requireNotNull((target as LinkingArgs).params["linkingToken"] as String?) {
        "Developer, forgot to pass linkingToken?"
    }
  }

}
