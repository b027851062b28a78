/*
 * Analytics event wrapping one required ProductListSource and no other data.
 */
package analytics

class SourceEvent(val source: ProductListSource) : AnalyticsEvent
