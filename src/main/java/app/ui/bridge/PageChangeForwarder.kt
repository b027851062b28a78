/*
 * Forwards ViewPager2 scroll callbacks to the indicator, swapping the argument order and dropping
 * the pixel offset.
 */
package app.ui.bridge

import androidx.viewpager2.widget.ViewPager2
import com.jalrador.sdk2.inquiry.shared.ui.dotsIndicator.a_2

class PageChangeForwarder(
    val indicator: a_2
) : ViewPager2.OnPageChangeCallback() {
    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
        indicator.onPageScrolled(positionOffset, position)
    }
}
