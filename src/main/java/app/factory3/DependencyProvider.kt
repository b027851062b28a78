/*
 * Bundles many unrelated deferred actions behind one zero-argument function. Each integer kind
 * casts source to one specific type and then either runs a side effect and returns Unit, or builds
 * and returns an object such as an interactor or a connectivity provider. A private
 * resolveDependency extension looks values up in a container's map by name and class, calling a
 * registered function or reading a lazy value. Each kind must be paired with a source of the
 * matching type, or the cast throws ClassCastException; any kind other than 0 to 12 builds the
 * Klarna finalize interactor.
 */
package app.factory3

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import com.braze.models.cards.Card
import com.braze.ui.contentcards.adapters.ContentCardAdapter
import com.jalrador.sdk2.inquiry.selfie.SelfieWorkflow
import dialogs.showAlertDialog
import extensions.Encoder
import io.primer.android.analytics.di.AnalyticsContainer
import io.primer.android.analytics.infrastructure.datasource.connectivity.ConnectivityProviderImpl
import io.primer.android.bancontact.di.AdyenBancontactContainer
import io.primer.android.bancontact.implementation.configuration.domain.DefaultAydenBancontactConfigurationInteractor
import io.primer.android.bancontact.implementation.configuration.domain.model.AdyenBancontactConfig
import io.primer.android.bancontact.implementation.configuration.domain.model.AdyenBancontactConfigParams
import io.primer.android.core.di.DependencyContainer
import io.primer.android.core.di.SdkContainer
import io.primer.android.di.FormsContainer
import io.primer.android.domain.payments.forms.FormsInteractor
import io.primer.android.domain.payments.forms.repository.FormsRepository
import io.primer.android.klarna.di.KlarnaContainer
import io.primer.android.klarna.implementation.session.domain.FinalizeKlarnaSessionInteractor
import io.primer.android.klarna.implementation.session.domain.repository.FinalizeKlarnaSessionRepository
import io.primer.android.paymentmethods.core.configuration.domain.repository.PaymentMethodConfigurationRepository
import io.bratavo.voi.feature.login.LoginHostFragment
import io.bratavo.voi.ride.VehicleBoundViewModel
import io.bratavo.voi.ride.VehicleScanResolverFragment
import io.bratavo.voi.vps.ui.VpsFragment
import java.lang.reflect.Modifier
import java.lang.reflect.ParameterizedType
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import login.LoginViewModel
import login.OAuthLoginType
import loginoptions.LoginOption
import rendering.ScreenWorkflow

