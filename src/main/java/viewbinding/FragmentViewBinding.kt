package viewbinding

import android.view.View
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding
import kotlin.properties.ReadOnlyProperty

/**
 * The binding of the fragment's current view: the data binding its view already carries, else the
 * binding class's static bind(View). Read only while the view exists.
 */
inline fun <reified T : ViewBinding> Fragment.viewBinding(): ReadOnlyProperty<Fragment, T> =
    ReadOnlyProperty { fragment, _ -> bindingOf(fragment.requireView(), T::class.java) }

fun <T : ViewBinding> bindingOf(view: View, type: Class<T>): T =
    (if (ViewDataBinding::class.java.isAssignableFrom(type)) DataBindingUtil.getBinding<ViewDataBinding>(view) else null)
        ?.let(type::cast)
        ?: type.cast(type.getMethod("bind", View::class.java).invoke(null, view))
