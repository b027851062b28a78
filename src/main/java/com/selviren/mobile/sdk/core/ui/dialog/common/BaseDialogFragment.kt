/*
 * Gives dialog fragments a shared implementation of DialogHost: showing from an activity,
 * dismissing, and passing on cancel and dismiss events. Showing works only when the activity is a
 * FragmentActivity; otherwise the show methods return false and nothing is shown. onCreateDialog
 * builds the dialog through the DialogHost createDialog default, and subclasses supply content
 * through createView and onDialogViewCreated. Two references held through WeakRefDelegate carry
 * state between calls: the listener told about cancel and dismiss, and the setup object stored by
 * setWindowInsets and read back as configurer.
 */
package com.selviren.mobile.sdk.core.ui.dialog.common

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import app.util5.WeakRefDelegate
import app.dialog3.DialogConfigurer
import app.dialog3.DialogHost
import welletix.DialogContentSetup

/**
 * Base class shared by dialogs.
 */
abstract class BaseDialogFragment : DialogFragment(), DialogHost {
    /**
     * Told about cancel() and dismiss() by onCancel and onDismiss; while it is null, no one is
     * told.
     */
    private var dialogListener by WeakRefDelegate<DialogInterface>()
    /**
     * Holds the DialogContentSetup given to setWindowInsets; configurer reads it back through a
     * cast to DialogConfigurer.
     */
    private var onCreateDialogListener by WeakRefDelegate<Any>()

    /**
     * showNow commits the fragment transaction at once, while show below only schedules it; both
     * return true once handed to the support fragment manager.
     */
    final override fun showDialogNow(activity: Activity, tag: String): Boolean {
        if (activity is FragmentActivity) {
            this@BaseDialogFragment.showNow(activity.supportFragmentManager, tag)
            return true
        }
        return false
    }

    final override fun showDialog(activity: Activity, tag: String): Boolean {
        if (activity is FragmentActivity) {
            this@BaseDialogFragment.show(activity.supportFragmentManager, tag)
            return true
        }
        return false
    }

    /**
     * True while the fragment is visible or its dialog is on screen; dismiss uses this to choose
     * between the two dismiss paths.
     */
    final override fun isDismissable() = isVisible || dialog?.isShowing == true

    /**
     * When nothing is showing, the state-loss-tolerant dismiss is used instead of the normal one.
     */
    final override fun dismiss() {
        if (isDismissable()) {
            super.dismiss()
        } else {
            super.dismissAllowingStateLoss()
        }
    }

    /**
     * To be implemented by the dialogs.
     * Parameters are the same as in [android.app.Fragment.onCreateView].
     * @return View to be added to the dialog.
     */
    override fun createView(savedInstanceState: Bundle?, context: Context, arguments: Bundle?): View? = null

    /**
     * To be implemented by the dialogs.
     * Parameters are the same as in [android.app.Fragment.onViewCreated].
     */
    override fun onDialogViewCreated(view: View, savedInstanceState: Bundle?) {
    }

    final override val configurer: DialogConfigurer?
        get() {
            return onCreateDialogListener as DialogConfigurer?
        }

    final override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Calls the DialogHost default explicitly with this fragment's arguments; requireContext
        // throws if the fragment is not attached.
        val dialog = super<DialogHost>.createDialog(savedInstanceState, requireContext(), arguments)
        return dialog
    }

    final override fun dismissListener(listener: DialogInterface?) {
        dialogListener = listener
    }

    final override fun setWindowInsets(setup: DialogContentSetup) {
        onCreateDialogListener = setup
    }

    override fun onBackPressed() {
        if (isCancelable) {
            dismiss() // close the dialog
        }
    }

    /**
     * The framework handling runs first, then the stored listener, if still set, is told.
     */
    final override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        dialogListener?.cancel()
    }

    final override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        dialogListener?.dismiss()
    }
}
