package analytics

/** The receipt footer actions that are tracked (written from ActionClickedCoroutine). */
enum class ProceedApiCallFunction2 {
    DOWNLOAD,
    EMAIL,
}
