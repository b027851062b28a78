package io.bratavo.voi.home

import android.view.View
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.viewinterop.AndroidView
import androidx.fragment.app.FragmentContainerView
import io.bratavo.voi.b2b.B2BPaymentRegistrationFragment

/**
 * The home's business registration (the container home_subfragment_b2b_registration of the first
 * commit's HomeScreen): B2BPaymentRegistrationFragment, a child of HomeFragment, registers what a
 * business link left in the registration store and shows the result.
 */
@Composable
fun HomeB2bRegistration() {
    val fragment = LocalHomeFragment.current
    val context = LocalContext.current
    val container = remember { FragmentContainerView(context).apply { id = View.generateViewId() } }
    AndroidView(factory = { container })
    DisposableEffect(fragment) {
        val fragments = fragment.childFragmentManager
        val registration = fragments.findFragmentByTag(HOME_B2B_TAG)
            ?: B2BPaymentRegistrationFragment().also { fragments.beginTransaction().add(container, it, HOME_B2B_TAG).commitNow() }
        onDispose { fragments.beginTransaction().remove(registration).commitNowAllowingStateLoss() }
    }
}

const val HOME_B2B_TAG = "home_b2b_registration"
