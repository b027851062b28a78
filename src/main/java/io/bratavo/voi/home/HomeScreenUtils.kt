package io.bratavo.voi.home

import androidx.fragment.app.Fragment
import app.state3.i1_2
import app.state3.v_2
import app.lambdas.ServiceFactoryLambda

val cardWidth: Float = 200.0f;

val cardHeight: Float = 150.0f;

val sharedState: i1_2 = v_2.d(ServiceFactoryLambda(8));

// Walks up the parent chain and returns the first HomeFragment, or null if there is none.
fun Fragment.findHomeFragment(): HomeFragment? {
    var parent: Fragment? = this;
    while (true) {
        parent = parent?.getParentFragment();
        if (parent == null) {
            return null;
        }
        val found: HomeFragment? = parent as? HomeFragment;
        if (found != null) {
            return found;
        }
    }
}
