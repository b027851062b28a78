/*
 * Shows a screen for entering a voucher code, bound to a RedeemVoucherCodeViewModel. It extends
 * plain Fragment, so injection of the factory is started by hand in onAttach, before
 * super.onAttach and well before onCreate reads viewModelFactory. Once the view exists, redeem
 * results are observed with the view lifecycle by an observer that holds both the view model and
 * this fragment. Editor actions on the code input go to a listener that holds this fragment, and
 * the keyboard is hidden at the end of setup.
 */
package io.bratavo.voi.obvador

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import app.core.main.dialog.ConfirmDialog
import app.core.main.freerides.EditorActionListener
import app.core.main.freerides.RedeemVoucherCodeViewModel
import app.core.main.freerides.RedeemVoucherObserver
import app.core.main.databinding.FragmentRedeemVoucherCodeBinding
import io.bratavo.voi.R
import javax.inject.Inject
import util.extensions.hideKeyboard
import util.extensions.inject

class RedeemVoucherCodeFragment : Fragment() {

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    private lateinit var viewModel: RedeemVoucherCodeViewModel
    private var dialog: ConfirmDialog? = null

    override fun onAttach(context: Context) {
        // Injecting here, ahead of onCreate, keeps viewModelFactory from being read while still
        // uninitialized, which would throw.
        inject()
        super.onAttach(context)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel = ViewModelProviders.of(this, viewModelFactory).get(RedeemVoucherCodeViewModel::class.java)

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        FragmentRedeemVoucherCodeBinding.inflate(
            inflater,
            container,
            false
        ).apply {
            vm = viewModel
            lifecycleOwner = viewLifecycleOwner
            return root
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Observe result of redeem voucher attempts
        viewModel.redeemResult.observe(viewLifecycleOwner, RedeemVoucherObserver(viewModel, this@RedeemVoucherCodeFragment))

        // Listen to editor actions on the code input
        view.findViewById<EditText>(R.id.enterCodeInput).setOnEditorActionListener(EditorActionListener(this@RedeemVoucherCodeFragment))

        // Runs after the observer and listener are attached, using the new root view and the
        // context the fragment requires to be attached.
        hideKeyboard(view, requireContext())
    }
}
