package app.flow3

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData

fun <A, B> LiveData<A>.combineWith(other: LiveData<B>) = CombinedLiveData(this, other, false)

fun <T> LiveData<T>.mediate(): MediatorLiveData<T> {
    val mediator = MediatorLiveData<T>()
    // MediatorLiveData observes its sources only while it has active observers. Until then it
    // receives nothing. A value equal to the current one is not set again.
    mediator.addSource(this) { if (mediator.value != it) mediator.value = it }
    return mediator
}

fun <T, R> LiveData<T>.mapLive(transform: (T) -> R): MediatorLiveData<R> {
    val mediator = MediatorLiveData<R>()
    // The transform runs only while the mediator is active.
    mediator.addSource(this) { mediator.value = transform(it) }
    return mediator
}

// Replaces the current value with function(value); a null value stays null.
fun <T> MutableLiveData<T>.updateValue(function: (T & Any) -> T) {
    val updated = value?.let { function(it) }
    // Assigning only on change avoids notifying observers with an equal value.
    if (value != updated) value = updated
}
