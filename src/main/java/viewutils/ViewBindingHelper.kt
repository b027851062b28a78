package viewutils

import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding
import kotlin.properties.ReadOnlyProperty
import viewbinding.viewBinding

/** The name older screens give the fragment view binding delegate, [viewBinding]. */
object ViewBindingHelper {
    inline fun <reified T : ViewBinding> viewBindings(fragment: Fragment): ReadOnlyProperty<Fragment, T> = fragment.viewBinding()
}
