/*
 * Catalogue of parking and photo tips, each holding four integer ids: a title, a description, a
 * drawable image and a drawable ebikeImage variant. The companion's DEFAULT holds a fixed
 * four-entry list.
 */
package parking

import androidx.annotation.DrawableRes

enum class ParkingInstruction(
    val title: Int,
    val description: Int,
    @DrawableRes
    val image: Int,
    @param:DrawableRes
    val ebikeImage: Int,
) {
    PARK_PARALLEL_TO_WALL(
        2132020503,
        2132020504,
        2131232446,
        2131232447
    ),
    PARK_ON_EDGE_OF_PAVEMENT(
        2132020501,
        2132020502,
        2131232444,
        2131232445
    ),
    DONT_PARK_IN_GREEN_AREA(
        2132017921,
        2132017922,
        2131232436,
        2131232437
    ),
    DONT_PARK_ON_PAVEMENT(
        2132017923,
        2132017924,
        2131232438,
        2131232439
    ),
    DONT_CLUTTER(
        2132017919,
        2132017920,
        2131232452,
        2131232453
    ),
    PARK_IN_DESIGNATED_PARKING_SPOT(
        2132020524,
        2132018686,
        2131232450,
        2131232451
    ),
    /**
     * Shares both drawable ids with PARK_IN_DESIGNATED_PARKING_SPOT, so only its title and
     * description differ.
     */
    PARK_IN_BIKE_RACK(
        2132020492,
        2132020493,
        2131232450,
        2131232451
    ),
    /**
     * Uses the same drawable for image and ebikeImage, so both variants look alike.
     */
    PARK_IN_SCOOTER_RACK(
        2132020498,
        2132020499,
        2131232454,
        2131232454
    ),
    PARK_IN_PAINTED_BAY(
        2132020496,
        2132020497,
        2131232442,
        2131232443
    ),
    PARK_AT_PARKING_SIGN(
        2132020490,
        2132020491,
        2131232448,
        2131232449
    ),
    PARK_IN_BLUE_PARKING_SPOT(
        2132020505,
        2132020506,
        2131232455,
        2131232456
    ),
    PARK_IN_CAR_LANE(
        2132020494,
        2132020495,
        2131232434,
        2131232435
    ),
    PHOTO_NICE_PICTURE(
        2132022006,
        2132022007,
        2131232458,
        2131232457
    ),
    PHOTO_QUALITY_PICTURE(
        2132021031,
        2132021032,
        2131232440,
        2131232441
    );

    companion object {
        /**
         * Keeps its listed order; listOf returns a read-only List, built once with the companion.
         */
        val DEFAULT = listOf(
            PARK_IN_DESIGNATED_PARKING_SPOT,
            PARK_PARALLEL_TO_WALL,
            DONT_CLUTTER,
            PHOTO_NICE_PICTURE,
        )
    }
}
