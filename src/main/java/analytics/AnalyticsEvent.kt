/*
 * Marker type that every analytics event implements; it declares no members.
 */
package analytics

interface AnalyticsEvent
