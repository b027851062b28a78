package app.ride

/** How a pay-as-you-go ride is priced, read from the access token's claims. */
enum class PaygOption { TIME, DISTANCE }
