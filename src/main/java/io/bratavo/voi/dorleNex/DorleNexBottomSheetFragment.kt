package io.bratavo.voi.dorleNex

import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/**
 * The ride modes (DorleNex) sheet that the ride screen (CurrentRideSessionFragment) looks for in its
 * dorleNexContainer. Its class body stands nowhere in the tree; the ride screen only checks whether
 * the container holds one.
 */
class DorleNexBottomSheetFragment : BottomSheetDialogFragment()
