/*
 * Shows a screen whose layout is bound to a CheckEmailViewModelV2, which is given the email
 * address passed in the fragment arguments under "user_email". The view model is fetched from the
 * injected factory in onCreate, so it exists before onCreateView inflates the binding and assigns
 * it as vm. Its openEmailEvent is observed with the view lifecycle by a CheckEmailObserver that
 * holds this fragment and can call openEmailApp. That method launches an app in the email
 * category, or shows a confirmation dialog when no app can handle the intent.
 */
package io.bratavo.voi.login

import android.content.ActivityNotFoundException
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import app.core.main.dialog.ConfirmDialog
import app.core.main.login.CheckEmailObserver
import app.core.main.login.CheckEmailViewModelV2
import app.core.main.databinding.FragmentCheckEmailV2Binding
import dagger.android.support.DaggerFragment
import javax.inject.Inject
import util.extensions.showDialog

class CheckEmailFragmentV2 : DaggerFragment() {

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    private lateinit var viewModel: CheckEmailViewModelV2
    private var dialog: ConfirmDialog? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel = ViewModelProviders.of(this, viewModelFactory).get(CheckEmailViewModelV2::class.java)
        // A missing argument bundle or a missing key passes null to setEmail.
        viewModel.setEmail(arguments?.getString("user_email"))
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        FragmentCheckEmailV2Binding.inflate(
            inflater,
            container,
            false
        ).apply {
            // Binding to the view lifecycle makes LiveData used in the layout stop updating once
            // the view is destroyed, even while the fragment lives on.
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
        viewModel.openEmailEvent.observe(viewLifecycleOwner, CheckEmailObserver(this@CheckEmailFragmentV2))
    }

    fun openEmailApp() {
        val intent = Intent(Intent.ACTION_MAIN)
        // NEW_TASK starts the email app in a task of its own rather than on top of this app's back
        // stack.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        intent.addCategory(Intent.CATEGORY_APP_EMAIL)
        try {
            startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            // A dialog left from an earlier failed attempt is dismissed before the new one is
            // stored, so the field tracks a single dialog.
            dialog?.dismiss()
            dialog = showDialog(
                getString(2131886624),
                getString(2131886574)
            )
        }
    }
}
