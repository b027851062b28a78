/*
 * Runs one of several unrelated actions on a captured target, chosen by an integer index, as a
 * single no-argument function. Each branch casts the target to the type that branch expects, so a
 * mismatched target throws ClassCastException. Some branches only cause side effects and return
 * Unit: toggling a camera torch, navigating from a fragment, or calling a callback. Other branches
 * build and return an object, resolving its dependencies from containers. Every container lookup
 * accepts an entry that is either a factory Function0 or a Lazy, and throws IllegalStateException
 * for anything else, including a missing key.
 */
package app.deferred2

import app.action.ActionSource
import analytics.StateAction
import app.camera.CameraViewModel
import app.compose.layout.ConfigHolder
import app.connection.AddressLookupController
import app.connection.CaptureUi
import app.embed.EmbedResolver
import app.results.ResultRegistry
import app.storage.RecordStore.StorageRecord
import com.braze.storage.f0_2
import com.google.android.gms.internal.measurement.c0_2
import com.stripe.android.core.reactnative.ReactNativeSdkActivityResultRegistryKt
import io.primer.android.banks.di.BankIssuerContainer
import io.primer.android.banks.di.BankWebRedirectComposer
import io.primer.android.banks.implementation.payment.presentation.delegate.presentation.BankIssuerPaymentDelegate
import io.primer.android.banks.implementation.tokenization.presentation.BankIssuerTokenizationDelegate
import io.primer.android.core.di.DependencyContainer
import io.primer.android.core.di.SdkContainer
import io.primer.android.core.domain.BaseFlowInteractor
import io.primer.android.data.settings.PrimerSettings
import io.primer.android.paymentmethods.core.configuration.domain.PaymentMethodConfigurationInteractor
import io.primer.android.payments.core.status.domain.model.AsyncStatus
import io.primer.android.payments.core.status.domain.model.AsyncStatusParams
import io.primer.android.payments.core.tokenization.domain.TokenizationInteractor
import io.primer.android.qrcode.di.QrCodeContainer
import io.primer.android.qrcode.implementation.configuration.domain.model.QrCodeConfig
import io.primer.android.qrcode.implementation.configuration.domain.model.QrCodeConfigParams
import io.primer.android.qrcode.implementation.tokenization.domain.model.QrCodePaymentInstrumentParams
import io.primer.android.qrcode.implementation.tokenization.presentation.QrCodeTokenizationDelegate
import io.primer.android.stripe.ach.di.StripeContainer
import io.primer.android.stripe.ach.implementation.validation.rules.ValidStripeMandateDataRule
import io.bratavo.voi.profile.ProfileBottomBarFragment
import io.bratavo.voi.wallet.WalletFragment

/**
 * The target is fixed at construction and read once per call. Indices 0 to 10 are matched in the
 * outer when, 11 in the nested when, and every other value, negative ones included, falls to the
 * final branch.
 */
