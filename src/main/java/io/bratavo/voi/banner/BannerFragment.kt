/*
 * Inflates the banner layout through its generated binding and hands it the fragment's view model,
 * so the layout's bindings read their state from it. The view model factory is injected on attach,
 * before the lazily created view model is first used in onCreateView.
 */
package io.bratavo.voi.banner

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import bindings.BannerBinding
import injection.InjectionUtils
import javax.inject.Inject
import bannerviewmodel.BannerViewModel

class BannerFragment : Fragment() {

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    private val viewModel: BannerViewModel by viewModels { viewModelFactory }

    override fun onAttach(context: Context) {
        // Injection runs before super.onAttach, so viewModelFactory is already set whenever the
        // viewModels delegate first asks for it.
        InjectionUtils.inject(this)
        super.onAttach(context)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val binding = BannerBinding.inflate(inflater, container, false).apply {
            // Bound to the view lifecycle, so the layout stops observing when the view is
            // destroyed, even if the fragment instance is kept.
            lifecycleOwner = viewLifecycleOwner
            this.viewModel = this@BannerFragment.viewModel
        }

        return binding.root
    }
}
