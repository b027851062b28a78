/*
 * A ViewModel that builds a MutableLiveData of Any when constructed, holding no reference to it.
 */
package app.dorlenex

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

class LiveDataViewModel : ViewModel() {
    init {
        MutableLiveData<Any>()
    }
}
