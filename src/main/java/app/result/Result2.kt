package app.result

sealed class Result2<out V, out E : Throwable> {
    abstract fun getOrThrow(): V

    class Success<V>(val value: V) : Result2<V, Nothing>() {
        override fun getOrThrow(): V {
            return this.value
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) {
                return true
            }
            return if (other !is Success<*>) {
                false
            } else value == other.value
        }

        override fun hashCode(): Int {
            return value?.hashCode() ?: 0
        }

        override fun toString(): String {
            return "[Success: $value]"
        }
    }

    class Failure<E : Throwable>(val error: E) : Result2<Nothing, E>() {
        override fun getOrThrow(): Nothing {
            throw this.error
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) {
                return true
            }
            return if (other !is Failure<*>) {
                false
            } else error == other.error
        }

        override fun hashCode(): Int {
            return error.hashCode()
        }

        override fun toString(): String {
            return "[Failure: $error]"
        }
    }

    companion object {
        fun failure(throwable: Throwable): Failure<Throwable> {
            return Failure(throwable)
        }
    }
}
