/*
 * Carries a device's build description for Gson serialization, each field mapped to the JSON key
 * named in its annotation. The constructor fills every field once and the getters only read them,
 * so nothing in the class changes a value after construction.
 */
package com.ixsafen.api.client.data;

import com.google.gson.annotations.SerializedName;

public class DeviceSystem {

  public DeviceSystem(final String fingerPrint,
      final String model,
      final String manufacturer,
      final String brand,
      final String product,
      final String hardware,
      final int androidApiLevel,
      final String androidVersionNumber
  ) {
    // The parameter fingerPrint is stored in fingerprint, serialized under the key fingerprint.
    this.fingerprint = fingerPrint;
    this.model = model;
    this.manufacturer = manufacturer;
    this.brand = brand;
    this.product = product;
    this.hardware = hardware;
    // The API level is stored as its decimal text, so 33 becomes the JSON string "33" rather than
    // a number.
    this.androidApiLevel = String.valueOf(androidApiLevel);
    this.androidVersionNumber = androidVersionNumber;
  }

  @SerializedName("fingerprint")
  private String fingerprint;

  @SerializedName("model")
  private String model;

  @SerializedName("manufacturer")
  private String manufacturer;

  @SerializedName("brand")
  private String brand;

  @SerializedName("product")
  private String product;

  @SerializedName("hardware")
  private String hardware;

  @SerializedName("androidApiLevel")
  private String androidApiLevel;

  @SerializedName("androidVersionNumber")
  private String androidVersionNumber;

  public String getFingerprint() {
    return fingerprint;
  }

  public String getModel() {
    return model;
  }

  public String getManufacturer() {
    return manufacturer;
  }

  /**
   * Returns the text form made by the constructor, not an int.
   */
  public String getAndroidApiLevel() {
    return androidApiLevel;
  }

  public String getAndroidVersionNumber() {
    return androidVersionNumber;
  }

  public String getBrand() {
    return brand;
  }

  public String getProduct() {
    return product;
  }

  public String getHardware() {
    return hardware;
  }
}
