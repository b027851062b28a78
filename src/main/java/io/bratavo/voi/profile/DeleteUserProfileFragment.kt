/*
 * Shows a delete-profile screen bound to a DeleteProfileViewModel: onCreate obtains the view model
 * and onCreateView inflates the binding. onViewCreated attaches the view model, observes its
 * delete result through a DeleteProfileObserver and opens the keyboard on the reason field.
 */
package io.bratavo.voi.profile

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.fragment.app.Fragment
import app.main.features.databinding.FragmentDeleteUserProfileBinding
import app.main.features.profile.DeleteProfileObserver
import app.main.features.profile.DeleteProfileViewModel
import io.bratavo.voi.R
import javax.inject.Inject
import p.a.b.b.a
import q.r.x_2
import shared.ext.inject
import shared.ext.showKeyboard

class DeleteUserProfileFragment : Fragment() {

    @Inject
    lateinit var viewModelFactory: x_2.b_2

    private lateinit var viewModel: DeleteProfileViewModel
    private lateinit var dataBinding: FragmentDeleteUserProfileBinding
    private var hostActivity: q.o.a.c? = null

    override fun onAttach(context: Context) {
        inject(this)
        super.onAttach(context)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Obtained in onCreate, so the same instance is reused when the view is destroyed and
        // recreated.
        viewModel = a.a(
            this,
            viewModelFactory
        ).a(DeleteProfileViewModel::class.java)
    }

    /**
     * The binding gets the view lifecycle owner so the layout's observed data stops updating once
     * the view is destroyed.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ) = FragmentDeleteUserProfileBinding.inflate(inflater, container, false)
        .apply { setLifecycleOwner(viewLifecycleOwner) }
        .also { dataBinding = it }
        .root

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        dataBinding.viewModel = viewModel
        DeleteProfileObserver(this).run {
            // Observing with viewLifecycleOwner removes the observer with the view, so recreating
            // the view doesn't stack observers.
            viewModel.getDeleteResult().observe(viewLifecycleOwner, this)
        }

        view.findViewById<EditText>(R.id.deleteProfileReasonText)
            .also { it.showKeyboard(requireContext()) }
    }
}
