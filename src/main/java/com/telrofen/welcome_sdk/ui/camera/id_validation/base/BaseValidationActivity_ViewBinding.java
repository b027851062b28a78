/*
 * Binds the views, colors and dimensions of a BaseValidationActivity from its root view, and
 * clears the view references again in unbind. Before most view lookups the constructor rebuilds a
 * description string with decodeString, using arguments computed from platform calls. It then
 * hands that string to ViewBinder with the view id and the expected class. decodeString reads the
 * shared $data table and advances the two static counters as it goes, so every caller shares that
 * state.
 */
package com.telrofen.welcome_sdk.ui.camera.id_validation.base;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.media.AudioTrack;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.telrofen.welcome_sdk.commons.ui.FlashingBorderView;
import com.telrofen.welcome_sdk.commons.ui.VignetteView;

import viewbinding.ViewBinder;
import colors.ContextColors;

public class BaseValidationActivity_ViewBinding implements Unbinder {
    // Rolling values advanced while strings are decoded.
    public static int cycleCounter;
    /**
     * Together with cycleCounter this is written by decodeString; the values stay in 0..127
     * because each update is a non-negative sum taken modulo 128.
     */
    public static int cycleOffset = 1;
    /**
     * Encoded table read by decodeString; a byte is only used after it is XORed with the low byte
     * of the long mask, and dataOffset locates a string's span within it.
     */
    public static final byte[] $data = {62, -4, -49, 62, 49, -55, 57, -64, 45, -41, 120, 57, -126, -58, 57, -62, 61, 48,
            -117, 51, 63, -52, 61, 19, -27, -57, 59, 63, -53, 44, -53, 24, -33, -49, 62, 49, -55, 57, -64, 45, -41, 120,
            57, -126, -58, 57, -62, 61, 61, -4, -57, -58, 53, 43, -40, 51, -64, 46, -47, 37, -30, 120, 57, -126, -58,
            57, -62, 61, 54, -112, 38, -53, -60, 51, -47, 25, -27, 60, 61, -63, -61, 62, 44, 47, -28, 51, 124, 57, -126,
            -58, 57, -62, 61, 57, -112, 38, -53, -60, 51, -47, 25, -27, 56, -63, -61, 18, -36, 37, -19, 51, 124, 57,
            -126, -58, 57, -62, 61, 54, -112, 38, -53, -60, 51, -47, 25, -27, 56, 55, -58, -58, 44, -54, 21, -16, 51,
            124, 57, -126, -58, 57, -62, 61, 63, -117, 51, -49, 62, -63, 51, 43, -37, -60, 44, 5, 57, -126, -58, 57,
            -62, 61, 54, -12, -63, -51, 47, -62, -57, 55, 125, -103, 43, 61, -62, -51, 56, 53, 127, -109, 50, -57, 59,
            59, -56, 59, 25};

    /**
     * Activity whose fields the constructor fills; unbind sets this to null, which is how a second
     * unbind call is detected.
     */
    private BaseValidationActivity target;

