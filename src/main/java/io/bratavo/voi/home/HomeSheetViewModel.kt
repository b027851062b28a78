package io.bratavo.voi.home

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.ui.text.SingleEventLiveData
import java.util.UUID

/**
 * View model of the home screen's sheet. Its action requests go to the same handler in
 * HomeFragment as HomeViewModel's.
 */
class HomeSheetViewModel : ViewModel() {
    val mutableActionRequests = MediatorLiveData<HomeViewModel.ActionRequest>()
    val actionRequests: LiveData<HomeViewModel.ActionRequest> = SingleEventLiveData(mutableActionRequests)

    /** A new id for each view of the screen. */
    val screenSessionId = MutableLiveData<UUID>()

    /** A ride sheet requested while the view was gone, shown once the view is back. */
    var pendingRideSheet = false
}
