package io.bratavo.voi.onboarding

import android.content.Context
import androidx.lifecycle.ViewModelProvider
import app.hilt.FragmentComponentManager
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import util.supplier.Supplier2
import viewmodel.HiltViewModelFactories

/**
 * Base of TwinRideWarningFragment (Hilt's generated base under this name), written from its caller: a dialog (the
 * fragment dismisses itself) injected once from its activity's component, its view models made through that
 * component's factory.
 */
abstract class Hilt_TwinRideWarningFragment : BottomSheetDialogFragment(), Supplier2<Any> {
    private val componentManager by lazy { FragmentComponentManager(this) }
    private var injected = false

    override fun get(): Any = componentManager.get()

    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = HiltViewModelFactories.createFactory(this, super.defaultViewModelProviderFactory)

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (!injected) {
            injected = true
            (get() as TwinRideWarningFragmentInjector).injectTwinRideWarningFragment(this as TwinRideWarningFragment)
        }
    }
}

/** The component's injector of TwinRideWarningFragment (its override stands in app.FragmentInjector). */
interface TwinRideWarningFragmentInjector {
    fun injectTwinRideWarningFragment(fragment: TwinRideWarningFragment)
}
