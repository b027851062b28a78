/*
 * Analytics event holding two required AccidentReportingViewModel.Step values, a source and a
 * destination.
 */
package analytics

import io.bratavo.voi.accidentReporting.AccidentReportingViewModel

class VehicleTransfer(
    val source: AccidentReportingViewModel.Step,
    val destination: AccidentReportingViewModel.Step
) : AnalyticsEvent
