package incidents

/** The report BackendApi.reportIncident sends; no caller in the tree builds one, so it names no fields yet. */
class IncidentReport
