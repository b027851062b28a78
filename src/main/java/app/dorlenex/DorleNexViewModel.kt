/*
 * A ViewModel that declares no fields or methods of its own.
 */
package app.dorlenex

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

class DorleNexViewModel : ViewModel() {
    init {
        MutableLiveData<Any>()
    }
}
