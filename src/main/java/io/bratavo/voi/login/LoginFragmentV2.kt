/*
 * Drives a login screen whose layout is bound to a LoginViewModelV2 fetched from the injected
 * factory in onCreate. Once the view exists, the terms text view gets link movement so its links
 * respond to taps, and the checkEmailEvent and errorEvent streams are observed with the view
 * lifecycle. The observers hold this fragment and call back into its public methods to go home, to
 * the check-email screen or to a web page, or to show an error dialog. Both error dialogs share
 * the errorDialog field, so a new one replaces the one on screen.
 */
package io.bratavo.voi.login

import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import app.core.main.dialog.ActionDialog
import app.core.main.dialog.ConfirmDialog
import app.core.main.login.LoginErrorObserver
import app.core.main.login.LoginObserver
import app.core.main.login.LoginViewModelV2
import app.core.main.databinding.FragmentLoginV2Binding
import app.core.common.error.ErrorState
import dagger.android.support.DaggerFragment
import io.bratavo.voi.R
import androidx.navigation.NavOptions
import javax.inject.Inject
import util.extensions.navigate
import util.extensions.showActionDialog
import util.extensions.update

class LoginFragmentV2 : DaggerFragment() {

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    private var dialog: ConfirmDialog? = null

    private lateinit var viewModel: LoginViewModelV2
    private var errorDialog: ActionDialog? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel = ViewModelProviders.of(this, viewModelFactory).get(LoginViewModelV2::class.java)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        FragmentLoginV2Binding.inflate(
            inflater,
            container,
            false
        ).apply {
            lifecycleOwner = viewLifecycleOwner
            vm = viewModel
            return root
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Without LinkMovementMethod, links in this text would be drawn but would not respond to
        // taps.
        view.findViewById<TextView>(R.id.loginTermsAndConditions).apply {
            movementMethod = LinkMovementMethod.getInstance()
        }

        viewModel.checkEmailEvent.observe(viewLifecycleOwner,
            LoginObserver(viewModel, this@LoginFragmentV2))

        viewModel.errorEvent.observe(viewLifecycleOwner,
            LoginErrorObserver(this@LoginFragmentV2))
    }

    fun navigateToHome() {
        // Popping up to and including mainNavGraph clears the screens below home, so pressing back
        // from home does not return to login.
        val options = NavOptions.Builder()
            .setPopUpTo(R.id.mainNavGraph, true)
            .build()
        navigate(R.id.homeFragment, null, options)
    }

    fun navigateToCheckEmail(email: String?) {
        val bundle = Bundle().apply {
            // This key matches the one CheckEmailFragmentV2 reads in onCreate; a null email is
            // stored as a null value under it.
            putString("user_email", email)
        }
        navigate(R.id.action_loginFragment_to_checkEmailFragment, bundle)
    }

    fun openPrivacyPolicy() {
        // The destination receives its page address under the webviewUrl key, read from a string
        // resource.
        val bundle = Bundle().apply { putString("webviewUrl", getString(2131886685)) }
        navigate(R.id.action_loginFragment_to_privacyPolicyFragment, bundle)
    }

    fun openTermsOfUse() {
        val bundle = Bundle().apply { putString("webviewUrl", getString(2131886962)) }
        navigate(R.id.action_loginFragment_to_termsOfUseFragment, bundle)
    }

    fun showEmailErrorDialog(email: String?) {
        // The email is appended straight after the resource text with no separator added, and a
        // null email is appended as the text "null".
        val errorMessage = resources.getString(2131886507) + email

        errorDialog?.dismiss()
        // The dialog's action button asks the view model to open a contact email; it shares
        // errorDialog with showError, so either replaces the other.
        errorDialog = showActionDialog(
            getString(2131886508),
            errorMessage,
            getString(2131886594),
            getString(2131886571),
            action = { viewModel.openContactEmail() }
        )
    }

    fun showError(errorState: ErrorState?) {
        // A null state is ignored, leaving any dialog already on screen in place.
        errorState?.let { state ->
            errorDialog?.dismiss()
            errorDialog = showActionDialog(
                state.title,
                state.errorMessage,
                getString(2131886805),
                getString(2131886594),
                action = { state.dismiss() }
            )
            // After the dialog is shown, the error is cleared from the current checkEmailEvent
            // value, so code reading that value later finds no error in it.
            viewModel.checkEmailEvent.update { it.copy(error = null) }
        }
    }
}
