/*
 * Base type for navigation arguments that hold arrays and can supply an empty array.
 */
package app.dispatch2

abstract class ArrayNavType<T>(isNullableAllowed: Boolean) : androidx.navigation.NavType<T>(
    isNullableAllowed
) {
    abstract fun createEmptyValue(): T
}
