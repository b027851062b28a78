/*
 * Lists the closed set of score categories as kotlinx-serializable singleton objects, so a `when`
 * over ScoreCategory can be exhaustive.
 */
package app.scoring

import kotlinx.serialization.Serializable

@Serializable
sealed class ScoreCategory {

    @Serializable
    data object MainScore : ScoreCategory() {
        /**
         * MainScore alone overrides toString, to "Main". The other data objects keep the default,
         * which is their simple name, for example "HowItWorks".
         */
        override fun toString() = "Main"
    }

    @Serializable
    data object ImprovingScore : ScoreCategory()

    @Serializable
    data object ImprovingScoreLocalRules : ScoreCategory()

    @Serializable
    data object ImprovingScorePhoto : ScoreCategory()

    @Serializable
    data object ImprovingScoreAbandonedVehicle : ScoreCategory()

    @Serializable
    data object ScoreBreakdown : ScoreCategory()

    @Serializable
    data object HowItWorks : ScoreCategory()

    @Serializable
    data object MyFastTrackAreas : ScoreCategory()

}
