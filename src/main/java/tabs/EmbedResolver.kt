package tabs

import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator

/**
 * Names the QA menu's tabs (written from its caller, QaFragment's TabLayoutMediator): each tab by
 * its page's number.
 */
class EmbedResolver : TabLayoutMediator.TabConfigurationStrategy {
    override fun onConfigureTab(tab: TabLayout.Tab, position: Int) {
        tab.text = "Page ${position + 1}"
    }
}
