/*
 * Pairs a ViewPager2 with its page-change forwarder, which stays null until assigned.
 */
package app.ui.bridge

import androidx.viewpager2.widget.ViewPager2

class PagerBinding(
    val pager: ViewPager2,
) {
    var pageListener: PageChangeForwarder? = null
}
