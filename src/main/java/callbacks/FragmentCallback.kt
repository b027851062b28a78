package callbacks

import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import io.bratavo.voi.directions.SearchLocationViewModel

/**
 * Written from its caller in the build (no file declares it): a fragment's callback chosen by index. Index 5 is
 * SearchLocationFragment's observer of its view model's events: a Dismiss leaves the screen.
 */
class FragmentCallback(private val fragment: Fragment, private val index: Int) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        if (index == 5 && value is SearchLocationViewModel.Event2.Dismiss) {
            fragment.findNavController().popBackStack()
        }
    }
}
