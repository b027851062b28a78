/*
 * Models one character of an input mask as a token: a letter wildcard, a digit wildcard, a
 * letter-or-digit wildcard, or a literal character. fromChar turns each mask character into its
 * token.
 */
package app.inquiry.components

sealed class PatternToken {
    object AnyLetterToken : PatternToken() {
        /**
         * Equality accepts any instance of the same object type, not just the singleton reference.
         */
        override fun equals(other: Any?): Boolean = this === other || other is AnyLetterToken

        override fun hashCode(): Int = 423652819

        override fun toString(): String = "AnyLetter"
    }

    object AnyNumberToken : PatternToken() {
        override fun equals(other: Any?): Boolean = this === other || other is AnyNumberToken

        override fun hashCode(): Int = 495461622

        override fun toString(): String = "AnyNumber"
    }

    object AnyNumberOrLetterToken : PatternToken() {
        override fun equals(other: Any?): Boolean = this === other || other is AnyNumberOrLetterToken

        override fun hashCode(): Int = 1398807295

        override fun toString(): String = "AnyNumberOrLetter"
    }

    data class LiteralToken(val value: Char) : PatternToken() {
        /**
         * Equality comes from the data class, so two literals are equal when their characters are.
         */
        override fun toString(): String = "Literal(char=$value)"
    }

    companion object {
        /**
         * Only '@', '*' and '#' are wildcards. Every other character becomes a literal, so "##-@"
         * yields number, number, literal '-', letter.
         */
        fun fromChar(char: Char): PatternToken {
            return when (char) {
                '@' -> AnyLetterToken
                '*' -> AnyNumberOrLetterToken
                '#' -> AnyNumberToken
                else -> LiteralToken(char)
            }
        }
    }
}
