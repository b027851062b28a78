package pendingpayments

/** What a payment is for, as reported with payment analytics events. */
enum class AnalyticsFlow {
    ADD_PAYMENT_METHOD,
    DEBT,
    DEPOSIT,
    VOI_PASS_PURCHASE,
}
