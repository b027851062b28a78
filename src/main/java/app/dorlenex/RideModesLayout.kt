/*
 * Immutable layout data: a title, a subtitle and a nullable list of options.
 */
package app.dorlenex

data class RideModesLayout(val title: String, val subtitle: String, val options: List<DorleNexItemLayout>?)
