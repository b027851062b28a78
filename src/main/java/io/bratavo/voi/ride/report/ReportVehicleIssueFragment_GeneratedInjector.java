package io.bratavo.voi.ride.report;

/** What the fragment component offers ReportVehicleIssueFragment's Hilt base (it casts to this on attach). */
public interface ReportVehicleIssueFragment_GeneratedInjector {
    void injectReportVehicleIssueFragment(ReportVehicleIssueFragment fragment);
}
