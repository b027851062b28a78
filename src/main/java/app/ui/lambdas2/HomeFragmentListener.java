/*
 * Callback for receiving a HomeFragment instance.
 */
package app.ui.lambdas2;

import io.bratavo.voi.home.HomeFragment;

public interface HomeFragmentListener {
    void injectHomeFragment(HomeFragment homeFragment);
}
