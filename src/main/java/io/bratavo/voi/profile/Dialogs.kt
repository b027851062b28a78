package io.bratavo.voi.profile

import android.app.AlertDialog
import android.content.Context
import androidx.annotation.StringRes

/** The profile screens' plain dialogs (written from EditUserNameFragment's call). */
object Dialogs {
    /** A message with one button that closes it. */
    fun showInfoDialog(context: Context, @StringRes title: Int, @StringRes confirmButton: Int): AlertDialog =
        AlertDialog.Builder(context).setTitle(title).setPositiveButton(confirmButton, null).show()
}
