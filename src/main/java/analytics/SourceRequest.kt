/*
 * Analytics event carrying only a required ProductListSource.
 */
package analytics

class SourceRequest(val source: ProductListSource) : AnalyticsEvent
