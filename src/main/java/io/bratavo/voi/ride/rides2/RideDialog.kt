/*
 * Defines the closed set of dialogs a ride screen can show. Each variant holds its own text or
 * data plus the callbacks the dialog invokes, so callers can match every case.
 */
package io.bratavo.voi.ride.rides2

import io.bratavo.oyster.ThemedColorHolder
import io.bratavo.voi.ride.parking.State

sealed interface RideDialog {
  /**
   * Only the title, message and primary action are required. The image and secondary action
   * default to absent or a no-op.
   */
  data class RideLevelErrorDialog(
    val title: String,
    val message: String,
    val primaryLabel: String,
    val onPrimary: () -> Unit,
    val image: Int? = null,
    val secondaryLabel: String? = null,
    val onSecondary: () -> Unit = {},
  ) : RideDialog

  data class SoftNoParking(
    val showFindParking: Boolean,
    val onFindParking: () -> Unit,
    val onConfirmParking: () -> Unit,
    val onParkingRules: () -> Unit,
    val onDismiss: () -> Unit,
  ) : RideDialog

  data class Backend(
    val document: ThemedColorHolder,
    val onDismiss: () -> Unit,
  ) : RideDialog

  data class PersonalisedParking(
    val state: State,
    val onContinue: (uri: String, fileName: String?) -> Unit,
    val onDismiss: () -> Unit,
  ) : RideDialog
}
