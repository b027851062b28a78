package app.flow3

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import app.ui.callbacks3.PanelVehicleUpdater
import app.handlers.GovernmentIdHandlerRef

fun LiveData<Any?>.combineWith(other: LiveData<Any?>) = CombinedLiveData(this, other, false)

fun LiveData<Any?>.mediate(): MediatorLiveData<Any?> {
    val mediator = MediatorLiveData<Any?>()
    // MediatorLiveData observes its sources only while it has active observers. Until then it
    // receives nothing.
    mediator.addSource(this, Observer(PanelVehicleUpdater(mediator, 1)))
    return mediator
}

fun LiveData<Any?>.mapLive(transform: Function1<Any?, Any?>): MediatorLiveData<Any?> {
    val mediator = MediatorLiveData<Any?>()
    // The transform runs only while the mediator is active.
    mediator.addSource(this, Observer(GovernmentIdHandlerRef(2, transform, mediator)))
    return mediator
}

// Replaces the current value with function(value); a null value stays null.
fun MutableLiveData<Any?>.updateValue(function: Function1<Any?, Any?>) {
    val updated = value?.let { function(it) }
    // Assigning only on change avoids notifying observers with an equal value.
    if (value != updated) value = updated
}
