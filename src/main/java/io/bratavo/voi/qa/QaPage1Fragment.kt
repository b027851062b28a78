/*
 * Shows the first QA page. It binds the parent fragment's shared QaViewModel into its layout and
 * installs a feature list adapter on the recycler view.
 */
package io.bratavo.voi.qa

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.viewModels
import app.feature.config.UnderlyingFeature
import io.bratavo.voi.databinding.FragmentQaPage1Binding
import adapter.BindingListAdapter as FeatureAdapter
import viewbinding.viewBinding

class QaPage1Fragment : Hilt_QaPage1Fragment() {

    /**
     * requireParentFragment makes this page share the QaFragment instance's view model. It throws
     * if the fragment has no parent fragment.
     */
    private val viewModel: QaViewModel by viewModels(ownerProducer = { requireParentFragment() })

    private val binding: FragmentQaPage1Binding by viewBinding()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = FragmentQaPage1Binding.inflate(
        inflater,
        container,
        false,
    )
        .apply {
            lifecycleOwner = viewLifecycleOwner
            // Assigns the layout's viewModel binding variable so its expressions read the shared
            // state.
            viewModel = this@QaPage1Fragment.viewModel
        }
        .root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The resolver always hands the shared view model to the adapter, and clicks on items do
        // nothing. The apply block attaches the adapter to the recycler view.
        QaPage1ItemAdapter(
            resolver = { viewModel },
            onClick = { },
            bindingInflater = ItemFeatureBindingInflater,
        )
            .apply { binding.recyclerView.adapter = this }
    }

    /**
     * Only fixes the item type to UnderlyingFeature<Any> and passes all three arguments straight
     * to the base adapter.
     */
    class QaPage1ItemAdapter(
        resolver: () -> Any,
        onClick: UnderlyingFeature<Any>.() -> Unit,
        bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> ViewDataBinding,
    ) : FeatureAdapter<UnderlyingFeature<Any>>(
        resolver,
        onClick,
        bindingInflater,
    )
}
