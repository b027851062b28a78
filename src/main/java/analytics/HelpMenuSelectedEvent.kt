package analytics

import io.bratavo.voi.help.HelpViewModel

/**
 * The rider picked an entry of the help menu.
 */
class HelpMenuSelectedEvent(val item: HelpViewModel.HelpMenuItem) : AnalyticsEvent
