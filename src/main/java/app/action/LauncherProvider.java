/*
 * Factory that builds a FilePicker.AttachmentPicker from two activity-result launchers, one taking
 * a String array and one taking a PhotoPickerRequest, plus a Context and an SdkFilesManager. Each
 * get() pulls a value from every source and constructs a new picker; ComponentProvider holds this
 * factory and casts its result to that same picker type.
 */
package app.action;

import android.content.Context;

import androidx.activity.result.ActivityResultLauncher;

import app.di2.Factory;
import app.di2.Provider2;
import app.inquiry.di.AndroidDependencyProvider;

import picker.PhotoPickerRequest;

import sdkfiles.SdkFilesFactory;
import sdkfiles.SdkFilesManager;

public final class LauncherProvider implements Factory<Object> {

    public final Provider2<ActivityResultLauncher<String[]>> launcherProvider;

    public final Provider2<ActivityResultLauncher<PhotoPickerRequest>> photoLauncherProvider;

    public final AndroidDependencyProvider contextProvider;

    public final SdkFilesFactory filesFactory;

    public LauncherProvider(Provider2 launcherProvider, Provider2 photoLauncherProvider, AndroidDependencyProvider contextProvider, SdkFilesFactory filesFactory) {
        this.launcherProvider = launcherProvider;
        this.photoLauncherProvider = photoLauncherProvider;
        this.contextProvider = contextProvider;
        this.filesFactory = filesFactory;
    }

    @Override
    public Object get() {
        // The String-array launcher is passed before the photo launcher, matching the
        // constructor's parameter order.
        FilePicker.AttachmentPicker picker = new FilePicker.AttachmentPicker((ActivityResultLauncher) this.launcherProvider.get(), (ActivityResultLauncher) this.photoLauncherProvider.get(), (Context) this.contextProvider.get(), (SdkFilesManager) this.filesFactory.get());
        return picker;
    }
}
