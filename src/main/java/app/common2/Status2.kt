package app.common2

/**
 * Sealed with three fixed states, so a when over them needs no else branch.
 */
sealed class Status2 {
    object Idle : Status2()
    object Running : Status2()

    object Finished : Status2()
}
