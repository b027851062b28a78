/*
 * Holds one InstanceFactory, fixed when the object is built and read through a public final field.
 */
package app.camera5;

import app.di2.InstanceFactory;

public final class CameraProviderHolder {
    public final InstanceFactory provider;

    public CameraProviderHolder(InstanceFactory instanceFactory) {
        this.provider = instanceFactory;
    }
}
