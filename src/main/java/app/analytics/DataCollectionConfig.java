/*
 * Decides once, at construction, whether data collection is on by default, and keeps that flag
 * next to the given delegate. A value stored in the shared preferences file named by the fixed
 * prefix plus sharedPrefsName wins. Otherwise the app manifest's meta-data is read. If neither
 * holds the key, the flag stays true.
 */
package app.analytics;

import Hc.EditUserProfileViewModel;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.BaseBundle;

public final class DataCollectionConfig {
  public final EditUserProfileViewModel delegate;
  public final boolean enabled;

  public DataCollectionConfig(Context context, String sharedPrefsName, EditUserProfileViewModel delegate) {
    Context applicationContext = t2.ColorCompat.applicationContext(context);
    SharedPreferences sharedPreferences = applicationContext.getSharedPreferences("com.google.firebase.common.prefs:" + sharedPrefsName, 0);
    this.delegate = delegate;
    boolean enabled = true;
    // The key is checked with contains first, because getBoolean alone cannot tell a stored true
    // from its default true.
    if (sharedPreferences.contains("firebase_data_collection_default_enabled")) {
      enabled = sharedPreferences.getBoolean("firebase_data_collection_default_enabled", true);
    } else {
      // fall back to the manifest meta-data when no stored preference exists
      try {
        PackageManager packageManager = applicationContext.getPackageManager();
        if (packageManager != null) {
          // Flag 128 is PackageManager.GET_META_DATA, which is needed for metaData to be filled. A
          // NameNotFoundException from this lookup is swallowed, so the flag keeps its default of
          // true.
          ApplicationInfo applicationInfo = packageManager.getApplicationInfo(applicationContext.getPackageName(), 128);
          if (applicationInfo != null) {
            BaseBundle bundle = applicationInfo.metaData;
            if (bundle != null && bundle.containsKey("firebase_data_collection_default_enabled")) {
              enabled = applicationInfo.metaData.getBoolean("firebase_data_collection_default_enabled");
            }
          }
        }
      } catch (PackageManager.NameNotFoundException unused) {
      }
    }
    this.enabled = enabled;
  }
}
