package io.bratavo.voi.ride

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/**
 * The child seat safety confirmation's view model. Its class stands nowhere in the tree; written from its one call
 * (ChildSeatSafetyConfirmationComposable: onAgree): the rider's agreement, which the fragment hands back to the start
 * that waits for it (the result "isConfirmationChecked").
 */
class ChildSeatSafetyConfirmationViewModel : ViewModel() {
    val isConfirmationChecked = MutableLiveData(false)

    fun onAgree() {
        isConfirmationChecked.value = true
    }
}
