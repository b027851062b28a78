/*
 * Defers one image-analysis pass onto a caller-chosen executor and ties it to a future. The
 * constructor captures the images, transform, crop rectangle and analyzer, and attachCompleter
 * later bundles them with the completer into an ApiModel task.
 */
package app.common;

import android.graphics.Matrix;
import android.graphics.Rect;

import androidx.camera.core.ImageAnalysis;
import androidx.camera.core.ImageProxy;
import androidx.concurrent.futures.CallbackToFutureAdapter;

import java.util.concurrent.Executor;

public final class AnalyzeImageResolver implements CallbackToFutureAdapter.Resolver {
    public final androidx.camera.core.e_2 analysisHelper;
    public final Executor executor;
    public final ImageProxy image;
    public final Matrix transform;
    public final ImageProxy outputImage;
    public final Rect cropRect;
    public final ImageAnalysis.Analyzer analyzer;

    public AnalyzeImageResolver(androidx.camera.core.e_2 analysisHelper, Executor executor, ImageProxy imageProxy, Matrix matrix, ImageProxy imageProxy2, Rect rect, ImageAnalysis.Analyzer analyzer) {
        this.analysisHelper = analysisHelper;
        this.executor = executor;
        this.image = imageProxy;
        this.transform = matrix;
        this.outputImage = imageProxy2;
        this.cropRect = rect;
        this.analyzer = analyzer;
    }

    /**
     * Called when CallbackToFutureAdapter.getFuture invokes the resolver. It only schedules the
     * task, so the future stays pending until the ApiModel work resolves the completer; the
     * returned string is the future's debug tag.
     */
    @Override
    public final Object attachCompleter(CallbackToFutureAdapter.Completer completer) {
        androidx.camera.core.e_2 analysisHelper = this.analysisHelper;
        this.executor.execute(new ApiModel(analysisHelper, this.image, this.transform, this.outputImage, this.cropRect, this.analyzer, completer));
        return "analyzeImage";
    }
}
