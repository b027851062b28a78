/*
 * Shows the second QA page. It inflates a form detail layout and binds the parent fragment's
 * QaViewModel into it.
 */
package io.bratavo.voi.qa

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import app.databinding.FormDetailBindingBase

class QaPage2Fragment : Hilt_QaPage2Fragment() {

    /**
     * Uses the same parent-owned instance as the first page and QaFragment, so state set on either
     * page is visible on the other.
     */
    private val viewModel: QaViewModel by viewModels(ownerProducer = { requireParentFragment() })

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = FormDetailBindingBase.inflate(
        inflater,
        container,
        false,
    )
        .apply {
            lifecycleOwner = viewLifecycleOwner
            // Without this assignment, the layout's binding expressions would have no view model
            // to read from.
            viewModel = this@QaPage2Fragment.viewModel
        }
        .root
}
