/*
 * Carries one required ProductListSource, exposed as the source property, and nothing else.
 */
package analytics

class EventSourceEvent(val source: ProductListSource): AnalyticsEvent
