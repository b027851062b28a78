/*
 * Hosts a fragment in a Robolectric activity and shows a snackbar through SnackbarHelper. It then
 * walks the activity's whole view tree to find the snackbar layout and read every text inside it.
 * Showing is posted to the main looper, so each test idles that looper before looking. One test
 * checks the title, subtitle and top-centred gravity; the other checks that a null title and
 * subtitle add no snackbar.
 */
package app.snackbar

import android.app.Application
import android.os.Bundle
import android.os.Looper
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.google.android.material.snackbar.Snackbar
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * The top snackbar the dispatchers show for errors and notices (SnackbarHelper.showSnackbar):
 * title and subtitle in the inflated content, placed at the top, nothing at all without text.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SnackbarHelperTest {

    /**
     * The fragment's view is an empty FrameLayout. It gives the snackbar a view to attach to.
     */
    class HostFragment : Fragment() {
        override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
            FrameLayout(inflater.context)
    }

    private fun startFragment(): HostFragment {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // Material Components widgets need a MaterialComponents theme, so it is set before any
        // snackbar is inflated.
        activity.setTheme(io.bratavo.voi.R.style.Theme_MaterialComponents_Light_NoActionBar)
        val container = FrameLayout(activity).apply { id = View.generateViewId() }
        activity.setContentView(container)
        val fragment = HostFragment()
        // commitNow attaches the fragment and creates its view before returning, so the fragment
        // already has a view when the snackbar is shown.
        activity.supportFragmentManager.beginTransaction().add(container.id, fragment).commitNow()
        return fragment
    }

    /**
     * Collects the view and all its descendants depth first, each parent before its children.
     */
    private fun all(view: View): List<View> =
        listOf(view) + if (view is ViewGroup) (0 until view.childCount).flatMap { all(view.getChildAt(it)) } else emptyList()

    private fun snackbars(fragment: Fragment) =
        all(fragment.requireActivity().window.decorView).filterIsInstance<Snackbar.SnackbarLayout>()

    /**
     * Only TextView nodes contribute text, so texts nested anywhere inside the snackbar are found
     * in tree order.
     */
    private fun texts(view: View): List<String> =
        if (view is TextView) listOf(view.text.toString())
        else if (view is ViewGroup) (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else emptyList()

    @Test
    fun showsTitleAndSubtitleAtTheTop() {
        val fragment = startFragment()

        SnackbarHelper.showSnackbar(fragment, "Payment failed", "Try another card")
        shadowOf(Looper.getMainLooper()).idle()

        val snackbarView = snackbars(fragment).single()
        val shown = texts(snackbarView)
        assertTrue(shown.toString(), shown.containsAll(listOf("Payment failed", "Try another card")))
        // The cast requires FrameLayout layout params, which carry the gravity being checked.
        val params = snackbarView.layoutParams as FrameLayout.LayoutParams
        assertEquals(Gravity.TOP or Gravity.CENTER_HORIZONTAL, params.gravity)
    }

    @Test
    fun showsNothingWithoutText() {
        val fragment = startFragment()

        // Uses the Fragment extension form with both texts null, which must add no snackbar at
        // all.
        fragment.showSnackbar(title = null, subtitle = null)
        shadowOf(Looper.getMainLooper()).idle()

        assertTrue(snackbars(fragment).isEmpty())
    }
}
