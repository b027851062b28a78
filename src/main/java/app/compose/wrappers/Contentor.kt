package app.compose.wrappers

import io.bratavo.voi.R

/**
 * The content catalog's string ids (a generated strings holder in the app); only the members the
 * trip-status share reads.
 */
object Contentor {
    object accountDetails {
        val firstName: Int = R.string.contentor_account_details_first_name
    }

    object dialogDynamicTexts {
        /** Takes the rider's name; the share link is appended after it. */
        val tripStatusShareTripStatusDialogDescription: Int = R.string.contentor_trip_status_share_trip_status_dialog_description
    }
}
