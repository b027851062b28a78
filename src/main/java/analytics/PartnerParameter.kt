/*
 * Key and value pair that AdjustAnalytics.onResult adds as an Adjust session partner parameter.
 */
package analytics

interface PartnerParameter {
    val key: String
    val value: String
}
