/*
 * Edits the user's phone number through a PhoneNumberViewModel: the view model is created in
 * onCreate and bound in onViewCreated. Its save result is observed by a PhoneNumberObserver that
 * also holds the fragment. The keyboard is opened as soon as the view exists, and
 * showSavedAndNavigateBack builds a long snackbar with the saved message.
 */
package io.bratavo.voi.profile

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import app.main.features.common.PreviewSnackbarHelper
import app.main.features.databinding.FragmentEditUserPhoneNumberBinding
import app.main.features.profile.PhoneNumberObserver
import app.main.features.profile.PhoneNumberViewModel
import com.google.android.material.snackbar.Snackbar
import io.bratavo.voi.R
import javax.inject.Inject
import p.a.b.b.a
import q.r.x_2
import shared.ext.inject
import shared.ext.showKeyboard

/**
 * Fragment for editing the user phone number in the [PhoneNumberViewModel]
 */
class EditUserPhoneNumberFragment : Fragment() {
    @Inject
    lateinit var viewModelFactory: x_2.b_2

    @Inject
    lateinit var helper: PreviewSnackbarHelper

    private lateinit var viewModel: PhoneNumberViewModel
    private lateinit var dataBinding: FragmentEditUserPhoneNumberBinding

    override fun onAttach(context: Context) {
        inject(this)
        super.onAttach(context)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Created in onCreate, so the same instance survives view recreation.
        viewModel =
            a.a(this, viewModelFactory).a(PhoneNumberViewModel::class.java)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ) = FragmentEditUserPhoneNumberBinding.inflate(inflater, container, false)
        .apply { setLifecycleOwner(viewLifecycleOwner) }
        .also { dataBinding = it }
        .root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        dataBinding.viewModel = viewModel
        // Tied to viewLifecycleOwner so each recreated view gets exactly one observer.
        viewModel.getSaveResult().observe(
            viewLifecycleOwner, PhoneNumberObserver(viewModel, this)
        )
        // Called on the root view, unlike the delete screen, which targets its reason field.
        view.showKeyboard(requireContext())
    }

    fun showSavedAndNavigateBack() {
        // requireView throws IllegalStateException when the fragment has no view, so this must
        // only be called while the view exists.
        Snackbar.make(requireView(), getString(R.string.phone_saved_snackbar_message), Snackbar.LENGTH_LONG)
            .j()
        a.a(this).e()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
