/*
 * A ViewModel whose only member is a private LiveData of untyped events.
 */
package io.bratavo.voi.dorleNex

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

class DorleNexUpdateViewModel: ViewModel() {
    private val dorleNexEvents = MutableLiveData<Any?>()
}
