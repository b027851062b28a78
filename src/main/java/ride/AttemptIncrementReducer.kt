package ride

/** Adds the finished attempt to the score when [increment] is set and starts the cooldown. */
class AttemptIncrementReducer(
    private val increment: Boolean,
) : (ViewState) -> ViewState {

    /**
     * Counts at most once per cooldown. Score 3 with increment true gives score 4 and
     * isCoolingDown true. A second call is then ignored until something clears isCoolingDown.
     */
    override fun invoke(previousState: ViewState): ViewState {
        val gameState = previousState.gameState as? GameState.InProgress ?: return previousState
        // Without displacement, nothing is scored and no cooldown starts.
        if (!gameState.hasPositionDisplacement || gameState.isCoolingDown) {
            return previousState
        }

        return previousState.copy(
            gameState = gameState.copy(
                isCoolingDown = true,
                score = gameState.score + if (increment) 1 else 0,
            ),
        )
    }
}
