/*
 * Bundles the metadata for a photo upload into one Gson-serializable object: four processing
 * results nested under on_device_processing_results, plus the device description, SDK
 * configuration and take number.
 */
package com.ixsafen.api.client.data;

import com.ixsafen.api.client.data.PhotoDetection.ProcessingResult;

import com.google.gson.annotations.SerializedName;

public class PhotoUploadMetaData {

  @SerializedName("on_device_processing_results")
  private final PhotoDetection photoDetection;

  @SerializedName(("system"))
  private final DeviceSystem deviceSystem;

  @SerializedName(("configuration"))
  private final SdkConfiguration configuration;

  /**
   * Serialized as a JSON number under take_number; the value is stored as given without a range
   * check.
   */
  @SerializedName(("take_number"))
  private final int photoTakenCount;

  public PhotoUploadMetaData(final ProcessingResult blurProcessingResult,
      final ProcessingResult edgeDetectionProcessingResult,
      final ProcessingResult faceDetectionProcessingResult,
      final ProcessingResult glareDetectionProcessingResult,
      final DeviceSystem deviceSystem,
      final SdkConfiguration configuration,
      final int photoTakenCount
  ) {
    // The four results are passed positionally in the order blur, edge detection, face, glare.
    photoDetection = new PhotoDetection(
        blurProcessingResult, edgeDetectionProcessingResult, faceDetectionProcessingResult,
        glareDetectionProcessingResult);
    this.deviceSystem = deviceSystem;
    this.configuration = configuration;
    this.photoTakenCount = photoTakenCount;
  }

  public PhotoDetection getPhotoDetection() {
    return photoDetection;
  }


}
