/*
 * Turns a PaymentMethodDetails into display text and a WalletPass model for the wallet screen.
 * getDescription picks a name from string resources by the derived payment method type. The
 * getUiModel extension combines that name with an icon, an optional info line, a title and a
 * second description. Both read paymentMethodType, so either throws for details whose provider and
 * brand have no mapping. The useHint flag moves a card's hint into its name and drops the separate
 * info line.
 */
package payment

import app.navigation2.WalletPass
import app.payment2.CardBrand2
import card.getBrandIconRes
import app.resources.ResourceProvider
import io.bratavo.voi.R

object PaymentMethodUiHelper {
    /**
     * Only BANK_CARD looks at useHint: true gives a formatted string built from the hint, false
     * gives a title chosen by card brand. Every other type maps straight to one fixed resource.
     */
    fun getDescription(paymentMethodDetails: PaymentMethodDetails, resourceProvider: ResourceProvider, useHint: Boolean): String {
        return when (paymentMethodDetails.paymentMethodType) {
            PaymentMethodType2.VOI_FOR_BUSINESS -> resourceProvider.getString(R.string.business_account_payment_method_title)
            PaymentMethodType2.BANK_CARD -> {
                if (useHint) {
                    resourceProvider.getFormattedString(R.string.payment_method_text_3, paymentMethodDetails.hint)
                } else {
                    val cardBrand = CardBrand2.fromValue(paymentMethodDetails.brand)
                    when (cardBrand) {
                        CardBrand2.VISA -> resourceProvider.getString(R.string.payment_method_title_1)
                        CardBrand2.MASTERCARD -> resourceProvider.getString(R.string.payment_method_title_6)
                        CardBrand2.AMEX -> resourceProvider.getString(R.string.payment_method_title_2)
                        CardBrand2.UNION_PAY -> resourceProvider.getString(R.string.payment_method_title_9)
                        // An unrecognised card brand shows the raw brand string, capitalised,
                        // instead of a string resource.
                        CardBrand2.UNKNOWN -> paymentMethodDetails.brand.replaceFirstChar { it.titlecase() }
                    }
                }
            }

            PaymentMethodType2.PAYPAL -> resourceProvider.getString(R.string.payment_method_title_8)
            PaymentMethodType2.KLARNA_DIRECT_DEBIT -> resourceProvider.getString(R.string.payment_method_title_5)
            PaymentMethodType2.GOOGLE_PAY -> resourceProvider.getString(R.string.payment_method_title_4)
            PaymentMethodType2.PELSANIX_CARRIER_BILLING -> resourceProvider.getString(R.string.payment_method_title_7)
            PaymentMethodType2.BANCONTACT -> resourceProvider.getString(R.string.bancontact_payment_method_name)
            // Cyrazo and CyrazoRecurring share one title here and one logo in getUiModel.
            PaymentMethodType2.CYRAZO, PaymentMethodType2.CYRAZO_RECURRING -> resourceProvider.getString(R.string.cyrazoPaymentMethodTitle)
            PaymentMethodType2.TWINT -> resourceProvider.getString(R.string.twintPaymentMethodTitle)
            PaymentMethodType2.MOBILEPAY -> resourceProvider.getString(R.string.mobile_pay_payment_method_title)
        }
    }

    fun PaymentMethodDetails.getUiModel(resourceProvider: ResourceProvider, useHint: Boolean): WalletPass {
        // Parsed for every type, but only the BANK_CARD icon branch uses it.
        val cardBrand = CardBrand2.fromValue(this.brand)

        val drawableRes = when (this.paymentMethodType) {
            PaymentMethodType2.VOI_FOR_BUSINESS -> R.drawable.payment_card_logo_voi_business_16

            // Falls back to the generic card logo whenever getBrandIconRes returns no icon for the
            // parsed brand.
            PaymentMethodType2.BANK_CARD -> getBrandIconRes(cardBrand) ?: R.drawable.payment_card_logo_generic

            PaymentMethodType2.PAYPAL -> R.drawable.payment_card_logo_paypal

            PaymentMethodType2.KLARNA_DIRECT_DEBIT -> R.drawable.payment_card_logo_klarna

            PaymentMethodType2.GOOGLE_PAY -> R.drawable.payment_card_logo_google_pay

            PaymentMethodType2.PELSANIX_CARRIER_BILLING -> R.drawable.payment_card_logo_caller_pay

            PaymentMethodType2.BANCONTACT -> R.drawable.payment_card_logo_bancontact

            PaymentMethodType2.CYRAZO, PaymentMethodType2.CYRAZO_RECURRING -> R.drawable.payment_card_logo_cyrazo

            PaymentMethodType2.TWINT -> R.drawable.payment_card_logo_twint

            PaymentMethodType2.MOBILEPAY -> R.drawable.payment_card_logo_mobile_pay
        }

        val description = getDescription(
            paymentMethodDetails = this,
            resourceProvider = resourceProvider,
            useHint = useHint
        )

        // The info line exists only when useHint is false, because with useHint true a card's hint
        // is already inside the name. Cards wrap the hint in a formatted resource, four types show
        // the raw hint, and wallet-style types show nothing.
        val hint = if (!useHint) {
            when (this.paymentMethodType) {
                PaymentMethodType2.BANK_CARD -> resourceProvider.getFormattedString(R.string.payment_method_text_4, this.hint)
                PaymentMethodType2.VOI_FOR_BUSINESS -> this.hint
                PaymentMethodType2.PAYPAL -> this.hint
                PaymentMethodType2.KLARNA_DIRECT_DEBIT -> this.hint
                PaymentMethodType2.PELSANIX_CARRIER_BILLING -> this.hint
                PaymentMethodType2.GOOGLE_PAY -> null
                PaymentMethodType2.BANCONTACT -> null
                PaymentMethodType2.CYRAZO -> null
                PaymentMethodType2.CYRAZO_RECURRING -> null
                PaymentMethodType2.TWINT -> null
                PaymentMethodType2.MOBILEPAY -> null
            }
        } else {
            null
        }

        // The business account gets its own title and every other type shares one generic title.
        val _title = when (this.paymentMethodType) {
            PaymentMethodType2.VOI_FOR_BUSINESS -> resourceProvider.getString(R.string.payment_method_modal_business_text_1)
            else -> resourceProvider.getString(R.string.payment_method_description)
        }

        // For every non-business type this repeats the same getDescription call made above with
        // identical arguments, so description2 equals name. Only the business account gets a
        // separate help text.
        val description1 = when (this.paymentMethodType) {
            PaymentMethodType2.VOI_FOR_BUSINESS -> resourceProvider.getString(R.string.business_account_help_modal)
            else -> getDescription(
                paymentMethodDetails = this,
                resourceProvider = resourceProvider,
                useHint = useHint
            )
        }

        // name carries the resolved description, info carries the optional hint, and description2
        // carries the second description.
        return WalletPass(
            drawableRes = drawableRes,
            name = description,
            info = hint,
            title = _title,
            description2 = description1
        )
    }
}
