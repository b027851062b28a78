package io.bratavo.voi.backend

import welbeto.WelbeToAvailableProductsLinkLayoutModel
import app.backend.apicall.ApiEndRentalResponseWrapper
import app.backend.apicall.ApiGetPrecheckTokenResponse
import app.backend.apicall.ApiGroupEndAllResponse
import app.backend.apicall.ApiGroupEndResponse
import errors.ErrorReporter
import extensions.orFalse
import app.geo.LatLng
import helpers.toUrlOrNull
import identityverification.RequiredCheck
import io.bratavo.voi.pendingPayments.PendingPayment
import io.bratavo.voi.ride.GroupEndAllError
import app.layout.BadgeLayoutModel
import layout.BadgeStyle
import app.layout.ToastLayoutModel
import link.LinkPaymentState
import link.LinkSignupState
import link.PassItemData
import app.login.LinkAccountState
import app.login.LinkAccountVerification
import app.login.SingleSignOnLinkAccountRequired
import app.login.SingleSignOnManualActivationRequired
import app.login.SingleSignOnVerificationComplete
import app.login.VerificationType
import parking.HeaderInfo
import app.solvaren.model.PassLayout
import payment.AdyenPaymentMethod
import payment.BrainTreeCardinalConfiguration
import payment.PelsanixCompleteSetup
import payment.MobilePayCompleteSetup
import payment.MobilePayInitSetup
import payment.PaymentOptionList
import payment.PaymentSetupResult
import payment.TwintCompleteSetup
import payment.TwintInitSetup
import payment.CyrazoRecurringCompleteSetup
import payment.CyrazoRecurringInitSetup
import pendingpayments.AnalyticsFlow
import pendingpayments.WalletType
import precheck.PrecheckToken
import ride.BookingSession
import ride.EdgeEndRideDetails
import ride.EnabledState
import ride.DalriTecEndPhotoData
import ride.TransportAlternative
import ride.TransportAlternativeLink
import solvaren.SolvaRenCancellationPage

class VoiRiderDataMapper(@JvmField val errorReporter: ErrorReporter) {

