/*
 * Acts as a one-argument function whose caseIndex picks one of nineteen branches. These cover
 * navigation effects, focus and text state, payment and challenge callbacks, card building, serial
 * descriptors and feature flags. Each branch casts the argument and the two captured values,
 * delegate and delegate2, to its own types, so a caller must pair an index with matching values or
 * get a ClassCastException. Many branches write into a state, launch a coroutine or forward to a
 * helper and return Unit; the rest return what they build or a helper's result.
 */
package app.factories

import app.actions5.RedirectPaymentAction
import app.callbacks.OwnerCallback
import app.contentcard.ContentCard
import app.contentcard.ContentCardAction
import app.cards.ContentCardCallback
import app.contentcard.ContentCardOwner2
import app.contentcard.ContentCardState
import app.coroutines.CoroutineLauncher
import app.effects.ResultHandlerEffect
import app.feature.config.FeatureStore
import app.feature.config.FeaturesRegistry
import app.flow3.CombineScope
import app.geometry.PackedSize2
import googlepay.AddGooglePayViewModel
import googlepay.GooglePayListener
import app.graphics.LayerDrawCallback
import app.handlers.ActionHandlerFactory
import app.handlers.ClickHandler
import app.inquiry.components.Component
import app.lambdas.OwnerAction
import karta.ArrayCodecKt
import karta.MarkerRef
import inquiry.steps.actions.ActionPayload
import remoteconfig.RemoteValuesProvider
import app.results.ResultHolder
import app.screen.ScreenListenerViewModel
import app.screen.ViewModelEffect
import app.selfie.SelfieError
import app.state.AppState
import app.steps.StepBuilder
import app.util.Maps
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.focus.FocusState
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.layer.GraphicsLayer
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import androidx.lifecycle.J_2
import androidx.lifecycle.Y_2
import androidx.lifecycle.Z_2
import androidx.lifecycle.viewModelScope
import com.braze.BrazeUser
import com.braze.ui.UserJavascriptInterfaceBase
import com.google.android.gms.internal.measurement.c0_2
import com.stripe.android.networking.StripeApiRepository
import com.stripe.android.payments.core.authentication.threeds2.Stripe3ds2TransactionActivity
import com.stripe.android.stripe3ds2.transaction.ChallengeResult
import com.stripe.android.uicore.elements.SameAsShippingController
import com.stripe.android.uicore.elements.SameAsShippingElementUIKt
import kotlinx.coroutines.CoroutineScope
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.ClassSerialDescriptorBuilder
import kotlinx.serialization.descriptors.SerialDescriptor
import java.util.UUID

