package logging

/** The name other versions of the app give [app.backend.apicall.ApiEventFactory]. */
typealias LoggingParamsFactory = app.backend.apicall.ApiEventFactory
