/*
 * Runs the login landing screen. It publishes a persistent State and one-shot Effects through
 * LiveData. The initial state holds a disclaimer whose terms and privacy words are clickable. At
 * construction, init refreshes remote values, then branches on a stored phone number: it either
 * emits a consent or idle effect, or reveals the login options. It also maps the stored
 * last-provider id onto the state. onSignInMethodResult turns the user's chosen method into an
 * effect, and mapSignInResult turns a link-account outcome into an effect after tracking
 * analytics.
 */
package io.bratavo.voi.login

import android.text.style.UnderlineSpan
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import analytics.BrazeUserAttributes
import analytics.BrazeUserProfile
import analytics.EventTracker
import analytics.GoogleDeviceSwitchEvent
import analytics.GoogleSignInSuccessEvent
import analytics.InvoiceProceedEvent
import analytics.KlarnaProceedEvent
import analytics.KlarnaSignInEvent
import analytics.RideEventListener
import analytics.SignInSuccessEvent
import analytics.UserIdEvent
import app.backend.apicall.ApiEventFactory
import app.backend.apicall.BackendErrorResourceProvider
import app.login.deviceswitch.DeviceSwitchViewModel.ActivationSource
import io.bratavo.voi.R
import io.bratavo.voi.backend.BackendApi
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import app.login.LastLoginProviderStore
import app.login.LinkAccountState
import app.login.SingleSignOnLinkAccountRequired
import app.login.SingleSignOnManualActivationRequired
import app.login.SingleSignOnVerificationComplete
import navigation2.findRanges
import navigation2.toSpan
import payment2.SignInMethod
import remoteconfig.RemoteValuesProvider
import app.resources.ResourceProvider
import app.scope.ScopedViewModel
import app.ui.text.SingleEventLiveData
import app.ui.text.SpanFormatter
import app.ui.text.TypefaceSpan
import app.user.UserInfoProvider
import app.user.UserInfoRouter
import app.user.UserSettings
import kotlin.coroutines.CoroutineContext

/**
 * authenticationData, braze and adjust are plain constructor parameters, not properties, so only
 * initializers and init can use them; the coroutines started by launch run in uiCoroutineContext
 * through ScopedViewModel.
 */
