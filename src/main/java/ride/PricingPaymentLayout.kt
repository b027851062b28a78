/*
 * Holds the sections of a pricing and payment layout, in list order.
 */
package ride

data class PricingPaymentLayout(
    val sections: ArrayList<PricingPaymentLayoutSection>,

    )
