/*
 * Responds to a session error by releasing what the ImageAnalysis currently holds and building
 * replacement state from its stored config and stream spec. The rebuild happens only when d()
 * reports something to rebuild.
 */
package app.common;

import androidx.camera.core.ImageAnalysis;
import androidx.camera.core.impl.DeferrableSurface;
import androidx.camera.core.impl.v_2;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Objects;

import app.threads.ThreadChecks;

public final class ImageAnalysisStateListener implements v_2.d_2 {
    public final ImageAnalysis imageAnalysis;
    public final androidx.camera.core.e_2 analysisHelper;

    public ImageAnalysisStateListener(ImageAnalysis imageAnalysis, androidx.camera.core.e_2 analysisHelper) {
        this.imageAnalysis = imageAnalysis;
        this.analysisHelper = analysisHelper;
    }

    @Override
    public final void a(v_2 sessionConfig, v_2.g_2 sessionError) {
        ImageAnalysis.d_2 defaults = ImageAnalysis.A;
        ImageAnalysis imageAnalysis = this.imageAnalysis;
        // Returns without releasing anything when d() is null; otherwise the remaining steps
        // require the main thread.
        if (imageAnalysis.d() == null) {
            return;
        }
        ThreadChecks.checkMainThread();
        v_2.c_2 closeable = imageAnalysis.z;
        // Each held resource is released and its field set to null, so a later error finds null
        // and does not release the same object twice.
        if (closeable != null) {
            closeable.b();
            imageAnalysis.z = null;
        }
        DeferrableSurface deferrableSurface = imageAnalysis.y;
        if (deferrableSurface != null) {
            deferrableSurface.d();
            imageAnalysis.y = null;
        }
        this.analysisHelper.d();
        imageAnalysis.f();
        androidx.camera.core.impl.m_2 config = (androidx.camera.core.impl.m_2) imageAnalysis.h;
        androidx.camera.core.impl.w_2 streamSpec = imageAnalysis.i_3;
        streamSpec.getClass();
        // The replacement is built only after the helper's d() and f() have run. Its k() result
        // must be non-null and is passed to H as a one-element unmodifiable list before t() is
        // called.
        imageAnalysis.x = imageAnalysis.J(config, streamSpec);
        Object surface = imageAnalysis.x.k();
        Objects.requireNonNull(surface);
        imageAnalysis.H(Collections.unmodifiableList(new ArrayList(Arrays.asList(surface))));
        imageAnalysis.t();
    }
}
