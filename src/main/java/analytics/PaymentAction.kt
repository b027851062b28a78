package analytics

/** Whether a payment attempt was confirmed automatically or by the rider. */
enum class PaymentAction { AUTO, MANUAL }
