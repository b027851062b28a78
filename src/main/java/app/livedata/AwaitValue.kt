package app.livedata

import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

/**
 * Resumes with the first value the live data gives (its current value when it holds one) and
 * stops observing. observeForever must be called on the main thread.
 */
suspend fun <T> LiveData<T>.awaitValue(): T = suspendCoroutine { continuation ->
    val observer = object : Observer<T> {
        override fun onChanged(value: T) {
            removeObserver(this)
            continuation.resume(value)
        }
    }
    observeForever(observer)
}
