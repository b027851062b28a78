/*
 * Lists the user's configured payment methods from a PaymentsViewModel in a RecyclerView and hosts
 * the dialogs, error display and navigation used by the screen. onCreate creates the view model
 * and adapter and passes the optional on-the-ride argument, onStart refreshes the data, and
 * onViewCreated attaches the adapter and a PaymentsObserver on viewState. The observer and both
 * dialog listeners receive the fragment itself. showLoadErrorAndRefresh and
 * navigateToPaymentTypeSelection each call resetState after acting.
 */
package io.bratavo.voi.profile

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import app.main.features.common.BindingListAdapter
import app.main.features.common.ErrorHelper
import app.main.features.databinding.FragmentEditPaymentsBinding
import app.main.features.databinding.ItemPaymentBinding
import app.main.features.profile.DiscardClickListener
import app.main.features.profile.PaymentDeleteClickListener
import app.main.features.profile.PaymentsObserver
import app.main.features.profile.PaymentsViewModel
import io.bratavo.voi.R
import javax.inject.Inject
import p.a.b.b.a
import q.r.x_2
import shared.ext.alertDialog
import shared.ext.inject
import shared.ext.navigateTo
import shared.ext.showError

class EditPaymentsFragment : Fragment() {
    @Inject
    lateinit var viewModelFactory: x_2.b_2
    lateinit var viewModel: PaymentsViewModel

    private lateinit var dataBinding: FragmentEditPaymentsBinding
    /**
     * Recreated in onCreateView on each view creation, wrapping that view's mainContainer.
     */
    lateinit var errorHelper: ErrorHelper
    private lateinit var configuredPaymentsAdapter: ConfiguredPaymentsAdapter

    override fun onAttach(context: Context) {
        inject(this)
        super.onAttach(context)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        viewModel = a.a(this, viewModelFactory).a(PaymentsViewModel::class.java)
        // Created once per fragment instance, so it outlives individual views; onDestroyView
        // detaches it from the RecyclerView.
        configuredPaymentsAdapter =
            (ConfiguredPaymentsAdapter(viewModel))

        // takeIf separates a missing key from false, since getBoolean returns false for a missing
        // key: no arguments or no key gives null, otherwise the stored value.
        val isOnTheRide = arguments?.takeIf { it.containsKey("IS_ON_THE_RIDE_EXTRA") }
            ?.getBoolean("IS_ON_THE_RIDE_EXTRA")

        viewModel.setOnTheRide(isOnTheRide)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ) = FragmentEditPaymentsBinding.inflate(inflater, container, false)
        .apply { setLifecycleOwner(viewLifecycleOwner) }
        .also {
            dataBinding = it
            errorHelper = ErrorHelper(container = it.mainContainer)
        }
        .root

    override fun onDestroyView() {
        // Setting the adapter to null unregisters the RecyclerView from it, so the long-lived
        // adapter no longer refers to the destroyed view.
        view?.findViewById<RecyclerView>(R.id.rvConfiguredPayments)?.adapter = null
        super.onDestroyView()
    }

    override fun onStart() {
        super.onStart()
        // Runs on every start, so the list is requested again each time the fragment becomes
        // visible.
        viewModel.refresh(false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        dataBinding.viewModel = viewModel
        view.findViewById<RecyclerView>(R.id.rvConfiguredPayments)
            .adapter = configuredPaymentsAdapter

        viewModel.viewState.observe(
            viewLifecycleOwner, PaymentsObserver(
                viewModel,
                this
            )
        )
    }

    /**
     * The item is captured by the PaymentDeleteClickListener, which alertDialog takes as the
     * accept action.
     */
    fun deletePaymentDialog(paymentItem: PaymentsViewModel.PaymentItem) =
        alertDialog(
            title = getString(R.string.payment_removal_title),
            message = getString(R.string.payment_removal_message),
            accept = getString(R.string.payment_removal_remove),
            cancel = getString(R.string.payment_removal_cancel),
            acceptFun = PaymentDeleteClickListener(
                this,
                paymentItem
            )
        )

    /**
     * A question mark is appended to the title resource text.
     */
    fun createDiscardDialog() =
        alertDialog(
            title = "${getString(R.string.payment_discard_title)}?",
            message = getString(R.string.payment_discard_message),
            accept = getString(R.string.payment_discard_yes_button),
            cancel = getString(R.string.payment_discard_no_button),
            acceptFun = DiscardClickListener(this)
        )

    fun showLoadErrorAndRefresh() {
        showError(
            title = getString(R.string.error_load_paymentsList_title),
            message = getString(R.string.error_load_paymentsList_message),
            buttonText = getString(R.string.error_button_refresh)
        )
        viewModel.resetState()
    }

    fun navigateToPaymentTypeSelection() {
        a.a(this).navigateTo(R.id.action_editPaymentsFragment_to_paymentTypeSelectionFragment)
        viewModel.resetState()
    }

    /**
     * Every row binds against the same view model, and itemKey identifies rows by payment id.
     */
    class ConfiguredPaymentsAdapter(viewModel: PaymentsViewModel) :
        BindingListAdapter<PaymentsViewModel.PaymentItem>(
            viewModelProvider = { viewModel },
            inflateBinding = ItemPaymentBinding::inflate,
            itemKey = { it.id }
        )
}
