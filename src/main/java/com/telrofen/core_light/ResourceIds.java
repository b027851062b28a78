/*
 * Exposes the module's Android resource identifiers, five raw resources and two strings, as
 * constants copied from the generated R class. Neither holder class can be instantiated.
 */
package com.telrofen.core_light;

public final class ResourceIds {
    private ResourceIds() {
    }

    public static final class raw {
        public static final int barcode_enhancement_v1_f16;
        public static final int face_attributes_v1_3_f16;
        public static final int id_segmentation_v3_1_0_f16;
        public static final int selfie_facedetector;
        public static final int selfie_quality_model_v1_0_f16_4773007c657b4f05a460321456740d0f;

        static {
            barcode_enhancement_v1_f16 = R.raw.barcode_enhancement_v1_f16;
            face_attributes_v1_3_f16 = R.raw.face_attributes_v1_3_f16;
            id_segmentation_v3_1_0_f16 = R.raw.id_segmentation_v3_1_0_f16;
            selfie_facedetector = R.raw.selfie_facedetector;
            selfie_quality_model_v1_0_f16_4773007c657b4f05a460321456740d0f = R.raw.selfie_quality_model_v1_0_f16_4773007c657b4f05a460321456740d0f;
        }

        private raw() {
        }
    }

    public static final class string {
        public static final int onboard_sdk_core_light_git_commit_hash = R.string.onboard_sdk_core_light_git_commit_hash;
        public static final int onboard_sdk_core_light_version = R.string.onboard_sdk_core_light_version;

        private string() {
        }
    }
}