    companion object {
        fun mapTwintSetup(response: TwintSetupResponse) =
            TwintInitSetup(response.redirectUrl, response.paymentMethodId)

        fun mapTwintComplete(response: TwintCompleteResponse) =
            TwintCompleteSetup(response.paymentMethod.paymentMethodId)

        fun mapMobilePaySetup(response: MobilePaySetupResponse) =
            MobilePayInitSetup(response.redirectUrl, response.paymentMethodId)

        fun mapMobilePayComplete(response: MobilePayCompleteResponse) =
            MobilePayCompleteSetup(response.paymentMethod.paymentMethodId)

        fun mapCyrazoRecurringSetup(response: CyrazoRecurringSetupResponse) =
            CyrazoRecurringInitSetup(response.redirectUrl, response.paymentMethodId)

        fun mapCyrazoRecurringComplete(response: CyrazoRecurringCompleteResponse) =
            CyrazoRecurringCompleteSetup(response.paymentMethod.paymentMethodId)

        fun mapPelsanixComplete(response: PelsanixCompleteResponse) =
            PelsanixCompleteSetup(response.paymentMethod.paymentMethodId)

        /**
         * Missing render types become an empty list, so callers never receive null.
         */
        fun mapBraintreeCardinalConfig(response: BrainTreeCardinalConfigurationResponse) =
            BrainTreeCardinalConfiguration(
                uiType = response.cardinalUiType,
                renderTypes = response.cardinalRenderTypes ?: emptyList(),
            )

        /**
         * The style is matched case-insensitively. An unrecognised or null style drops the whole
         * badge, not just its styling.
         */
        fun mapBadge(response: BadgeLayoutResponse): BadgeLayoutModel? {
            val style = when {
                "accent".equals(response.style, true) -> BadgeStyle.ACCENT
                "contrast".equals(response.style, true) -> BadgeStyle.CONTRAST
                "neutral".equals(response.style, true) -> BadgeStyle.NEUTRAL
                "success".equals(response.style, true) -> BadgeStyle.SUCCESS
                "information".equals(response.style, true) -> BadgeStyle.INFORMATION
                "warning".equals(response.style, true) -> BadgeStyle.WARNING
                "disabled".equals(response.style, true) -> BadgeStyle.DISABLED
                "pricing".equals(response.style, true) -> BadgeStyle.PRICING
                "discount".equals(response.style, true) -> BadgeStyle.DISCOUNT
                else -> null
            }
            return style?.let { BadgeLayoutModel(it, response.text) }
        }

        fun mapWelbeToProductsLink(response: WelbeToAvailableProductsLinkLayoutResponse): WelbeToAvailableProductsLinkLayoutModel {
            return WelbeToAvailableProductsLinkLayoutModel(
                response.title.map { it.toTextLayout() },
                response.body.map { it.toTextLayout() },
                response.callToAction,
            )
        }

        fun mapStartBooking(response: ApiStartBookingResponse) = with(response) {
            // expiresAt is scaled by 1000 to milliseconds. For example, 1700000000 becomes
            // 1700000000000.
            BookingSession(
                bookingId = id,
                expiresAtMillis = expiresAt * 1000,
            )
        }

        /**
         * parkedLocation stays null when the backend sends no evaluated parking location.
         */
        fun mapProfileSettings(response: ApiEndRentalResponseWrapper) = with(response.data) {
            EdgeEndRideDetails(
                endRideId = rental.endRideId,
                bikeId = rental.vehicleId,
                isPhotoAllowed = parseRequirementLevel(parkingParams.parkingSnapshotMode),
                photoUploadUrl = parkingParams.photoUploadUrl.toUrlOrNull(),
                parkedLocation = parkingParams.evaluatedParkingLocation?.let { latLng ->
                    LatLng(
                        latitude = latLng.latitude,
                        longitude = latLng.longitude,
                    )
                }
            )
        }

        fun mapAvailablePassCategory(response: AvailablePassCategoryLayoutResponse):
            LinkSignupState {
            return response.run {
                LinkSignupState(
                    title = categoryName,
                    descriptionTexts = descriptionTexts.map { it.toTextLayout() },
                    products = products.map {
                        LinkPaymentState(
                            id = it.id,
                            title = it.title,
                            titleStyled = it.titleStyled?.map { text -> text.toTextLayout() },
                            price = it.price,
                            style = it.backgroundColor.mapStyle(),
                            strikethroughPrice = it.strikethroughPrice,
                            periodSuffix = it.periodSuffix,
                            banner = it.banner?.mapBullet(),
                            bullets = it.bullets.map { bullet -> bullet.mapBullet() },
                            footer = it.footer?.mapBullet(),
                        )
                    },
                    orientation = if (response.orientation == "vertical") PassLayout.Orientation.VERTICAL
                    else PassLayout.Orientation.HORIZONTAL
                )
            }
        }

        /**
         * provider is lowercased only for matching, so "Stripe" and "STRIPE" both count as Stripe.
         * Unsupported receives the original, unlowered value, which may be null.
         */
        fun mapJalriViaExchange(response: JalriViaExchangeTokenResponse): PaymentSetupResult {
            val provider = response.provider?.lowercase()
            val isBraintree = provider == "braintree"
            val setupIntentId = response.setupIntentId
            return if (isBraintree) {
                val clientToken = response.clientToken
                val clientNonce = response.clientNonce

                // Fields are checked in a fixed order, and only the first missing one is reported
                // as Incomplete.
                when {
                    setupIntentId == null -> PaymentSetupResult.Incomplete("braintree", "setup_intent_id")
                    clientToken == null -> PaymentSetupResult.Incomplete("braintree", "client_token")
                    clientNonce == null -> PaymentSetupResult.Incomplete("braintree", "client_nonce")
                    else -> PaymentSetupResult.Braintree(setupIntentId, clientToken, clientNonce)
                }
            } else if (provider == "stripe") {
                val clientSecret = response.clientSecret
                val stripe2PaymentMethodId = response.stripePaymentMethodId

                when {
                    setupIntentId == null -> PaymentSetupResult.Incomplete("stripe", "setup_intent_id")
                    clientSecret == null -> PaymentSetupResult.Incomplete("stripe", "client_secret")
                    stripe2PaymentMethodId == null -> PaymentSetupResult.Incomplete("stripe", "stripe_payment_method_id")
                    else -> PaymentSetupResult.Stripe2(setupIntentId, clientSecret, stripe2PaymentMethodId)
                }
            } else {
                PaymentSetupResult.Unsupported(response.provider)
            }
        }

        fun mapAvailablePassPricing(response: AvailablePassPricingLayoutResponse): PassItemData {
            return response.run {
                PassItemData(
                    title = title,
                    description = description.map { it.toTextLayout() },
                    bonuses = zonePricing.title,
                    pricingDetails = zonePricing.bullets.map { it.mapBullet() }
                )
            }
        }

        fun mapDebtPayment(response: ApiPayDebtResponse): PendingPayment = with(response.scaPayload) {
            // Debt payments always use the DEBT analytics flow. Which payload wins is decided by
            // the precedence in mapPendingPayment.
            mapPendingPayment(stripePayload, braintreePayload, adyenPayload, pelsanixPayload, AnalyticsFlow.DEBT)
        }

        fun mapPair(pair: ApiGetPrecheckTokenResponse) = with(pair.data) {
            PrecheckToken(refreshAt, token)
        }

        fun mapFirstItem(assessment: ApiParkingConfigurationResponse.AssessmentResponse): HeaderInfo? =
            assessment.config?.headers?.get(0)?.let { HeaderInfo(it.key, it.value) }

        fun mapLinkAccountVerification(response: SignInLinkAccountResponse): LinkAccountVerification {
            val token = response.linkAccountVerification.token
            val type = response.linkAccountVerification.type
            // A type that matches no VerificationType throws IllegalStateException instead of
            // falling back to a default.
            return LinkAccountVerification(
                token = token,
                type = VerificationType.values().find { it.type == type }
                       ?: throw IllegalStateException("invalid LinkVerificationType provided by backend"),
            )
        }

        fun mapSingleSignOnStep(response: ApiSingleSignOnResponse): LinkAccountState {
            with(response) {
                // Steps are matched case-sensitively against contractValue.
                // EMAIL_VALIDATION_REQUIRED has no branch, so "emailValidationRequired" falls to
                // the else branch and throws, like any unknown step.
                return when (verificationStep) {
                    AuthorizationStatus.AUTHORIZED.contractValue -> {
                        // If authToken is null, requireNotNull throws IllegalArgumentException.
                        // Otherwise the value is treated as non-null below.
                        requireNotNull(authToken) { "auth token cannot be null if verificationStep is 'authorized'" }
                        SingleSignOnVerificationComplete(
                            authToken = authToken,
                            isNewUser = response.isNewUser.orFalse(),
                        )
                    }
                    AuthorizationStatus.DEVICE_ACTIVATION_REQUIRED.contractValue -> {
                        requireNotNull(deviceActivationToken) { "token cannot be null if verificationStep is 'deviceActivationRequired'" }
                        SingleSignOnManualActivationRequired(deviceActivationToken = deviceActivationToken)
                    }
                    AuthorizationStatus.LINK_ACCOUNT_REQUIRED.contractValue -> {
                        // Both a null and an empty signInToken are rejected.
                        require(signInToken.isNullOrEmpty().not()) { "signInToken cannot be null if verificationStep is 'linkAccount'" }
                        requireNotNull(accountOnDevice) { "accountOnDevice cannot be null if verificationStep is 'linkAccount'" }
                        // At least one mask must be non-empty. The other mask may still be passed
                        // on as null or empty.
                        require(accountOnDevice.emailMask.isNullOrEmpty().not() || accountOnDevice.phoneMask.isNullOrEmpty().not()) {
                            "accountOnDevice masks cannot be null if verificationStep is 'linkAccount'"
                        }
                        SingleSignOnLinkAccountRequired(
                            signInToken = signInToken,
                            phoneMask = accountOnDevice.phoneMask,
                            emailMask = accountOnDevice.emailMask,
                        )
                    }
                    else -> throw IllegalStateException("invalid verification step returned by backend")
                }
            }
        }

        fun mapSolvaRenCancellationPage(response: SolvaRenCancellationPageWrapperResponse): SolvaRenCancellationPage {
            val layout = response.layout
            return SolvaRenCancellationPage(
                layout.title,
                layout.body.map { it.toTextLayout() },
                layout.primaryButtonText,
                layout.primaryToast?.let { ToastLayoutModel(it.title, it.message) },
                layout.secondaryButtonText,
                layout.footer?.map { it.toTextLayout() },
                layout.secondaryToast?.let { ToastLayoutModel(it.title, it.message) },
                layout.primaryAnalyticsEvent?.let { mapAnalyticsEvent(it) },
                layout.secondaryAnalyticsEvent?.let { mapAnalyticsEvent(it) },
            )
        }

        /**
         * Parses a timestamp string and returns it as epoch milliseconds.
         */
        fun parseEpochMillis(value: String): Long {
            val parsed = Py.c_2.C0(value)
            return Py.i.y0(parsed, Py.p_2.f).A0() * 1000
        }

        fun mapTransportAlternativeLink(type: String?, url: String?): TransportAlternativeLink? {
            // An unknown or null type returns null whatever the url is.
            val alternative = when (type) {
                "taxi" -> TransportAlternative.TAXI
                "public_transport" -> TransportAlternative.PUBLIC_TRANSPORT
                else -> return null
            }
            // A blank or null url also yields no link.
            return url?.takeIf { !it.isBlank() }?.let { TransportAlternativeLink(alternative, it) }
        }

        fun mapPendingPayment(
            stripeData: ApiStripe3dsData?,
            braintreeData: ApiBraintree3dsData?,
            adyenData: ApiAdyenResponseData?,
            pelsanixData: ApiPelsanixResponseData?,
            flow: AnalyticsFlow,
        ): PendingPayment {
            // Payloads are checked in a fixed order: Stripe, then Braintree, then Adyen, then
            // Pelsanix. Only the first non-null one is mapped and the rest are ignored. With all four
            // null the result is PendingPayment.None.
            if (stripeData != null) {
                // Only the exact value "googlepay" selects Google Pay. Every other value,
                // including a differently cased one, is treated as a card.
                val walletType = if (stripeData.paymentMethod == "googlepay") WalletType.GOOGLE_PAY else WalletType.CARD
                return PendingPayment.Stripe(
                    stripeData.clientSecret,
                    stripeData.stripeAccount.takeIf { !it.isBlank() },
                    flow,
                    stripeData.paymentIntentId,
                    walletType,
                )
            }
            if (braintreeData != null) {
                val walletType = if (braintreeData.paymentMethod == "googlepay") WalletType.GOOGLE_PAY else WalletType.CARD
                // Amount comes in minor units and is shown as "units.cents"
                val amount = String.format("%d.%02d", braintreeData.amount / 100, braintreeData.amount % 100)
                // Example: an amount of 1234 becomes "12.34", and 5 becomes "0.05".
                return PendingPayment.Braintree(
                    braintreeData.nonce,
                    amount,
                    walletType,
                    braintreeData.clientToken,
                    braintreeData.chargeId,
                    flow,
                    braintreeData.cardinalUiType,
                    braintreeData.cardinalRenderTypes ?: emptyList(),
                )
            }
            if (adyenData != null) {
                // The method type is lowercased before matching, so the comparison ignores case.
                val method = when (adyenData.paymentMethodType.lowercase()) {
                    "adyen_bancontact_mobile" -> AdyenPaymentMethod.Bancontact
                    "adyen_cyrazo" -> AdyenPaymentMethod.Cyrazo
                    else -> null
                }
                val supportedData = adyenData.takeIf { method != null }
                if (supportedData != null) {
                    // method is non-null at this point, because supportedData is only set when
                    // method is non-null.
                    return PendingPayment.Adyen(
                        supportedData.amount.toString(),
                        supportedData.chargeId,
                        supportedData.paymentAppUrl,
                        flow,
                        method!!,
                    )
                }
                // An Adyen payload whose method type is not recognised ends here with None, even
                // when pelsanixData is also present.
                return PendingPayment.None
            }
            if (pelsanixData != null) {
                return PendingPayment.Pelsanix(
                    pelsanixData.amount.toString(),
                    pelsanixData.chargeId,
                    flow,
                    pelsanixData.paymentMethodType,
                )
            }
            return PendingPayment.None
        }

        /**
         * Matching is exact and lowercase. null and any unknown value map to OFF, so a feature is
         * disabled unless the backend names a level.
         */
        fun parseRequirementLevel(value: String?): EnabledState = when (value) {
            "mandatory" -> EnabledState.MANDATORY
            "optional" -> EnabledState.OPTIONAL
            else -> EnabledState.OFF
        }

        /**
         * Returns an empty set when neither check is required.
         */
        fun mapRequiredChecks(documentCheckRequired: Boolean, faceCheckRequired: Boolean): Set<RequiredCheck> =
            setOfNotNull(
                if (documentCheckRequired) RequiredCheck.DOCUMENT_CHECK else null,
                if (faceCheckRequired) RequiredCheck.FACE_CHECK else null,
            )

        @Throws(GroupEndAllError::class)
        fun mapGroupEndAll(response: ApiGroupEndAllResponse): DalriTecEndPhotoData {
            // The first ride that carries an errorCode aborts the whole mapping, and errors on
            // later rides are not reported. If rides is null, nothing is thrown. requireNotNull
            // cannot fail here, because the ride was selected for having an errorCode.
            response.rides?.firstOrNull { it.errorCode != null }?.let { ride ->
                throw GroupEndAllError(requireNotNull(ride.errorCode), ride.errorDetails)
            }
            return DalriTecEndPhotoData(
                response.photoUploadUrl?.toUrlOrNull(),
                parseRequirementLevel(response.parkingSnapshotMode),
            )
        }

        @Throws(SuccessResponseScopedError::class)
        fun mapGroupEnd(response: ApiGroupEndResponse): DalriTecEndPhotoData {
            if (response.errors != null) {
                // Only the code of the first error is thrown.
                throw SuccessResponseScopedError(response.errors.first().code)
            }
            // The photo state comes only from whether photoUploadUrl is present. A missing URL
            // gives OFF and any URL gives OPTIONAL, so this path never yields MANDATORY.
            return DalriTecEndPhotoData(
                response.photoUploadUrl?.toUrlOrNull(),
                if (response.photoUploadUrl == null) EnabledState.OFF else EnabledState.OPTIONAL,
            )
        }

        fun mapPaymentOptions(response: PaymentOptionsResponse) =
            PaymentOptionList(response.paymentTypes.map { PaymentOptionList.PaymentOption(it.type) })
    }

    /**
     * contractValue must equal the backend string exactly, because the step comparison is
     * case-sensitive.
     */
    enum class AuthorizationStatus(val contractValue: String) {
        AUTHORIZED("authorized"),
        EMAIL_VALIDATION_REQUIRED("emailValidationRequired"),
        DEVICE_ACTIVATION_REQUIRED("deviceActivationRequired"),
        LINK_ACCOUNT_REQUIRED("linkAccount"),
    }
}
