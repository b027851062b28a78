package io.bratavo.voi.directions

import android.content.Context
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import app.hilt.FragmentComponentManager
import util.supplier.Supplier2
import viewmodel.HiltViewModelFactories

/**
 * Base of SearchLocationFragment (Hilt's generated base under this name), written from its caller: the fragment is
 * injected once from its activity's component, and its view models are made through that component's factory.
 */
abstract class Hilt_SearchLocationFragment : Fragment(), Supplier2<Any> {
    private val componentManager by lazy { FragmentComponentManager(this) }
    private var injected = false

    override fun get(): Any = componentManager.get()

    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = HiltViewModelFactories.createFactory(this, super.defaultViewModelProviderFactory)

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (!injected) {
            injected = true
            (get() as SearchLocationFragmentInjector).injectSearchLocationFragment(this as SearchLocationFragment)
        }
    }
}

/** The component's injector of SearchLocationFragment (app.StartFragmentInjector implements it). */
interface SearchLocationFragmentInjector {
    fun injectSearchLocationFragment(fragment: SearchLocationFragment)
}
