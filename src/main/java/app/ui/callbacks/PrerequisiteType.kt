package app.ui.callbacks

/** A step the rider must complete before a ride can start. */
enum class PrerequisiteType {
    ADD_PAYMENT_METHOD,
    IDENTITY_VERIFICATION,
    AGE_ESTIMATION,
    SAFETY_QUIZ,
}
