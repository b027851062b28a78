/*
 * Inflates the redeem-referral-code layout and closes itself by popping the parent back stack
 * whenever the activity-scoped ConfirmEmailViewModel's state LiveData emits.
 */
package io.bratavo.voi.obvador

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import dagger.hilt.android.AndroidEntryPoint
import di.Factory
import io.bratavo.voi.R
import javax.inject.Inject

@AndroidEntryPoint
class RedeemReferralCodeFragment: Hilt_RedeemReferralCodeFragment() {

    @Inject
    lateinit var factory: Factory

    /**
     * Scoped to the activity, so it is shared with other fragments there. If it already holds a
     * value, that value reaches the observer at once.
     */
    private val viewModel: ConfirmEmailViewModel by viewModels({ requireActivity() })

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? = inflater.inflate(R.layout.fragment_redeem_referral_code, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.stateLiveData.observe(viewLifecycleOwner, ::onSuccess)
    }

    /**
     * The state itself is ignored: any emission, including null, pops the back stack.
     */
    private fun onSuccess(state: Any?) {
        // Leave the screen once the view model reports a result
        parentFragmentManager.popBackStack()
    }
}
