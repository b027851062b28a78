package injection

import androidx.fragment.app.Fragment
import app.hilt.FragmentComponentManager
import dagger.android.AndroidInjector

/**
 * Injects the fields of a fragment that is no Hilt entry point (dagger.android style): the fragment
 * component of the activity it is attached to injects it.
 */
object Injector {
    @JvmStatic
    fun inject(fragment: Fragment) {
        @Suppress("UNCHECKED_CAST")
        (FragmentComponentManager(fragment).get() as AndroidInjector<Fragment>).inject(fragment)
    }
}
