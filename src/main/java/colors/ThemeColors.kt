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
    val themeTone1 = Color.b(GraphColors.graphKeyOne, 0.1f, 14)

    /**
     * Tone 2 with 20% alpha from graphKeyOne.
     */
    val themeTone2 = Color.b(GraphColors.graphKeyOne, 0.2f, 14)

    /**
     * Tone 3 with 30% alpha from graphKeyOne.
     */
    val themeTone3 = Color.b(GraphColors.graphKeyOne, 0.3f, 14)

    /**
     * Tone 4 with 40% alpha from graphKeyOne.
     */
    val themeTone4 = Color.b(GraphColors.graphKeyOne, 0.4f, 14)

    /**
     * Tone 5 with 50% alpha from graphKeyOne.
     */
    val themeTone5 = Color.b(GraphColors.graphKeyOne, 0.5f, 14)

    /**
     * Tone 6 with 60% alpha from graphKeyOne.
     */
    val themeTone6 = Color.b(GraphColors.graphKeyOne, 0.6f, 14)

    /**
     * Tone 7 with 70% alpha from graphKeyOne.
     */
    val themeTone7 = Color.b(GraphColors.graphKeyOne, 0.7f, 14)

    /**
     * Tone 8 with 80% alpha from graphKeyOne.
     */
    val themeTone8 = Color.b(GraphColors.graphKeyOne, 0.8f, 14)

    /**
     * Tone 9 with fully transparent alpha from graphKeySix.
     */
    val themeTone9 = Color.b(GraphColors.graphKeySix, 0.0f, 14)

    /**
     * Tone 10 with 90% alpha from graphKeyOne.
     */
    val themeTone10 = Color.b(GraphColors.graphKeyOne, 0.9f, 14)

    /**
     * Tone 11 with 10% alpha from graphKeySix.
     */
    val themeTone11 = Color.b(GraphColors.graphKeySix, 0.1f, 14)

    /**
     * Tone 12 with 20% alpha from graphKeySix.
     */
    val themeTone12 = Color.b(GraphColors.graphKeySix, 0.2f, 14)

    /**
     * Tone 13 with 30% alpha from graphKeySix.
     */
    val themeTone13 = Color.b(GraphColors.graphKeySix, 0.3f, 14)

    /**
     * Tone 14 with 40% alpha from graphKeySix.
     */
    val themeTone14 = Color.b(GraphColors.graphKeySix, 0.4f, 14)

    /**
     * Tone 15 with 50% alpha from graphKeySix.
     */
    val themeTone15 = Color.b(GraphColors.graphKeySix, 0.5f, 14)

    /**
     * Tone 16 with 60% alpha from graphKeySix.
     */
    val themeTone16 = Color.b(GraphColors.graphKeySix, 0.6f, 14)

    /**
     * Tone 17 with 70% alpha from graphKeySix.
     */
    val themeTone17 = Color.b(GraphColors.graphKeySix, 0.7f, 14)

    /**
     * Tone 18 with 80% alpha from graphKeySix.
     */
    val themeTone18 = Color.b(GraphColors.graphKeySix, 0.8f, 14)

    /**
     * Tone 19 with 90% alpha from graphKeySix.
     */
    val themeTone19 = Color.b(GraphColors.graphKeySix, 0.9f, 14)

    /**
     * Tone 20 with 10% alpha from neutralTone2.
     */
    val themeTone20 = Color.b(NeutralColors.neutralTone2, 0.1f, 14)

    /**
     * Tone 21 with 20% alpha from neutralTone2.
     */
    val themeTone21 = Color.b(NeutralColors.neutralTone2, 0.2f, 14)

    /**
     * Tone 22 with 30% alpha from neutralTone2.
     */
    val themeTone22 = Color.b(NeutralColors.neutralTone2, 0.3f, 14)

    /**
     * Tone 23 with 40% alpha from neutralTone2.
     */
    val themeTone23 = Color.b(NeutralColors.neutralTone2, 0.4f, 14)

    /**
     * Tone 24 with 50% alpha from neutralTone2.
     */
    val themeTone24 = Color.b(NeutralColors.neutralTone2, 0.5f, 14)

    /**
     * Tone 25 with 60% alpha from neutralTone2.
     */
    val themeTone25 = Color.b(NeutralColors.neutralTone2, 0.6f, 14)

    /**
     * Tone 26 with 70% alpha from neutralTone2.
     */
    val themeTone26 = Color.b(NeutralColors.neutralTone2, 0.7f, 14)

    /**
     * Tone 27 with 80% alpha from neutralTone2.
     */
    val themeTone27 = Color.b(NeutralColors.neutralTone2, 0.8f, 14)

    /**
     * Tone 28 with 90% alpha from neutralTone2.
     */
    val themeTone28 = Color.b(NeutralColors.neutralTone2, 0.9f, 14)
}
