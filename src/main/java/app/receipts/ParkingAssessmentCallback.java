/*
 * A single-method interface through which a ParkingAssessmentFragment is handed to an
 * implementation for injection.
 */
package app.receipts;

import io.bratavo.voi.history.ParkingAssessmentFragment;

public interface ParkingAssessmentCallback {
    void injectParkingAssessmentFragment(ParkingAssessmentFragment fragment);
}
