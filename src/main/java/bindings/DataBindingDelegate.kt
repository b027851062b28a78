package bindings

import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import kotlin.properties.ReadOnlyProperty

/**
 * The data binding of this fragment's view: the one its root was inflated with in onCreateView
 * (DataBindingUtil keeps it on the root view), else a binding made for that root. Read it only
 * while the view exists.
 */
fun <T : ViewDataBinding> Fragment.dataBinding(): ReadOnlyProperty<Fragment, T> =
    ReadOnlyProperty { fragment, _ ->
        val root = fragment.requireView()
        DataBindingUtil.getBinding<T>(root) ?: checkNotNull(DataBindingUtil.bind<T>(root)) {
            "No data binding for the view of $fragment"
        }
    }