    /**
     * Each lookup follows the same order: compute the five decodeString arguments, decode into a
     * one-element array, intern the text, then find the view by id and cast it, so the description
     * exists before the view is fetched.
     */
    public BaseValidationActivity_ViewBinding(BaseValidationActivity activity, View view) {
        this.target = activity;
        byte vignetteKey = (byte) View.resolveSizeAndState(0, 0, 0);
        // getThreadPriority returns a value from -20 to 19, so adding 20 gives 0..39 and the shift
        // by 6 yields 0, leaving the base at -777091099 for any thread priority.
        int vignetteBase = (android.os.Process.getThreadPriority(0) + 20 >> 6) - 777091099;
        long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
        // The sign of the elapsed CPU time is subtracted, so for a positive reading the offset is
        // 97003201 - 1 = 97003200.
        int vignetteOffset = 97003201 - (elapsedCpuTime < 0L ? -1 : elapsedCpuTime == 0L ? 0 : 1);
        short vignetteAddend = (short) Color.red(0);
        float scrollFriction = ViewConfiguration.getScrollFriction();
        int vignetteLength = -17 - (scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1);
        Object[] vignetteResult = new Object[1];
        // The decoded text comes back through vignetteResult[0] rather than as a return value, and
        // intern makes equal descriptions share one String instance.
        decodeString(vignetteKey, vignetteBase, vignetteOffset, vignetteAddend, vignetteLength, vignetteResult);
        String vignetteDesc = ((String) vignetteResult[0]).intern();
        int binderState = ViewBinder.cycleCounter;
        // The found view is passed to castView with its id, the decoded description and the
        // expected VignetteView class, and the returned value is stored in the activity's field.
        activity.mVignette = ViewBinder.castView(view.findViewById(2131429936), 2131429936, vignetteDesc, VignetteView.class);
        byte borderKey = (byte) TextUtils.getOffsetBefore("", 0);
        float borderScrollFriction = ViewConfiguration.getScrollFriction();
        int borderBase = -777091098 - (borderScrollFriction > 0.0F ? 1 : borderScrollFriction == 0.0F ? 0 : -1);
        int borderOffset = ExpandableListView.getPackedPositionGroup(0L) + 97003217;
        short borderAddend = (short) (KeyEvent.getMaxKeyCode() >> 16);
        int borderLength = TextUtils.getTrimmedLength("") - 18;
        Object[] borderResult = new Object[1];
        decodeString(borderKey, borderBase, borderOffset, borderAddend, borderLength, borderResult);
        String borderDesc = ((String) borderResult[0]).intern();
        activity.mVignetteFlashingBorder = ViewBinder.castView(view.findViewById(2131429937), 2131429937, borderDesc,
                FlashingBorderView.class);
        // This view is stored exactly as found, with no cast or description, so if findViewById
        // finds nothing the field is left null.
        activity.containerTitleAndCloseButton = view.findViewById(2131428120);
        byte titleKey = (byte) ExpandableListView.getPackedPositionType(0L);
        int titleBase = TextUtils.indexOf("", "", 0) - 777091099;
        int titleOffset = 97003248 - TextUtils.getTrimmedLength("");
        short titleAddend = (short) (ViewConfiguration.getLongPressTimeout() >> 16);
        int titleLength = -18 - Color.red(0);
        Object[] titleResult = new Object[1];
        decodeString(titleKey, titleBase, titleOffset, titleAddend, titleLength, titleResult);
        String titleDesc = ((String) titleResult[0]).intern();
        activity.mIdScanTitle = ViewBinder.castView(view.findViewById(2131429727), 2131429727, titleDesc, TextView.class);
        byte passportKey = (byte) (ViewConfiguration.getMinimumFlingVelocity() >> 16);
        int passportBase = -777091099 - (ViewConfiguration.getFadingEdgeLength() >> 16);
        int passportOffset = 97003268 - (ViewConfiguration.getFadingEdgeLength() >> 16);
        short passportAddend = (short) View.combineMeasuredStates(0, 0);
        int passportLength = -18 - View.MeasureSpec.makeMeasureSpec(0, 0);
        Object[] passportResult = new Object[1];
        decodeString(passportKey, passportBase, passportOffset, passportAddend, passportLength, passportResult);
        String passportDesc = ((String) passportResult[0]).intern();
        activity.ivPassportOverlay = ViewBinder.castView(view.findViewById(2131428710), 2131428710, passportDesc, ImageView.class);
        long elapsedRealtime = SystemClock.elapsedRealtime();
        // elapsedRealtime is positive on a running device, so this key normally works out to 1 - 1
        // = 0.
        byte idFrontKey = (byte) (1 - (elapsedRealtime < 0L ? -1 : elapsedRealtime == 0L ? 0 : 1));
        int idFrontBase = (ViewConfiguration.getDoubleTapTimeout() >> 16) - 777091099;
        int idFrontOffset = Color.alpha(0) + 97003293;
        short idFrontAddend = (short) (ViewConfiguration.getFadingEdgeLength() >> 16);
        float idFrontScrollFriction = ViewConfiguration.getScrollFriction();
        int idFrontLength = (idFrontScrollFriction > 0.0F ? 1 : idFrontScrollFriction == 0.0F ? 0 : -1) - 19;
        Object[] idFrontResult = new Object[1];
        decodeString(idFrontKey, idFrontBase, idFrontOffset, idFrontAddend, idFrontLength, idFrontResult);
        String idFrontDesc = ((String) idFrontResult[0]).intern();
        activity.ivIdFrontOverlay = ViewBinder.castView(view.findViewById(2131428694), 2131428694, idFrontDesc, ImageView.class);
        byte documentKey = (byte) (ViewConfiguration.getWindowTouchSlop() >> 8);
        int documentBase = -777091099 - (ViewConfiguration.getPressedStateDuration() >> 16);
        int documentOffset = 97003317 - (ViewConfiguration.getDoubleTapTimeout() >> 16);
        short documentAddend = (short) (ViewConfiguration.getDoubleTapTimeout() >> 16);
        int documentLength = -18 - Drawable.resolveOpacity(0, 0);
        Object[] documentResult = new Object[1];
        decodeString(documentKey, documentBase, documentOffset, documentAddend, documentLength, documentResult);
        String documentDesc = ((String) documentResult[0]).intern();
        activity.ivDocumentOverlay = ViewBinder.castView(view.findViewById(2131428684), 2131428684, documentDesc, ImageView.class);
        byte shutterKey = (byte) (-1 - TextUtils.indexOf("", '0'));
        int shutterBase = Color.blue(0) - 777091099;
        int shutterOffset = 97003342 - (ViewConfiguration.getWindowTouchSlop() >> 8);
        float minVolume = AudioTrack.getMinVolume();
        short shutterAddend = (short) (minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1);
        int shutterLength = TextUtils.indexOf("", "", 0, 0) - 18;
        Object[] shutterResult = new Object[1];
        decodeString(shutterKey, shutterBase, shutterOffset, shutterAddend, shutterLength, shutterResult);
        String shutterDesc = ((String) shutterResult[0]).intern();
        // Unlike the other lookups, the shutter button goes through findRequiredView before
        // castView, and both calls receive the same description.
        activity.btnShutter = ViewBinder.castView(ViewBinder.findRequiredView(view, 2131427787, shutterDesc), 2131427787, shutterDesc, Button.class);
        // Colors and dimension pixel sizes are read once here from the view's context and its
        // resources.
        Context context = view.getContext();
        Resources resources = context.getResources();
        activity.colorTransparent = ContextColors.getColor(context, android.R.color.transparent);
        activity.colorWhite = ContextColors.getColor(context, 2131100690);
        activity.colorAccent = ContextColors.getColor(context, 2131100668);
        activity.colorSuccess = ContextColors.getColor(context, 2131100683);
        activity.vignetteBorderThickness = resources.getDimensionPixelSize(2131166245);
        activity.vignetteCornerRadius = resources.getDimensionPixelSize(2131166249);
    }

