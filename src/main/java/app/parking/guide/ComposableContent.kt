/*
 * Maps one AddressFieldCategory to a title, description and drawable, and renders it as a single
 * guide row through ParkingGuideScreens.HowToParkItem. ParkingGuideScreens.GuideScreen builds one
 * instance per category and calls Content inside a lazy list item, so the strings are resolved at
 * composition time for the current configuration.
 */
package app.parking.guide

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import parking.ParkingGuide.AddressFieldCategory

/**
 * Holds the category fixed for the life of the instance; Content reads nothing else.
 */
class ComposableContent(private val category: AddressFieldCategory) {
    @Composable
    fun LazyItemScope.Content() {
        // The when is used as a value, so it must cover every category; adding a category without
        // a branch here stops compilation.
        val itemInfo = when (category) {
            AddressFieldCategory.PARKING_SPOT_HYBRID -> ParkingGuideItemInfo(
                stringResource(R.string.guide_parking_spot_title),
                stringResource(R.string.guide_parking_spot_description),
                R.drawable.ic_guide_parking_spot_hybrid
            )

            AddressFieldCategory.MANDATORY_PARKING -> ParkingGuideItemInfo(
                stringResource(R.string.guide_mandatory_parking_title),
                stringResource(R.string.guide_mandatory_parking_description),
                R.drawable.ic_guide_parking_only
            )

            AddressFieldCategory.LIMITED_CAPACITY -> ParkingGuideItemInfo(
                stringResource(R.string.guide_limited_capacity_title),
                stringResource(R.string.guide_limited_capacity_description),
                R.drawable.ic_guide_limited_capacity
            )

            AddressFieldCategory.EDGE_OF_SIDEWALK -> ParkingGuideItemInfo(
                stringResource(R.string.guide_edge_of_sidewalk_title),
                stringResource(R.string.guide_edge_of_sidewalk_description),
                R.drawable.ic_guide_edge_sidewalk
            )

            AddressFieldCategory.PARALLEL_TO_WALL -> ParkingGuideItemInfo(
                stringResource(R.string.guide_parallel_to_wall_title),
                stringResource(R.string.guide_parallel_to_wall_description),
                R.drawable.ic_guide_parallel_to_wall
            )

            AddressFieldCategory.DO_NOT_CLUTTER -> ParkingGuideItemInfo(
                stringResource(R.string.guide_do_not_clutter_title),
                stringResource(R.string.guide_do_not_clutter_description),
                R.drawable.ic_guide_remove_bike
            )

            // PARKING_SPOT shares the icon used for PARKING_SPOT_HYBRID, so only its texts differ.
            AddressFieldCategory.PARKING_SPOT -> ParkingGuideItemInfo(
                stringResource(R.string.guide_allowed_in_parking_spot_title),
                stringResource(R.string.guide_allowed_in_parking_spot_description),
                R.drawable.ic_guide_parking_spot_hybrid
            )

            AddressFieldCategory.RACKS_HYBRID -> ParkingGuideItemInfo(
                stringResource(R.string.guide_allowed_in_parking_racks_title),
                stringResource(R.string.guide_allowed_in_parking_racks_description),
                R.drawable.ic_guide_racks_hybrid
            )

            // PARK_IN_RACKS reuses the RACKS_HYBRID icon but has its own park-near-racks texts.
            AddressFieldCategory.PARK_IN_RACKS -> ParkingGuideItemInfo(
                stringResource(R.string.guide_park_near_racks_title),
                stringResource(R.string.guide_park_near_racks_description),
                R.drawable.ic_guide_racks_hybrid
            )
        }

        // The LazyItemScope receiver is not used beyond making Content callable inside an item
        // block; the row gets a plain Modifier.
        ParkingGuideScreens.HowToParkItem(Modifier, itemInfo)
    }
}
