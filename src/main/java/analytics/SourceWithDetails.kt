/*
 * Analytics event with a required ProductListSource plus subtitle and description strings, both of
 * which default to null.
 */
package analytics

class SourceWithDetails(val source: ProductListSource, val subtitle: String? = null, val description: String? = null) :
    AnalyticsEvent
