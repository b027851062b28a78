/*
 * Contract for types that return a text label on request.
 */
package ride

interface Labeled {
    fun getLabel(): String
}