    @Override
    public void unbind() {
        // The field is copied to a local and nulled before the views are cleared, so a second call
        // finds null and throws IllegalStateException.
        BaseValidationActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        // Only the eight view fields are cleared; the colors and dimension sizes set by the
        // constructor keep their values.
        target.mVignette = null;
        target.mVignetteFlashingBorder = null;
        target.containerTitleAndCloseButton = null;
        target.mIdScanTitle = null;
        target.ivPassportOverlay = null;
        target.ivIdFrontOverlay = null;
        target.ivDocumentOverlay = null;
        target.btnShutter = null;
    }

    // Rebuilds a string from the encoded table; the text is returned in result[0].
    public static void decodeString(byte xorKey, int baseChar, int dataOffset, short addend, int lengthSeed, Object[] result) {
        // Characters are appended as they are computed; if the final length is 0 or less,
        // result[0] receives an empty string.
        StringBuilder builder = new StringBuilder();
        // The int cast keeps only the low 32 bits of the XOR with the long mask; the same bias is
        // added to lengthSeed here and to a length byte read from the table below.
        int lengthBias = (int) (1917657135 ^ 0xe91bd3d3724d203eL);
        int length = lengthSeed + lengthBias;
        int index = 1;
        int useEncodedLength;
        // A computed length of exactly -1 marks a string whose length is stored in the table
        // instead of being supplied by the caller.
        if (length == -1) {
            BaseValidationActivity_ViewBinding.cycleCounter = (cycleOffset + 119) % 128;
            useEncodedLength = 1;
        } else {
            useEncodedLength = 0;
        }
        byte[] source = BaseValidationActivity_ViewBinding.$data;
        if (useEncodedLength != 0) {
            byte[] decoded = new byte[185];
            for (int i = 0; i < 185; i++) {
                cycleOffset = (BaseValidationActivity_ViewBinding.cycleCounter + 117) % 128;
                decoded[i] = (byte) (int) (source[i] ^ 0xe91bd3d3724d203eL);
            }
            cycleOffset = (BaseValidationActivity_ViewBinding.cycleCounter + 37) % 128;
            // The stored length is a table byte near dataOffset, XORed with the mask's low byte,
            // plus the bias, narrowed to a byte, so it falls in -128..127.
            length = (byte) ((byte) (int) (source[dataOffset + (int) (-2005206658 ^ 0xe91bd3d3724d203eL)] ^ 0xe91bd3d3724d203eL) + lengthBias);
        }
        if (length > 0) {
            // Characters are read from the table backwards, starting at the far end of the
            // string's span and stepping down one byte per character.
            int start = dataOffset + length - 2 + (int) (-2005206658 ^ 0xe91bd3d3724d203eL);
            int shift;
            // When the length came from the table, the start moves one place further if
            // cycleOffset + 65 is even, so the read position depends on counter state left by
            // earlier calls.
            if (useEncodedLength != 0) {
                int step = cycleOffset + 65;
                BaseValidationActivity_ViewBinding.cycleCounter = step % 128;
                if (step % 2 == 0) {
                    shift = 1;
                } else {
                    shift = 0;
                }
            } else {
                shift = 0;
            }
            int position = start + shift;
            // The first character is baseChar plus a fixed constant, with no table byte involved;
            // each later character is derived from the one before it.
            char current = (char) (baseChar + (int) (1545361599 ^ 0xe91bd3d3724d203eL));
            builder.append(current);
            byte[] decoded = new byte[185];
            for (int i = 0; i < 185; i++) {
                decoded[i] = (byte) (int) (source[i] ^ 0xe91bd3d3724d203eL);
            }
            while (index < length) {
                int step = cycleOffset + 37;
                BaseValidationActivity_ViewBinding.cycleCounter = step % 128;
                if (step % 2 != 0) {
                    throw null;
                }
                // Each step adds the decoded table byte plus addend to the previous character,
                // after narrowing to a byte and XORing with xorKey; char arithmetic wraps modulo
                // 65536, so a negative term lowers the value.
                current += (byte) ((byte) (int) (source[position] ^ 0xe91bd3d3724d203eL) + addend) ^ xorKey;
                builder.append(current);
                index++;
                // The position falls while the index rises, so length - 1 table bytes are read
                // after the first character.
                position--;
            }
        }
        result[0] = builder.toString();
    }
}
