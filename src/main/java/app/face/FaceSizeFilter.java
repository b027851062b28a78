package app.face;

import com.telrofen.camera.analysis.face.FaceAnalysisEvent;
import com.telrofen.camera.analysis.face.FaceAnalyzer;
import com.telrofen.camera.analysis.face.FaceCaptureInfo;
import com.telrofen.camera.analysis.face.FaceMetadata;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/**
 * Pipeline stage that lets a frame pass only when the face box, scaled to the frame size, lies
 * wholly inside the current size constraint.
 */
public final class FaceSizeFilter extends BaseFaceStage {

    public final Function0<FaceAnalyzer.FaceSizeConstraint> sizeConstraintProvider;

    public FaceSizeFilter(Function0<FaceAnalyzer.FaceSizeConstraint> constraintProvider) {
        super(0);
        this.sizeConstraintProvider = constraintProvider;
    }

    @Override
    public final com.telrofen.camera.analysis.b_2.a_2 filter(Object metadata, Function1 logInfo) {
        com.telrofen.camera.analysis.face.a_2 analysisFrame = (com.telrofen.camera.analysis.face.a_2) metadata;
        FaceCaptureInfo faceCaptureInfo = analysisFrame.b();
        // The frame size is needed to scale the face box, so a frame without metadata throws
        // instead of simply failing the check.
        if (faceCaptureInfo.e() == null) {
            throw new IllegalArgumentException("Required value was null.");
        }
        FaceMetadata faceMetadata = faceCaptureInfo.e();
        faceMetadata.getClass();
        float imageWidth = faceMetadata.e;
        float imageHeight = faceCaptureInfo.e().a();
        // Face box edges, normalized to the frame size
        float faceLeft = faceCaptureInfo.j().rect.x / imageWidth;
        float faceTop = faceCaptureInfo.j().rect.y / imageHeight;
        // Example: x 160 and width 320 on a 640-wide frame give left 0.25 and right 0.75.
        float faceRight = (faceCaptureInfo.j().rect.x + faceCaptureInfo.j().rect.width) / imageWidth;
        float faceBottom = (faceCaptureInfo.j().rect.y + faceCaptureInfo.j().rect.height) / imageHeight;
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
        // The constraint is read again for every frame, so a change takes effect on the next
        // frame.
        FaceAnalyzer.FaceSizeConstraint faceSizeConstraint2 = this.sizeConstraintProvider.invoke();
        // All four bounds are inclusive, so a box edge exactly on a limit still passes.
        if (faceLeft >= faceSizeConstraint2.getMinX() && faceRight <= faceSizeConstraint2.getMaxX() && faceTop >= faceSizeConstraint2.getMinY() && faceBottom <= faceSizeConstraint2.getMaxY()) {
            return new com.telrofen.camera.analysis.b_2.a_2.b_3<>(null, 1, null);
        }
        return new com.telrofen.camera.analysis.b_2.a_2.a_3<>(new FaceAnalysisEvent.FaceNotInConstraint(analysisFrame.b()));
    }
}
