/*
 * Declares one source of an integer count for implementers to supply.
 */
package app.navigation2

interface IntProvider {
    fun getCount(): Int
}
