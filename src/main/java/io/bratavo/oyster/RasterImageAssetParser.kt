/*
 * Turns a raster image asset name into a Gen.VehicleModel. Non-string input, null included, throws
 * Gen.ParseException with the path, while an unmatched string just returns null.
 */
package io.bratavo.oyster

typealias RasterImageAssetParser = (Any?, String) -> Gen.VehicleModel?

/**
 * Maps a raster image asset name to its [Gen.VehicleModel]; unknown names give null, non-string values throw.
 */
class RasterImageAssetParserImpl(
    private val self: Gen,
) : RasterImageAssetParser {

    override fun invoke(value: Any?, path: String): Gen.VehicleModel? =
        with(value) {
            if (this !is String) {
                throw Gen.ParseException(
                    "invalid value for asset RasterImageAsset",
                    path,
                )
            }
            // The match is exact and case-sensitive: "v8" gives SCOOTER_V8 and "e4x" gives
            // EBIKE_E4_X, but "V8" or "e4 " returns null.
            when (this) {
                "e4" -> Gen.VehicleModel.EBIKE_E4
                "e4x" -> Gen.VehicleModel.EBIKE_E4_X
                "el1" -> Gen.VehicleModel.EBIKE_EL_1
                "v4" -> Gen.VehicleModel.SCOOTER_V4
                "v5" -> Gen.VehicleModel.SCOOTER_V5
                "v8" -> Gen.VehicleModel.SCOOTER_V8
                "v9" -> Gen.VehicleModel.SCOOTER_V9
                else -> null
            }
        }

}
