/*
 * Models a load state: idle, loading, or completed with a result, which getResultOrNull returns.
 */
package app.navigation2

sealed class Result2<out R> {
    fun getResultOrNull(): R? = when (this) {
        is Completed<R> -> this.result
        else -> null
    }

    data class Completed<out R>(val result: R) : Result2<R>()
    object Loading : Result2<Nothing>()
    object Idle : Result2<Nothing>()
}
