package analytics

/**
 * A request to edit the payment methods, from the screen [source] names (written from its caller,
 * the pass detail screen's view model).
 */
class EditPaymentMethodsRequest(val source: ProductListSource) : AnalyticsEvent
