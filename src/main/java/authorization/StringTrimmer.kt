/*
 * A function object that strips leading and trailing whitespace, used as a joinToString transform.
 */
package authorization

internal object StringTrimmer : Function1<String, CharSequence> {

    override fun invoke(p1: String): CharSequence {
        return p1.trim()
    }
}
