/*
 * Pairs an encoded route string with its precision, which defaults to 5.
 */
package app.route

data class Polyline(val value: String, val precision: Int = 5)
