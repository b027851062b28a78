package colors

import androidx.compose.ui.graphics.Color

/**
 * ThemeColors object contains a series of predefined tones created using a combination of graphKeyOne,
 * graphKeySix, and neutralTone2 colors, each altered by a specific alpha value.
 */
object ThemeColors {

    /**
     * Tone 1 with 10% alpha from graphKeyOne.
     */
    val themeTone1 = GraphColors.graphKeyOne.copy(alpha = 0.1f)

    /**
     * Tone 2 with 20% alpha from graphKeyOne.
     */
    val themeTone2 = GraphColors.graphKeyOne.copy(alpha = 0.2f)

    /**
     * Tone 3 with 30% alpha from graphKeyOne.
     */
    val themeTone3 = GraphColors.graphKeyOne.copy(alpha = 0.3f)

    /**
     * Tone 4 with 40% alpha from graphKeyOne.
     */
    val themeTone4 = GraphColors.graphKeyOne.copy(alpha = 0.4f)

    /**
     * Tone 5 with 50% alpha from graphKeyOne.
     */
    val themeTone5 = GraphColors.graphKeyOne.copy(alpha = 0.5f)

    /**
     * Tone 6 with 60% alpha from graphKeyOne.
     */
    val themeTone6 = GraphColors.graphKeyOne.copy(alpha = 0.6f)

    /**
     * Tone 7 with 70% alpha from graphKeyOne.
     */
    val themeTone7 = GraphColors.graphKeyOne.copy(alpha = 0.7f)

    /**
     * Tone 8 with 80% alpha from graphKeyOne.
     */
    val themeTone8 = GraphColors.graphKeyOne.copy(alpha = 0.8f)

    /**
     * Tone 9 with fully transparent alpha from graphKeySix.
     */
    val themeTone9 = GraphColors.graphKeySix.copy(alpha = 0.0f)

    /**
     * Tone 10 with 90% alpha from graphKeyOne.
     */
    val themeTone10 = GraphColors.graphKeyOne.copy(alpha = 0.9f)

    /**
     * Tone 11 with 10% alpha from graphKeySix.
     */
    val themeTone11 = GraphColors.graphKeySix.copy(alpha = 0.1f)

    /**
     * Tone 12 with 20% alpha from graphKeySix.
     */
    val themeTone12 = GraphColors.graphKeySix.copy(alpha = 0.2f)

    /**
     * Tone 13 with 30% alpha from graphKeySix.
     */
    val themeTone13 = GraphColors.graphKeySix.copy(alpha = 0.3f)

    /**
     * Tone 14 with 40% alpha from graphKeySix.
     */
    val themeTone14 = GraphColors.graphKeySix.copy(alpha = 0.4f)

    /**
     * Tone 15 with 50% alpha from graphKeySix.
     */
    val themeTone15 = GraphColors.graphKeySix.copy(alpha = 0.5f)

    /**
     * Tone 16 with 60% alpha from graphKeySix.
     */
    val themeTone16 = GraphColors.graphKeySix.copy(alpha = 0.6f)

    /**
     * Tone 17 with 70% alpha from graphKeySix.
     */
    val themeTone17 = GraphColors.graphKeySix.copy(alpha = 0.7f)

    /**
     * Tone 18 with 80% alpha from graphKeySix.
     */
    val themeTone18 = GraphColors.graphKeySix.copy(alpha = 0.8f)

    /**
     * Tone 19 with 90% alpha from graphKeySix.
     */
    val themeTone19 = GraphColors.graphKeySix.copy(alpha = 0.9f)

    /**
     * Tone 20 with 10% alpha from neutralTone2.
     */
    val themeTone20 = NeutralColors.neutralTone2.copy(alpha = 0.1f)

    /**
     * Tone 21 with 20% alpha from neutralTone2.
     */
    val themeTone21 = NeutralColors.neutralTone2.copy(alpha = 0.2f)

    /**
     * Tone 22 with 30% alpha from neutralTone2.
     */
    val themeTone22 = NeutralColors.neutralTone2.copy(alpha = 0.3f)

    /**
     * Tone 23 with 40% alpha from neutralTone2.
     */
    val themeTone23 = NeutralColors.neutralTone2.copy(alpha = 0.4f)

    /**
     * Tone 24 with 50% alpha from neutralTone2.
     */
    val themeTone24 = NeutralColors.neutralTone2.copy(alpha = 0.5f)

    /**
     * Tone 25 with 60% alpha from neutralTone2.
     */
    val themeTone25 = NeutralColors.neutralTone2.copy(alpha = 0.6f)

    /**
     * Tone 26 with 70% alpha from neutralTone2.
     */
    val themeTone26 = NeutralColors.neutralTone2.copy(alpha = 0.7f)

    /**
     * Tone 27 with 80% alpha from neutralTone2.
     */
    val themeTone27 = NeutralColors.neutralTone2.copy(alpha = 0.8f)

    /**
     * Tone 28 with 90% alpha from neutralTone2.
     */
    val themeTone28 = NeutralColors.neutralTone2.copy(alpha = 0.9f)
}
