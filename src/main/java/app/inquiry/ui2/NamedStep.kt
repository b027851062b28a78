/*
 * Contract for a step entry that exposes a name, implemented by the fragment-wrapping step
 * classes.
 */
package app.inquiry.ui2

interface NamedStep {
    val name: String
}
