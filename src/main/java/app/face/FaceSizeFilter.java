/*
 * Acts as one stage of a face-analysis pipeline and lets a frame pass only when its largest
 * detected face lies inside a rectangular region. The face box is turned into fractions of the
 * frame's width and height, then compared with bounds fetched from a provider on each call, so the
 * region can change between frames. A face inside the region yields Continue with no event. Any
 * other face yields Stop, carrying a FaceNotInConstraint event built from the frame's capture
 * info.
 */
package app.face;

import com.telrofen.camera.analysis.Analyzer;
import com.telrofen.camera.analysis.face.FaceAnalysisEvent;
import com.telrofen.camera.analysis.face.FaceAnalysisInput;
import com.telrofen.camera.analysis.face.FaceAnalyzer;
import com.telrofen.camera.analysis.face.FaceCaptureInfo;
import com.telrofen.camera.analysis.face.FaceMetadata;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.Unit;

public final class FaceSizeFilter extends BaseFaceStage {

    /**
     * Invoked on every analysis, and a second time when logging is on, so its bounds are never
     * cached here.
     */
    public final Function0<FaceAnalyzer.FaceSizeConstraint> sizeConstraintProvider;

    public FaceSizeFilter(Function0<FaceAnalyzer.FaceSizeConstraint> constraintProvider) {
        super();
        this.sizeConstraintProvider = constraintProvider;
    }

    @Override
    public final Analyzer.Result<FaceAnalysisEvent> analyze(FaceAnalysisInput analysisFrame, Function1<? super String, Unit> logInfo) {
        FaceCaptureInfo faceCaptureInfo = analysisFrame.getCaptureInfo();
        // A frame without face metadata throws, because the frame size used to normalize the box
        // comes from that metadata.
        if (faceCaptureInfo.getFaceMetadata() == null) {
            throw new IllegalArgumentException("Required value was null.");
        }
        FaceMetadata faceMetadata = faceCaptureInfo.getFaceMetadata();
        faceMetadata.getClass();
        float imageWidth = faceMetadata.getImageWidth();
        float imageHeight = faceCaptureInfo.getFaceMetadata().getImageHeight();
        // Face box edges, normalized to the frame size
        float faceLeft = faceCaptureInfo.getLargestFace().rect.x / imageWidth;
        float faceTop = faceCaptureInfo.getLargestFace().rect.y / imageHeight;
        // Example: in a 1000 x 800 frame, a box at x 200 with width 300 gives left 0.2 and right
        // 0.5.
        float faceRight = (faceCaptureInfo.getLargestFace().rect.x + faceCaptureInfo.getLargestFace().rect.width) / imageWidth;
        float faceBottom = (faceCaptureInfo.getLargestFace().rect.y + faceCaptureInfo.getLargestFace().rect.height) / imageHeight;
        // The log message is built only when a logger is passed in.
        if (logInfo != null) {
            FaceAnalyzer.FaceSizeConstraint faceSizeConstraint = sizeConstraintProvider.invoke();
            StringBuilder sb = new StringBuilder();
            sb.append("Frame: ");
            sb.append(imageWidth).append(" x ").append(imageHeight);
            sb.append(", FB:").append(faceLeft);
            sb.append(", y:").append(faceTop);
            sb.append(", xE:").append(faceRight);
            sb.append(", yE:").append(faceBottom);
            sb.append("), fsc: ").append(faceSizeConstraint);
            logInfo.invoke(sb.toString());
        }
        FaceAnalyzer.FaceSizeConstraint faceSizeConstraint2 = this.sizeConstraintProvider.invoke();
        // All four edges must be within bounds, and an edge exactly on a bound counts as inside.
        // With minX 0.1 and maxX 0.9, the 0.2 to 0.5 box passes horizontally.
        if (faceLeft >= faceSizeConstraint2.getMinX() && faceRight <= faceSizeConstraint2.getMaxX() && faceTop >= faceSizeConstraint2.getMinY() && faceBottom <= faceSizeConstraint2.getMaxY()) {
            return new Analyzer.Result.Continue<>(null);
        }
        return new Analyzer.Result.Stop<>(new FaceAnalysisEvent.FaceNotInConstraint(analysisFrame.getCaptureInfo()));
    }
}
