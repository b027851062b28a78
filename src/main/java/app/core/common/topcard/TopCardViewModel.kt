package app.core.common.topcard

import androidx.lifecycle.ViewModel

/** The view model of TopCardFragment, written from its caller, which only makes it (it reads no member). */
class TopCardViewModel : ViewModel()
