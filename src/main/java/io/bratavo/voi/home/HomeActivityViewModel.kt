package io.bratavo.voi.home

import androidx.lifecycle.ViewModel

/** The home screen's view model scoped to the activity, shared with the activity's other screens. */
class HomeActivityViewModel : ViewModel()
