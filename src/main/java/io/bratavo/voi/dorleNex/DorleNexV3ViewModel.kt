/*
 * A ViewModel holding just one private LiveData of untyped events.
 */
package io.bratavo.voi.dorleNex

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

class DorleNexV3ViewModel: ViewModel() {
    private val dorleNexEvents = MutableLiveData<Any?>()
}
