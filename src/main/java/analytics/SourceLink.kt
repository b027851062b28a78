/*
 * Analytics event holding a single required ProductListSource.
 */
package analytics

class SourceLink(val source: ProductListSource) : AnalyticsEvent
