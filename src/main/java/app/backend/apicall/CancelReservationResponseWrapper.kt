package app.backend.apicall

/** The answer to a reservation's cancelling: it carries nothing the app reads. */
class CancelReservationResponseWrapper : ApiModelBase()