class MultiCaseLambda(
    private val caseIndex: Int,
    private val delegate: Any?,
    private val delegate2: Any?
) : (Any?) -> Any? {

    /**
     * Fixes case 10 and stores state as delegate and controller as delegate2, the order in which
     * that branch reads them back.
     */
    constructor(controller: SameAsShippingController, state: State<*>) : this(10, state, controller)

    override fun invoke(target: Any?): Any? {
        val scope = target

        when (this.caseIndex) {
            0 -> {
                scope as DisposableEffectScope
                val state = delegate as State<Boolean>
                val navigator = delegate2 as ComposeNavigator
                // The DisposableEffectScope is only type-checked. The effect result built from the
                // flag state and the navigator is returned to the caller.
                return NavigatorEffectResult(state, navigator)
            }

            1 -> {
                scope as FocusState
                // The flag in delegate2 is only set to true here, when scope.a() is false and the
                // text in delegate is non-empty. Empty text leaves the flag untouched.
                if (!scope.a() && (delegate as MutableState<String>).value.length > 0) {
                    (delegate2 as MutableState<Boolean>).value = true
                }
                return Unit
            }

            2 -> {
                scope as Boolean
                (delegate2 as MutableState<Boolean>).value = false
                val viewModel = delegate as ScreenListenerViewModel
                CoroutineLauncher.launch(
                    viewModel.viewModelScope,
                    null,
                    null,
                    ViewModelEffect(viewModel, null),
                    3
                )
                return Unit
            }

            3 -> {
                scope as RedirectPaymentAction
                // Only a LaunchGooglePay action leads anywhere; any other redirect action is
                // ignored and Unit returned.
                if (scope is AddGooglePayViewModel.LaunchGooglePay) {
                    // The action's setup goes to the two-argument callback in delegate, together
                    // with a listener bound to the view model in delegate2.
                    val listener = GooglePayListener(delegate2 as AddGooglePayViewModel)
                    (delegate as (Any?, Any?) -> Any?).invoke(
                        scope.setup,
                        listener
                    )
                }
                return Unit
            }

            4 -> {
                scope as StepBuilder.ClassBuilderScope
                ArrayCodecKt.writeBadge(
                    scope,
                    (delegate as MarkerRef).positionRef
                )
                val variant = delegate2 as String
                // Names are added in ascending order, with setLength calls between them. With
                // variant "a", the sequence is: add "karta_cluster_a_2", setLength(5), add
                // "karta_cluster_a_5", and so on up to "karta_cluster_a_50". This block sets no
                // length before the first add.
                scope.add("karta_cluster_${variant}_2")
                scope.setLength(5L)
                scope.add("karta_cluster_${variant}_5")
                scope.setLength(10L)
                scope.add("karta_cluster_${variant}_10")
                scope.setLength(20L)
                scope.add("karta_cluster_${variant}_20")
                scope.setLength(50L)
                scope.add("karta_cluster_${variant}_50")
                return Unit
            }

            5 -> {
                val size = scope as androidx.compose.ui.unit.b_2
                val width = androidx.compose.ui.unit.b_2.b(size.c())
                val density = delegate as Density
                // Width goes into the high 32 bits, height into the low 32 bits
                val packed = (density.roundToPx(Dp(width)).toLong() shl 32) or
                    (density.roundToPx(Dp(androidx.compose.ui.unit.b_2.a(size.c()))).toLong() and 0xffffffffL)
                val focusRequest = PackedSize2(packed)
                (delegate2 as MutableState<PackedSize2>).value = focusRequest
                return Unit
            }

            6 -> {
                val response = scope as com.jalrador.sdk2.inquiry.ui.network.b_2.b_3
                val host = delegate as ActionPayload.ActionPayloadItem
                val behave = delegate2 as Component
                // The response, payload item and component go into a new handler factory with a
                // fixed case value of 2, and the result of c0_2.e on it is returned as is.
                val telemetry = c0_2.e(ActionHandlerFactory(response, host, behave, 2))
                return telemetry
            }

            7 -> {
                val dispatcher = scope as DrawScope
                (delegate as LayerDrawCallback).invoke(
                    dispatcher,
                    delegate2 as GraphicsLayer
                )
                return Unit
            }

            8 -> {
                val statusCode = scope as ResultHolder
                // Forwards the repository, the string set and the result holder, in that order,
                // and returns the helper's result unchanged.
                return StripeApiRepository.x(
                    delegate as StripeApiRepository,
                    delegate2 as Set<String>, statusCode
                )
            }

            9 -> {
                val challengeState = delegate2 as Z_2
                val buttons = scope as ChallengeResult
                // Forwards the activity, the challenge state from delegate2 and the challenge
                // result, returning the helper's result.
                return Stripe3ds2TransactionActivity.y(
                    delegate as Stripe3ds2TransactionActivity,
                    challengeState,
                    buttons
                )
            }

            10 -> {
                val checked = scope as Boolean
                // delegate2 comes first here because the secondary constructor stores the
                // controller there.
                return SameAsShippingElementUIKt.a(
                    delegate2 as SameAsShippingController,
                    delegate as State<*>, checked
                )
            }

            11 -> {
                scope as String
                // Inputs longer than 6 characters are dropped, and neither the state nor the
                // callback sees them: "1234567" changes nothing, while "123456" is stored. The
                // state is written before the callback runs, so the callback sees the new value.
                if (scope.length <= 6) {
                    (delegate2 as MutableState<String>).value = scope
                    (delegate as Function1<String, Any?>).invoke(scope)
                }
                return Unit
            }

            12 -> {
                // The throwable is passed on together with the error reason from delegate2;
                // nothing is rethrown here.
                val throwable = scope as Throwable
                (delegate as com.jalrador.sdk2.inquiry.selfie.u_2).j(
                    delegate2 as SelfieError.ErrorReason,
                    throwable
                )
                return Unit
            }

            13 -> {
                // Only a PrioritizedContentCard yields a card; null or any other state posts null
                // to the holder in delegate.
                val cardState = scope as ContentCardState?
                val cardData: ContentCard?
                if (cardState is ContentCardState.PrioritizedContentCard) {
                    val owner = delegate2 as ContentCardOwner2
                    val stateRepository = owner.stateRepository
                    val strings = owner.strings
                    // Types 0 and 1 describe the app state with false and share one button string;
                    // 2 and 3 describe it with true and share another. Types 1 and 2 also share a
                    // title. An ordinal outside 0 to 3 throws NoWhenBranchMatchedException.
                    when (cardState.type.ordinal) {
                        0 -> {
                            val title = strings.getString(2132021307)
                            // The subtitle is built from the repository's state value as read when
                            // the card is created.
                            val subtitle = owner.describe(stateRepository.state().value as AppState, false)
                            val onClick = ContentCardAction.OnClick(OwnerAction(owner, 1))
                            val extras = Maps.of("action_button_text", strings.getString(2132019022))
                            cardData = ContentCard(cardState.id, title, subtitle, null, 2131231404, onClick, extras, 296)
                        }

                        3 -> {
                            val title = strings.getString(2132022123)
                            val subtitle = owner.describe(stateRepository.state().value as AppState, true)
                            val onClick = ContentCardAction.OnClick(ContentCardCallback(owner, 0))
                            val extras = Maps.of("action_button_text", strings.getString(2132018359))
                            cardData = ContentCard(cardState.id, title, subtitle, null, 2131231404, onClick, extras, 40)
                        }

                        2 -> {
                            val title = strings.getString(2132022131)
                            val subtitle = owner.describe(stateRepository.state().value as AppState, true)
                            val onClick = ContentCardAction.OnClick(ClickHandler(owner, 2))
                            val extras = Maps.of("action_button_text", strings.getString(2132018359))
                            cardData = ContentCard(cardState.id, title, subtitle, null, 2131231404, onClick, extras, 40)
                        }

                        1 -> {
                            val title = strings.getString(2132022131)
                            val subtitle = owner.describe(stateRepository.state().value as AppState, false)
                            val onClick = ContentCardAction.OnClick(OwnerCallback(owner, 6))
                            val extras = Maps.of("action_button_text", strings.getString(2132019022))
                            cardData = ContentCard(cardState.id, title, subtitle, null, 2131231404, onClick, extras, 296)
                        }

                        else -> throw NoWhenBranchMatchedException()
                    }
                } else {
                    cardData = null
                }
                (delegate as J_2<ContentCard?>).setValue(cardData)
                return Unit
            }

            14 -> {
                val user = scope as BrazeUser
                // Forwards the string, the string array and the user, in that order, returning the
                // helper's result.
                return UserJavascriptInterfaceBase.v(
                    delegate as String,
                    delegate2 as Array<String>, user
                )
            }

            15 -> {
                // The Boolean argument is ignored. Each call launches one result-handler effect in
                // the scope from delegate, passing the callback from delegate2.
                scope as Boolean
                val callback = delegate2 as Function1<Any?, Unit>
                CoroutineLauncher.launch(
                    delegate as CoroutineScope,
                    null,
                    null,
                    ResultHandlerEffect(callback, null),
                    3
                )
                return Unit
            }

            16 -> {
                scope as ClassSerialDescriptorBuilder
                val descriptor: SerialDescriptor = (delegate as KSerializer<*>).descriptor
                val annotations = emptyList<Annotation>()
                // Elements are declared in order: "first" from delegate's serializer, then
                // "second" from delegate2's. Both are non-optional and carry no annotations, so
                // their element indices are 0 and 1.
                scope.element(
                    "first",
                    descriptor,
                    annotations, false
                )
                scope.element(
                    "second",
                    (delegate2 as KSerializer<*>).descriptor,
                    annotations, false
                )
                return Unit
            }

            17 -> {
                val jiraKey = scope as String
                val manager = delegate as FeaturesRegistry
                // The local feature starts as false, keyed by the incoming string and given a
                // fixed description.
                val localState = FeaturesRegistry.createMutableFeature(
                    false, jiraKey, "Calvano uses the v2 model from Cloud Storage"
                )
                val remoteState = (delegate2 as FeatureStore).getFeatureLiveData()
                // A fresh random UUID is made on every call, so two calls with the same key build
                // combined states with different identifiers. The combined state is passed with
                // FeatureValueCast to Y_2.b.
                return Y_2.b(
                    CombineScope(
                        7,
                        null,
                        FeaturesRegistry.CombinedFeatureState(
                            localState, remoteState, manager,
                            UUID.randomUUID().toString()
                        )
                    ),
                    FeaturesRegistry.FeatureValueCast
                )
            }

            else -> {
                scope as String
                val manager2 = delegate as FeaturesRegistry
                // Follows case 17, but the remote side is the Polish-language value and the result
                // is also wrapped by the registry's withLocalOverride.
                val localState2 = FeaturesRegistry.createMutableFeature(
                    false, scope, "Allow to switch to Polish locale"
                )
                val remoteState2 = (delegate2 as RemoteValuesProvider).getPolishLanguage()
                return manager2.withLocalOverride(
                    Y_2.b(
                        CombineScope(
                            7,
                            null,
                            FeaturesRegistry.CombinedLocaleFeatureState(
                                localState2,
                                remoteState2,
                                manager2, UUID.randomUUID().toString()
                            )
                        ),
                        FeaturesRegistry.LocaleValueCast
                    )
                )
            }
        }
    }
}
