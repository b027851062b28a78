/*
 * Analytics event carrying a single ProductListSource value.
 */
package analytics

class SourceEvent2(val source: ProductListSource) : AnalyticsEvent
