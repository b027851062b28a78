/*
 * Factory that gathers thirty objects for inquiry requests, next steps, UI components and styling
 * values into one set on every get call. It null-checks the set before returning it. Nothing is
 * kept between calls except the shared instance in Holder.
 */
package inquiry.providers;

import com.jalrador.sdk2.inquiry.internal.network.CreateInquiryRequest;
import com.jalrador.sdk2.inquiry.network.core.NumberAdapter;
import com.jalrador.sdk2.inquiry.network.core.dto.UiComponentError;
import com.jalrador.sdk2.inquiry.network.dto.GpsCollectionRequirement;
import com.jalrador.sdk2.inquiry.network.dto.GpsPrecisionRequirement;
import com.jalrador.sdk2.inquiry.network.dto.InquiryFieldMap;
import com.jalrador.sdk2.inquiry.network.dto.JsonLogicBoolean;
import com.jalrador.sdk2.inquiry.network.dto.NextStep;
import com.jalrador.sdk2.inquiry.network.dto.PendingPageTextPosition;
import com.jalrador.sdk2.inquiry.network.dto.RgbaHexColorAdapter;
import com.jalrador.sdk2.inquiry.network.dto.ui.components.Button;
import com.jalrador.sdk2.inquiry.network.dto.ui.components.GovernmentIdNfcScan;
import com.jalrador.sdk2.inquiry.network.dto.ui.components.InputFileUpload;
import com.jalrador.sdk2.inquiry.network.dto.ui.components.InputText;
import com.jalrador.sdk2.inquiry.network.dto.ui.components.RemoteImage;
import com.jalrador.sdk2.inquiry.network.dto.ui.styling.StyleElements;
import com.jalrador.sdk2.inquiry.ui.network.ComponentParam;

import util.check.Preconditions2;
import app.di2.Factory;

import java.util.Set;

public final class TypeAdapterSetProvider implements Factory {

    /**
     * Holder holds one shared factory, created the first time Holder is accessed. Each get call
     * still builds a new set.
     */
    public static final class Holder {
        public static final TypeAdapterSetProvider INSTANCE = new TypeAdapterSetProvider();
    }

    @Override
    public final Object get() {
        // Reading h_2.Companion runs that class's static initialization before the set is built.
        // Its value is discarded.
        com.jalrador.sdk2.inquiry.internal.network.h_2.Companion.getClass();
        // The array is typed Object, so the compiler checks nothing about what each entry is. The
        // entries mix companion objects, nested fields such as Data.b and Adapter.a, and INSTANCE
        // singletons. An entry must be listed here to be part of the returned set.
        Object[] jsonAdapterArr = {CreateInquiryRequest.Data.b, GpsCollectionRequirement.Companion,
                GpsPrecisionRequirement.Companion, ComponentParam.Adapter.a, InquiryFieldMap.Companion,
                NextStep.GovernmentId.SelectPage.Companion, NextStep.GovernmentId.PassportNfcOption.Companion,
                NextStep.GovernmentId.CaptureFileType.Companion, NextStep.GovernmentId.VideoCaptureMethod.Companion,
                NextStep.Selfie.CaptureFileType.Companion, NextStep.Selfie.VideoCaptureMethod.Companion,
                Button.ButtonType.Companion, InputText.InputType.Companion, InputText.AutofillHint.Companion,
                InputFileUpload.PrefillItemAdapter.INSTANCE, RemoteImage.ContentType.Companion,
                GovernmentIdNfcScan.DataGroupTypes.Companion, GovernmentIdNfcScan.TipsButtonLocation.Companion,
                UiComponentError.Companion, StyleElements.PositionType.Companion, StyleElements.DPSize.Companion_3,
                StyleElements.Size.Companion_2, StyleElements.FontName.Companion_2, StyleElements.FontWeight.Companion,
                StyleElements.FontStyle.Companion, StyleElements.Axis.Companion, JsonLogicBoolean.Companion,
                NumberAdapter.INSTANCE, RgbaHexColorAdapter.INSTANCE, PendingPageTextPosition.Companion};
        // Because the result is a Set, any entry listed twice would appear in it once.
        Set adapterSet = kotlin.collections.b_2.Y(jsonAdapterArr);
        // Null check before returning.
        Preconditions2.checkNotNull(adapterSet);
        return adapterSet;
    }
}
