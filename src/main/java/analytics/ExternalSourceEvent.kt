/*
 * Analytics event wrapping one required ProductListSource and no other data.
 */
package analytics

class ExternalSourceEvent(val source: ProductListSource) : AnalyticsEvent