class ProviderFunction(@JvmField val target: Any?, @JvmField val collectionIndex: Int) : Function0<Any?> {
	/**
	 * Invokes the function.
	 */
	override operator fun invoke(): Any? {
		val v = this.target
		return when (this.collectionIndex) {
			0 -> f0_2.a(v as StorageRecord)
			1 -> {
				val viewModel = v as CameraViewModel
				// Toggle the torch flag, retrying until the state update is applied.
				do {
					// The state is read again on each attempt, so a concurrent update between the
					// read and compareAndSet makes the loop retry instead of overwriting that
					// update.
					val stateFlow = viewModel.stateFlow
					val current = stateFlow.value
				} while (!stateFlow.compareAndSet(current, current.copy(isTorchOn = !current.isTorchOn)))
				// The torch is set from state after the flip, not from the value read before it.
				// If cameraControl is null, the flag still flips but no hardware call is made.
				viewModel.cameraControl?.enableTorch(viewModel.state.value.isTorchOn)
				val torchOn = viewModel.state.value.isTorchOn
				val event = StateAction()
				// A new StateAction event is dispatched on every toggle, whether or not
				// cameraControl was present.
				viewModel.analyticsEventDispatcher.dispatch(event)
				Unit
			}
			2 -> {
				val step = v as com.jalrador.sdk2.inquiry.document.step.a_2
				step.e(step.b, ActionSource.Kind.Default)
				Unit
			}
			3 -> {
				val container = v as QrCodeContainer
				// Registered entries are either factories or lazy instances.
				val configurationEntry = container.a[DependencyContainer.Key(container.c, PaymentMethodConfigurationInteractor::class)]
				// A Function0 entry builds a new interactor on each lookup, while a Lazy entry
				// yields the instance it holds. The key is the container's own name c paired with
				// the requested class.
				val configurationInteractor = when (configurationEntry) {
					is Function0<*> -> configurationEntry.invoke() as PaymentMethodConfigurationInteractor<QrCodeConfig, QrCodeConfigParams>
					is Lazy<*> -> configurationEntry.value as PaymentMethodConfigurationInteractor<QrCodeConfig, QrCodeConfigParams>
					else -> throw IllegalStateException(
						"Unregistered type ${PaymentMethodConfigurationInteractor::class} for a key ${container.c}")
				}
				val tokenizationEntry = container.a[DependencyContainer.Key(container.c, TokenizationInteractor::class)]
				val tokenizationInteractor = when (tokenizationEntry) {
					is Function0<*> -> tokenizationEntry.invoke() as TokenizationInteractor<QrCodePaymentInstrumentParams>
					is Lazy<*> -> tokenizationEntry.value as TokenizationInteractor<QrCodePaymentInstrumentParams>
					else -> throw IllegalStateException(
						"Unregistered type ${TokenizationInteractor::class} for a key ${container.c}")
				}
				// The configuration interactor must come first and the tokenization interactor
				// second, matching the delegate's constructor order.
				return QrCodeTokenizationDelegate(
					configurationInteractor,
					tokenizationInteractor
				)
			}
			4 -> {
				var fragment = v as ProfileBottomBarFragment
				val navigationHelper = fragment.navigationHelper
				// The fragment itself is the origin of the navigation, with a fixed destination id
				// and null as the third argument.
				navigationHelper.navigateToFragment(fragment,
					2131361914, null)
				Unit
			}
			5 -> return com.braze.triggers.managers.f_2.g(v as com.braze.triggers.actions.a_2)
			6 -> {
				var container = v as BankIssuerContainer
				val tokenizationEntry = container.a[DependencyContainer.Key(container.c, BankIssuerTokenizationDelegate::class)]
				val tokenizationDelegate = when (tokenizationEntry) {
					is Function0<*> -> tokenizationEntry.invoke() as BankIssuerTokenizationDelegate
					is Lazy<*> -> tokenizationEntry.value as BankIssuerTokenizationDelegate
					else -> throw IllegalStateException(
						"Unregistered type ${BankIssuerTokenizationDelegate::class} for a key ${container.c}")
				}
				// The SDK container is produced by invoking container.b each time this branch
				// runs, and the polling interactor is searched across its child containers.
				var sdkContainer = container.b.invoke() as SdkContainer
				// Insertion order is kept and duplicates are dropped, so two containers failing
				// with the same message add only one entry to the error chain.
				var errorMessages = LinkedHashSet<String?>()
				var containers = sdkContainer.a.values
				var interactor: BaseFlowInteractor<AsyncStatus, AsyncStatusParams>? = null
				// Search every SDK container for the polling interactor.
				for (dependencyContainer in containers) {
					// A failed lookup in one container is caught and recorded, and the search
					// moves on. The first container that yields an interactor ends the loop.
					interactor = try {
						// Unlike the other lookups, this key uses the fixed name
						// POLLING_INTERACTOR instead of the container's name c.
						val entry = dependencyContainer.a[DependencyContainer.Key("POLLING_INTERACTOR", BaseFlowInteractor::class)]
						when (entry) {
							is Function0<*> -> entry.invoke() as BaseFlowInteractor<AsyncStatus, AsyncStatusParams>
							is Lazy<*> -> entry.value as BaseFlowInteractor<AsyncStatus, AsyncStatusParams>
							else -> throw IllegalStateException(
								"Unregistered type ${BaseFlowInteractor::class} for a key POLLING_INTERACTOR")
						}
					} catch (e: Exception) {
						errorMessages.add(e.message)
						null
					}
					if (interactor != null) {
						break
					}
				}
				// Reached when no child container resolved the interactor. For example, failures
				// with messages "x" then "y" give the chain "x -> y", and with no child containers
				// at all the chain is empty.
				if (interactor == null) {
					throw IllegalStateException(
						"Unable to resolve type ${
							BaseFlowInteractor::class.java.name
						} with dependency chain: ${errorMessages.toList().joinToString(" -> ")}")
				}
				val paymentEntry = container.a[DependencyContainer.Key(container.c, BankIssuerPaymentDelegate::class)]
				val paymentDelegate = when (paymentEntry) {
					is Function0<*> -> paymentEntry.invoke() as BankIssuerPaymentDelegate
					is Lazy<*> -> paymentEntry.value as BankIssuerPaymentDelegate
					else -> throw IllegalStateException(
						"Unregistered type ${BankIssuerPaymentDelegate::class} for a key ${container.c}")
				}
				// Tokenization delegate, polling interactor and payment delegate are passed in
				// that order.
				return BankWebRedirectComposer(
					tokenizationDelegate,
					interactor,
					paymentDelegate
				)
			}
			7 -> {
				(v as AddressLookupController.ActionHolder).callback()
				Unit
			}
			8 -> {
				(v as EmbedResolver.RatingState).client.session().dispatch(c0_2.e(ConfigHolder(15)))
				Unit
			}
			9 -> {
				var fragment = v as WalletFragment
				val navigationHelper = fragment.navigationHelper
				navigationHelper.navigateToFragment(fragment,
					2131362018, null)
				Unit
			}
			// The registry is handed to the helper, and its result is returned as this function's
			// value.
			10 -> return ReactNativeSdkActivityResultRegistryKt.a(v as ResultRegistry)
			else -> return when (collectionIndex) {
				11 -> {
					var container = v as StripeContainer
					var sdkContainer = container.b.invoke() as SdkContainer
					// Settings are keyed by the fully qualified class name, so the search only
					// finds an entry registered under that exact name.
					val name = PrimerSettings::class.java.name
					var errorMessages = LinkedHashSet<String?>()
					var containers = sdkContainer.a.values
					var settings: PrimerSettings? = null
					// The same search as for the polling interactor: try each child container,
					// record failure messages, and stop at the first success.
					for (dependencyContainer in containers) {
						settings = try {
							val entry = dependencyContainer.a[DependencyContainer.Key(name, PrimerSettings::class)]
							when (entry) {
								is Function0<*> -> entry.invoke() as PrimerSettings
								is Lazy<*> -> entry.value as PrimerSettings
								else -> throw IllegalStateException(
									"Unregistered type ${PrimerSettings::class} for a key $name")
							}
						} catch (e: Exception) {
							errorMessages.add(e.message)
							null
						}
						if (settings != null) {
							break
						}
					}
					if (settings == null) {
						throw IllegalStateException(
							"Unable to resolve type ${
								PrimerSettings::class.java.name
							} with dependency chain: ${errorMessages.toList().joinToString(" -> ")}")
					}
					// The built rule is the value of the nested when, which the outer return hands
					// back.
					ValidStripeMandateDataRule(
						settings)
				}
				else -> {
					// Covers every index above 11 and below 0, calling the target with the default
					// trigger kind.
					val trigger = CaptureUi.ActionTrigger.Default
					(v as com.jalrador.sdk2.inquiry.governmentid.persona_workflow.a_2).a(trigger)
					Unit
				}
			}
		}
	}
}
