package app.callbacks3

import com.google.common.util.concurrent.ListenableFuture

/** Two asynchronous operations, each reported through a future. */
interface AsyncLifecycle {
    fun startAsync(): ListenableFuture<Void>

    /**
     * Void futures carry no value, only completion or failure.
     */
    fun stopAsync(): ListenableFuture<Void>
}
