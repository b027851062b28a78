/*
 * Holds an order's id, amount, currency, country, description and line items as a mutable
 * serializable value, with a custom string form.
 */
package io.primer.android.model.dto

import io.primer.android.model.OrderItem
import kotlinx.serialization.Serializable

/**
 * Every property has a default, so an order can be built or decoded with any field absent; items
 * defaults to an empty list, not null.
 */
@Serializable
data class Order(
    var orderId: String? = null,
    var totalAmount: Int? = null,
    var currencyCode: String? = null,
    var countryCode: CountryCode? = null,
    var description: String? = null,
    var items: List<OrderItem> = emptyList()
) {

    /**
     * Uses shorter labels than the property names; null fields print as "null", e.g.
     * Order(id=null, amount=500, ...).
     */
    override fun toString(): String {
        val s = StringBuilder()
        return s.append("Order(")
            .append("id=").append(orderId).append(", ")
            .append("amount=").append(totalAmount).append(", ")
            .append("currency=").append(currencyCode).append(", ")
            .append("countryCode=").append(countryCode).append(", ")
            .append("description=").append(description).append(", ")
            .append("items=").append(items).append(")")
            .toString()
    }
}
