package feedback.composables

import io.bratavo.voi.accidentReporting.AccidentReportingFragment

/** AccidentReportingFragment's component, written from its callers (Hilt_AccidentReportingFragment, the fragment components). */
interface AccidentReportingComponent {
    fun injectAccidentReportingFragment(accidentReportingFragment: AccidentReportingFragment)
}
