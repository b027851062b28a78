/*
 * Analytics event that carries one required ButtonName and nothing else.
 */
package analytics

class ButtonClick(val buttonName: ButtonName) : AnalyticsEvent
