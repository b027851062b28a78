/*
 * Shows a data-bound screen for editing the user name and watches the view model's state. It flags
 * a blank name on the input field and, once the profile update succeeds, can show a success dialog
 * before leaving the screen. The hide-messages flag is read once from the fragment arguments in
 * onCreate. The binding is stored in onCreateView, and render relies on both once onViewCreated
 * starts observing.
 */
package io.bratavo.voi.profile

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.databinding.DataBindingUtil
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController

import dagger.hilt.android.AndroidEntryPoint

import app.databinding.ProfileInputBinding

import io.bratavo.voi.R

import app.navigation2.KeyboardUtils
import app.result.Result2

@AndroidEntryPoint
class EditUserNameFragment : Hilt_EditUserNameFragment() {

    private val viewModel: EditUserNameViewModel by viewModels()
    /**
     * When true, a successful save leaves the screen without the info dialog.
     */
    private var hideMessages = false
    /**
     * Kept nullable so render can skip field updates when no binding has been stored.
     */
    private var binding: ProfileInputBinding? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Falls back to false when there are no arguments or the key is missing, so the dialog
        // shows by default.
        hideMessages = arguments?.getBoolean(BUNDLE_KEY_HIDE_MESSAGES, false) ?: false
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = DataBindingUtil.inflate<ProfileInputBinding>(inflater, R.layout.fragment_edit_user_name, container, false)
        // Ties the layout's LiveData expressions to the view's lifecycle rather than the
        // fragment's.
        binding.lifecycleOwner = viewLifecycleOwner

        binding.setViewModel(viewModel)
        this.binding = binding

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        viewModel.state.observe(viewLifecycleOwner, ::render)
        // Hands the root view to KeyboardUtils along with the context.
        KeyboardUtils.setup(view, requireContext())
    }

    private fun render(state: EditUserNameViewModel.State) {
        // The save button's check of a blank name (the binding's EmptyName) shows on the name field until a name is typed.
        binding?.inputField?.error = getString(R.string.edit_user_name_empty_error)
            .takeIf { state.inputError == EditUserNameViewModel.InputError.EmptyName && state.userName.isNullOrBlank() }
        // Only a Success result ends the screen; any other value, including null, leaves it open
        // for editing.
        when (state.profileUpdatingResult) {
            is Result2.Success -> onProfileComplete()
            else -> Unit
        }
    }

    private fun onProfileComplete() {
        if (!hideMessages) {
            Dialogs.showInfoDialog(
                requireContext(),
                title = R.string.dialog_success_update_message,
                confirmButton = android.R.string.ok
            )
        }

        // Runs whether or not the dialog was requested, so a successful save always returns to the
        // previous screen.
        findNavController().popBackStack()
    }

    companion object {

        /**
         * Argument key; pass true to skip the success dialog after saving.
         */
        const val BUNDLE_KEY_HIDE_MESSAGES = "BUNDLE_KEY_HIDE_MESSAGES"
    }
}
