package app.backend.apicall

/** The body BackendApi.updateContactInfo sends; no caller in the tree builds one, so it names no fields yet. */
class ContactDetailsBody