class LoginResolutionViewModel(
    private val backend: BackendApi,
    private val authentication: UserInfoRouter,
    private val backendErrorResourceProvider: BackendErrorResourceProvider,
    private val loggingParamsFactory: ApiEventFactory,
    private val resourceProvider: ResourceProvider,
    private val spannableUtils: SpanFormatter,
    private val analyticsEventDispatcher: EventTracker,
    private val remoteConfig: RemoteValuesProvider,
    authenticationData: UserInfoProvider,
    braze: BrazeUserAttributes,
    adjust: RideEventListener,
    private val userSettings: UserSettings,
    private val loginProviderSettings: LastLoginProviderStore,
    private val firebase: BrazeUserProfile,
    uiCoroutineContext: CoroutineContext
) : ScopedViewModel(uiCoroutineContext) {

    /**
     * Carries one-shot events such as navigation, separate from the screen State below; it starts
     * with a null value.
     */
    private val mutableEffects = SingleEventLiveData<Effect>(null)
    val effects: LiveData<Effect> = mutableEffects

    /**
     * isLoading starts true and only loadSignInMethods clears it, so on the stored-number branch
     * of init it stays true.
     */
    private val mutableState = MutableLiveData(
        State(
            isLoading = true,
            termsAndPrivacyText = run {
                val privacyText = resourceProvider.getString(R.string.privacy_policy)
                val termsText = resourceProvider.getString(R.string.terms)
                // The terms and privacy strings are inserted into the disclaimer first, so the
                // ranges found next line up with the final localized wording rather than with
                // fixed offsets.
                val disclaimer = resourceProvider.getFormattedString(R.string.disclaimer, termsText, privacyText)
                // Every range returned gets its own set of spans, so a word that occurs twice is
                // linked twice.
                val termsRanges = disclaimer.findRanges(termsText, false)
                val privacyRanges = disclaimer.findRanges(privacyText, false)
                // Both the terms link and the privacy link emit the same RequestUserConsents(null)
                // effect.
                val termsClickableSpan = spannableUtils.createClickableSpan {
                    mutableEffects.value = Effect.RequestUserConsents(null)
                }
                val privacyClickableSpan = spannableUtils.createClickableSpan {
                    mutableEffects.value = Effect.RequestUserConsents(null)
                }
                // With one terms range and one privacy range this yields six spans: three per
                // range.
                val spans = buildHighlightedLinks(termsRanges, termsClickableSpan) +
                    buildHighlightedLinks(privacyRanges, privacyClickableSpan)
                spannableUtils.createSpannable(disclaimer, *spans.toTypedArray())
            },
            shouldShowLoginOptions = false,
            signInMethods = emptyList(),
            lastLoginProvider = null,
        )
    )
    val state: LiveData<State> = mutableState


    init {
        // The user id is wrapped in a UserIdEvent and passed to adjust.onResult synchronously,
        // before any coroutine work.
        braze.getUserId().run(::UserIdEvent).run(adjust::onResult)
        launch {
            remoteConfig.refreshRemoteValues()

            // A null or empty value takes the else branch; any other value takes the first branch.
            val signInToken = authenticationData.getPhoneNumber()

            if (!signInToken.isNullOrEmpty()) {
                authentication.showError(signInToken)
                // The Boolean result picks the effect: true emits Idle, false asks for consents.
                if (userSettings.getLastSoftDeletedUserId()) {
                    mutableEffects.value = Effect.Idle
                } else {
                    mutableEffects.value = Effect.RequestUserConsents(null)
                }

                // Push notifications are switched on only in this branch, after the effect has
                // been set.
                userSettings.setPushNotifications(true)
            } else {
                loadSignInMethods()
                delay(750L)
            }
        }

        // A null id falls back to 0, and any id missing from the map makes lastLoginProvider null;
        // for example, a stored 9 gives KLARNA and a stored 5 gives null.
        val lastLoginProviderId = loginProviderSettings.loadProvider()
        // Stored provider ids: 1 = SMS, 8 = Google, 9 = Klarna
        val newState = mutableState.value?.copy(
            lastLoginProvider = mapOf(
                1 to ActivationSource.SMS,
                8 to ActivationSource.GOOGLE,
                9 to ActivationSource.KLARNA,
            )[lastLoginProviderId?.toInt() ?: 0]
        )
        // Data-class equality means observers are only notified when lastLoginProvider actually
        // changes.
        if (mutableState.value != newState) {
            mutableState.value = newState
        }
    }

    /**
     * Only the two visibility flags change; signInMethods is left as it was, so the State's
     * has*Method flags keep their previous values.
     */
    private fun loadSignInMethods() {
        launch {
            mutableState.value = mutableState.value?.copy(
                isLoading = false,
                shouldShowLoginOptions = true,
            )
        }
    }

    fun onSignInMethodResult(isGrantedPushNotifications: Boolean, fromSignInMethod: SignInMethod?) {
        // These two calls run for every outcome, including null, before the effect is chosen.
        userSettings.clearPaymentMethod()
        firebase.setPushEnabled(isGrantedPushNotifications)
        when (fromSignInMethod) {
            SignInMethod.Google -> {
                analyticsEventDispatcher.track(InvoiceProceedEvent())
                mutableEffects.value = Effect.NavigateToHome
            }

            is SignInMethod.KlarnaPaymentMethod -> {
                analyticsEventDispatcher.track(KlarnaProceedEvent())
                mutableEffects.value = Effect.InitiateKlarnaSignIn(
                    secret = fromSignInMethod.clientId,
                    country = fromSignInMethod.country
                )
            }

            SignInMethod.Sms -> {
                // isLandingScreen keeps its default of false here.
                mutableEffects.value = Effect.NavigateToPhoneNumberInputScreen()
            }

            null -> mutableEffects.value = Effect.Idle
        }
    }

    /**
     * One TypefaceSpan instance and the given clickableSpan are shared across all ranges of a
     * call, while each range gets a fresh UnderlineSpan; two ranges give six span entries in range
     * order.
     */
    fun buildHighlightedLinks(
        ranges: List<IntRange>,
        clickableSpan: Any,
    ) = TypefaceSpan(
        typeface = resourceProvider.getTypeface(),
        color = null
    ).let { typefaceSpan ->
        ranges.flatMap { range ->
            listOf(
                typefaceSpan.toSpan(range),
                clickableSpan.toSpan(range),
                UnderlineSpan().toSpan(range)
            )
        }
    }

    /**
     * Because the class is sealed, a when over Effect in the observing view can cover every
     * subtype without an else branch.
     */
    sealed class Effect {

        object Idle : Effect()
        object NavigateToHome : Effect()
        object Dismiss : Effect()
        object Noop : Effect()

        data class RequestUserConsents(
            val fromSignInMethod: SignInMethod?
        ) : Effect()

        data class InitiateKlarnaSignIn(
            val secret: String,
            val country: String,
        ) : Effect()

        data class ShowToastMessage(
            val title: String,
            val message: String
        ) : Effect()

        data class NavigateToDeviceSwitchConfirmationScreen(
            val source: ActivationSource,
            val ongoingVerificationToken: String
        ) : Effect()

        data class NavigateToLinkAccount(
            val signInToken: String,
            val maskedEmail: String?,
            val maskedPhone: String?,
        ) : Effect()

        data class NavigateToPhoneNumberInputScreen(
            val isLandingScreen: Boolean = false
        ) : Effect()

        data class ShowBackendError(
            val title: String,
            val message: String,
        ) : Effect()

        object Proceed : Effect()
    }

    data class State(
        val isLoading: Boolean,
        val termsAndPrivacyText: SpanFormatter.SpannableWrapper,
        val shouldShowLoginOptions: Boolean = false,
        val animationRes: Int = R.raw.tada,
        val signInMethods: List<SignInMethod> = emptyList(),
        val lastLoginProvider: ActivationSource? = null,
    ) {
        /**
         * These flags are declared in the body, so they are recomputed on each copy and left out
         * of equals and hashCode; the overridden toString likewise lists only the constructor
         * properties.
         */
        val hasPhoneMethod = signInMethods.any { it is SignInMethod.Sms }
        val hasEmailMethod = signInMethods.any { it is SignInMethod.Google }
        val hasKlarnaMethod = signInMethods.any { it is SignInMethod.KlarnaPaymentMethod }
        override fun toString(): String = "State(isLoading=$isLoading, termsAndPrivacyText=$termsAndPrivacyText, shouldShowLoginOptions=$shouldShowLoginOptions, animationRes=$animationRes, signInMethods=$signInMethods, lastLoginProvider=$lastLoginProvider)"
    }

    private fun mapSignInResult(
        linkAccountState: LinkAccountState,
        source: ActivationSource,
    ): Effect {
        // Tracking happens before the effect is returned, and SMS never tracks. Any
        // LinkAccountState outside the three handled types throws IllegalStateException through
        // error.
        when (linkAccountState) {
            is SingleSignOnManualActivationRequired -> {
                when (source) {
                    ActivationSource.SMS -> Unit
                    ActivationSource.GOOGLE -> analyticsEventDispatcher.track(GoogleDeviceSwitchEvent())
                    ActivationSource.KLARNA -> analyticsEventDispatcher.track(KlarnaSignInEvent())
                }
                return Effect.NavigateToDeviceSwitchConfirmationScreen(
                    source = source,
                    ongoingVerificationToken = linkAccountState.ongoingVerificationToken
                )
            }

            is SingleSignOnVerificationComplete -> {
                when (source) {
                    ActivationSource.SMS -> Unit
                    ActivationSource.GOOGLE -> analyticsEventDispatcher.track(GoogleSignInSuccessEvent())
                    ActivationSource.KLARNA -> analyticsEventDispatcher.track(SignInSuccessEvent())
                }
                // The auth token is handed over before the effect is chosen, so this happens for
                // both the Proceed and the Idle result.
                authentication.navigateWithDefaults(
                    authToken = linkAccountState.authToken
                )
                // Proceed requires both a new user and the remote flag to be on; for example, a
                // new user with the flag off gets Idle.
                return if (linkAccountState.isNewUser && remoteConfig.shouldSeekMarketingConsent()) {
                    Effect.Proceed
                } else {
                    Effect.Idle
                }
            }

            is SingleSignOnLinkAccountRequired -> {
                return Effect.NavigateToLinkAccount(
                    linkAccountState.signInToken,
                    linkAccountState.emailMask,
                    linkAccountState.phoneMask,
                )
            }

            else -> error("We should never be here since we already check for validity in network layer mapper")
        }
    }

    companion object
}