// Runs the deferred action selected by [kind] against [source].
class DependencyProvider(val source: Any, val kind: Int) : () -> Any {
    /**
     * The result type is Any: side-effect branches give Unit, factory branches give the built
     * object, kind 9 gives a Boolean and kind 10 gives the source itself.
     */
    override operator fun invoke() = when (kind) {
        0 -> {
            (source as SelfieWorkflow.Screen.CameraScreen.a_3.f_2)
                .b()
            Unit
        }

        1 -> {
            // Kind 1 tries each dependency container in the SDK container's map for a Context and
            // stops at the first one that resolves.
            val sdkContainer = (source as AnalyticsContainer)
                .b() as SdkContainer
            val name = Context::class.java.name
            // A LinkedHashSet keeps failure messages in the order they occur and drops repeats, so
            // the final error lists each distinct cause once.
            val errors = LinkedHashSet<String?>()
            var context: Context? = null
            for (dependencyContainer in sdkContainer.a.values) {
                val resolved = try {
                    dependencyContainer.resolveDependency<Context>(name)
                } catch (e: Exception) {
                    errors.add(e.message)
                    null
                }
                if (resolved != null) {
                    context = resolved
                    break
                }
            }
            // Reached when no container yields a Context, including when the map is empty; for
            // example, failures "A" then "B" end the message with "chain: A -> B", while an empty
            // map leaves the chain blank.
            if (context == null) {
                throw IllegalStateException(
                    "Unable to resolve type ${Context::class.java.name} with dependency chain: " +
                            errors.toList().joinToString(" -> ")
                )
            }
            // The ConnectivityManager comes from the resolved context's system service lookup.
            ConnectivityProviderImpl(
                context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            )
        }

        2 -> {
            (source as ScreenWorkflow.Screen.Rendering)
                .onAction()
            Unit
        }

        3 -> {
            FormsInteractor(
                (source as FormsContainer)
                    .resolveDependency<FormsRepository>()
            )
        }

        4 -> {
            with(source as AdyenBancontactContainer) {
                // The lookup name here is c rather than the default class name of the requested
                // repository type.
                DefaultAydenBancontactConfigurationInteractor(
                    resolveDependency<PaymentMethodConfigurationRepository<AdyenBancontactConfig, AdyenBancontactConfigParams>>(c)
                )
            }
        }

        5 -> {
            (source as ScreenWorkflow.Screen.RenderingState)
                .onAction()
            Unit
        }

        6 -> {
            // Kind 6 opens an email app in a new task; if no activity handles the email category,
            // an alert built from two string resources is shown instead of the exception
            // propagating.
            with((source as LoginHostFragment)) {
                val intent = Intent(Intent.ACTION_MAIN).apply {
                    addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    addCategory(Intent.CATEGORY_APP_EMAIL)
                }
                try {
                    startActivity(intent)
                } catch (ex: ActivityNotFoundException) {
                    showAlertDialog(
                        getString(2132020472),
                        getString(2132018919)
                    )
                }
            }
            Unit
        }

        7 -> {
            with(source as LoginViewModel) {
                // Kind 7 acts only when the current UI state lists a Klarna payment option;
                // otherwise it does nothing and returns Unit.
                val klarnaPaymentMethod =
                    uiState.value.availableLoginOptions.firstOrNull { it is LoginOption.KlarnaPaymentMethod }
                if (klarnaPaymentMethod is LoginOption.KlarnaPaymentMethod) {
                    // With consent already given, a coroutine submits the terms consent and signs
                    // in with the returned id; without it, the UI state gains a consent dialog for
                    // that option.
                    if (userSettings.hasKlarnaConsent()) {
                        launch {
                            val termsConsentId = submitKlarnaTermsConsent(klarnaPaymentMethod)
                            signInUser(
                                OAuthLoginType.KlarnaSecondaryLogin(klarnaPaymentMethod),
                                email = null,
                                termsConsentId = termsConsentId
                            )
                        }
                    } else {
                        // update applies the copy atomically to the state flow and leaves every
                        // other field unchanged.
                        uiState.update {
                            it.copy(
                                consentDialog = LoginViewModel.ConsentDialog(klarnaPaymentMethod)
                            )
                        }
                    }
                }
            }
            Unit
        }

        8 -> {
            (source as VpsFragment).navigateOnCompletion()
            Unit
        }

        9 -> {
            // Fold features are usable only when exposed as a public List<DisplayFoldFeature>.
            (source as Encoder).classLoader.run {
                // loadClass throws if either window extension class is absent, so this branch
                // returns false only when the classes exist but do not match.
                val type =
                    loadClass("androidx.window.extensions.layout.SupportedWindowFeatures")
                        .getMethod("getDisplayFoldFeatures")
                // The first generic type argument of the return type is cast to Class as the
                // list's element type.
                val returns = type.genericReturnType
                    .let { it as ParameterizedType }.actualTypeArguments[0].let {
                        it as Class<*>
                    }
                Modifier.isPublic(type.modifiers) &&
                        type.returnType == List::class.java &&
                        returns == loadClass("androidx.window.extensions.layout.DisplayFoldFeature")
            }
        }

        // Kind 10 returns the source unchanged once the cast has checked its type.
        10 -> source as VehicleBoundViewModel
        11 -> {
            with(source as VehicleScanResolverFragment) {
                with(viewModel.value) {
                    // Clears the fragment view model's UI state by setting the LiveData value to
                    // null, which LiveData allows only on the main thread.
                    uiStateLiveData.value = null
                }
            }
            Unit
        }

        12 -> ContentCardAdapter.d(source as Card)

        else -> {
            // Every other kind, including negatives and values above 12, builds the Klarna
            // finalize interactor from a KlarnaContainer source.
            FinalizeKlarnaSessionInteractor(
                (source as KlarnaContainer)
                    .resolveDependency<FinalizeKlarnaSessionRepository>()
            )
        }
    }
}

// Looks up a registered factory or lazy instance for [name] in this container.
private inline fun <reified T : Any> DependencyContainer.resolveDependency(name: String = T::class.java.name): T =
    when (val dependency = a[DependencyContainer.Key(name, T::class)]) {
        is Function0<*> -> dependency() as T
        is Lazy<*> -> dependency.value as T
        else -> throw IllegalStateException("Unregistered type ${T::class} for a key $name")
    }
