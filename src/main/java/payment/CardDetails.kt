package payment

/** A card the rider typed into the card form: its number, expiry and security code (digits only). */
data class CardDetails(val number: String, val expirationDate: CardExpirationDate, val cvc: String)

/** A card's expiry as the form splits it: two-digit year, then two-digit month. */
data class CardExpirationDate(val year: String, val month: String)
