package app.receipts2

/** Whether a receipt request (e-mailing the PDF) succeeded, for the toast the screen shows. */
enum class ResultStatus {
    SUCCESS,
    ERROR,
}
