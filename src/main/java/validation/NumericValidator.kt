/*
 * Holds a regex that matches strings made only of one or more digits.
 */
package validation

class NumericValidator {

    private companion object {
        @Suppress("RegExpRedundantEscape")
        @JvmField
        val digitsRegex = Regex("^\\d+$")
    }
}
