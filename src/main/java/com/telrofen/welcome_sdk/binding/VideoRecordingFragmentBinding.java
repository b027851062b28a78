/*
 * Inflates the video recording layout and resolves each view this screen needs by ID into one
 * object, so callers reach widgets through typed fields instead of repeated lookups. Control
 * enters through inflate, which inflates the layout without attaching it to a parent and passes
 * the new root to bind. bind looks up each child in a fixed order, stops at the first one that is
 * absent, and throws a NullPointerException naming that ID's resource name. When every lookup
 * succeeds, the private constructor stores each view, plus a nested binding for the included
 * speech instructions block, and getRoot hands back the top-level ConstraintLayout.
 */
package com.telrofen.welcome_sdk.binding;


import androidx.viewbinding.ViewBindings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.telrofen.welcome_sdk.R;
import com.telrofen.welcome_sdk.commons.ui.OverlayWithHoleImageView;
import com.telrofen.welcome_sdk.commons.ui.WaveformAnimationView;
import com.telrofen.welcome_sdk.views.IncodeButton;
import com.telrofen.welcome_sdk.views.IncodeImageView;
import com.telrofen.welcome_sdk.views.IncodeTextView;

/** View binding for the video recording screen (layout onboard_sdk_fragment_video_recording) */
@SuppressWarnings("unused")
public final class VideoRecordingFragmentBinding implements ViewBinding {
  /**
   * Root of the inflated layout and the value getRoot returns. bind casts the same rootView into
   * both this field and rootContainer, so the two always refer to one object.
   */
  @NonNull
  private final ConstraintLayout rootLayout;

  @NonNull
  public final IncodeButton btnAllowAudioPermission;

  @NonNull
  public final IncodeButton btnAudioPermissionQuitProcess;

  /**
   * Typed as ImageView although named like a button. bind casts the view found under R.id.btnClose
   * to ImageView, so the layout element must be an ImageView or a subclass of it.
   */
  @NonNull
  public final ImageView btnClose;

  @NonNull
  public final IncodeButton btnContinue;

  @NonNull
  public final IncodeButton btnSecondaryContinue;

  /**
   * Holds a custom OverlayWithHoleImageView. A layout element of any other type under
   * R.id.cameraOverlay fails at the cast in bind with a ClassCastException, not with the
   * missing-ID error.
   */
  @NonNull
  public final OverlayWithHoleImageView cameraOverlay;

  /**
   * Bound from the ID camera_preview, so the field name and the layout ID differ in spelling. A
   * rename must change R.id.camera_preview in bind, not only this field.
   */
  @NonNull
  private FrameLayout cameraPreview;

  @NonNull
  public final ImageView circleMainAnchor;

  @NonNull
  public final LinearLayout containerFeedbackIdBackCamera;

  /**
   * A ConstraintLayout Group draws nothing itself. A visibility set on the Group applies to every
   * view it references, so one call can show or hide the audio permission widgets together.
   */
  @NonNull
  public final Group groupAudioPermission;

  /**
   * Same role as groupAudioPermission, for the widgets referenced by the screen recording
   * permission group.
   */
  @NonNull
  public final Group groupScreenRecordingPermission;

  @NonNull
  private IncodeImageView idFaceCapture;

  @NonNull
  private ImageView imgAudioPermissionTutorial;

  @NonNull
  private ImageView imgAudioPermissionWarning;

  @NonNull
  private ImageView imgScreenRecordingPermissionTutorial;

  @NonNull
  public final ImageView ivBaseGrayCircleCameraOutline;

  @NonNull
  public final ImageView ivBlurFrame;

  @NonNull
  public final ImageView ivCameraSwitch;

  @NonNull
  public final ImageView ivCameraSwitchOverlay;

  @NonNull
  public final ImageView ivDashedCircleCameraOutline;

  @NonNull
  public final ImageView ivFailCircleCameraOutline;

  @NonNull
  public final ImageView ivFailContinueCircleCameraOutline;

  /**
   * Typed as IncodeImageView, not ImageView. bind casts to that exact class, so the layout must
   * declare that view (or a subclass) under R.id.ivFeedbackIcon.
   */
  @NonNull
  public final IncodeImageView ivFeedbackIcon;

  @NonNull
  public final ImageView ivGrayCircleCameraOutline;

  @NonNull
  public final ImageView ivSuccessCameraOutline;

  /**
   * Bound from the snake_case ID iv_tap_to_answer_result, unlike most IDs in this layout, which
   * are camelCase.
   */
  @NonNull
  public final IncodeImageView ivTapToAnswerResult;

  /**
   * The field uses "Vs" but the layout ID is ivVSLogoTop with both letters capitalized. bind must
   * keep that exact spelling.
   */
  @NonNull
  public final ImageView ivVsLogoTop;

  @NonNull
  private IncodeImageView ivVoiceConsentFaceMatchError;

  @NonNull
  private LinearLayout layoutFeedbackTop;

  @NonNull
  public final FrameLayout layoutFeedbackTopLenses;

  @NonNull
  public final FrameLayout layoutFeedbackTopMask;

  @NonNull
  public final ConstraintLayout layoutTapToAnswer;

  @NonNull
  public final LinearLayout layoutTapToAnswerProcessing;

  @NonNull
  public final LinearLayout layoutTapToAnswerResult;

  @NonNull
  public final LinearLayout layoutVoiceConsentFaceMatchError;

  @NonNull
  public final LinearLayout layoutVoiceConsentFaceRecognition;

  @NonNull
  public final LinearLayout layoutWaveform;

  /**
   * A ConstraintLayout Guideline is never drawn. It is only an anchor that other views in the
   * layout are constrained to. Bound from the ID onboard_sdk_guideline2.
   */
  @NonNull
  private Guideline onboardSdkGuideline2;

  @NonNull
  public final ImageView passportOverlay;

  @NonNull
  public final ImageView placeholderFace;

  @NonNull
  public final ImageView placeholderId;

  @NonNull
  public final ImageView placeholderPassport;

  @NonNull
  private ProgressBar progressBar;

  @NonNull
  public final ProgressBar progressBarIdScanBackCamera;

  @NonNull
  public final ProgressBar progressBarIdScanFrontCamera;

  /**
   * Not looked up by ID. bind casts the layout root itself into this field, so it is the same
   * object as rootLayout and getRoot().
   */
  @NonNull
  public final ConstraintLayout rootContainer;

  @NonNull
  public final ProgressBar selfieProgressBar;

  /**
   * A nested binding, not a View. bind finds the included view by R.id.speechToTextInstructions
   * and wraps it with SpeechToTextInstructionsBinding.bind, so its children are reached through
   * this object's own fields.
   */
  @NonNull
  public final SpeechToTextInstructionsBinding speechToTextInstructions;

  @NonNull
  public final ConstraintLayout tapToAnswerContent;

  @NonNull
  private IncodeTextView tvAudioPermissionTitle;

  @NonNull
  public final IncodeTextView tvCameraSwitchTitle;

  @NonNull
  public final IncodeTextView tvCustom;

  @NonNull
  public final IncodeTextView tvFeedbackBottom;

  @NonNull
  public final IncodeTextView tvFeedbackCenter;

  @NonNull
  public final IncodeTextView tvFeedbackIdBackCamera;

  @NonNull
  public final IncodeTextView tvFeedbackIdFrontCamera;

  @NonNull
  public final IncodeTextView tvFeedbackTopLenses;

  @NonNull
  public final IncodeTextView tvFeedbackTopMask;

  @NonNull
  private IncodeTextView tvRecording;

  @NonNull
  public final IncodeTextView tvScreenRecordingPermissionSubtitle;

  @NonNull
  private IncodeTextView tvScreenRecordingPermissionTitle;

  @NonNull
  public final IncodeTextView tvSpeechInstructions;

  /**
   * Bound from the snake_case ID tv_tap_to_answer_result. It pairs with ivTapToAnswerResult, which
   * is also bound from a snake_case ID.
   */
  @NonNull
  public final IncodeTextView tvTapToAnswerResult;

  @NonNull
  private IncodeTextView tvVoiceConsentFaceMatchErrorDescription;

  @NonNull
  public final IncodeTextView tvVoiceConsentFaceScanInstructions;

  @NonNull
  public final WaveformAnimationView waveformAnimation;

  /**
   * Only bind calls this private constructor, and only after every lookup has returned non-null.
   * Each parameter is copied into the field of the same name. Many parameters share a type, such
   * as the ImageView and IncodeTextView runs, so the compiler cannot catch two swapped arguments.
   * A maintainer adding a view must insert it at the same position here, in the field list and in
   * the call in bind.
   */
  private VideoRecordingFragmentBinding(@NonNull ConstraintLayout rootLayout,
      @NonNull IncodeButton btnAllowAudioPermission,
      @NonNull IncodeButton btnAudioPermissionQuitProcess, @NonNull ImageView btnClose,
      @NonNull IncodeButton btnContinue, @NonNull IncodeButton btnSecondaryContinue,
      @NonNull OverlayWithHoleImageView cameraOverlay, @NonNull FrameLayout cameraPreview,
      @NonNull ImageView circleMainAnchor, @NonNull LinearLayout containerFeedbackIdBackCamera,
      @NonNull Group groupAudioPermission, @NonNull Group groupScreenRecordingPermission,
      @NonNull IncodeImageView idFaceCapture, @NonNull ImageView imgAudioPermissionTutorial,
      @NonNull ImageView imgAudioPermissionWarning,
      @NonNull ImageView imgScreenRecordingPermissionTutorial,
      @NonNull ImageView ivBaseGrayCircleCameraOutline, @NonNull ImageView ivBlurFrame,
      @NonNull ImageView ivCameraSwitch, @NonNull ImageView ivCameraSwitchOverlay,
      @NonNull ImageView ivDashedCircleCameraOutline, @NonNull ImageView ivFailCircleCameraOutline,
      @NonNull ImageView ivFailContinueCircleCameraOutline,
      @NonNull IncodeImageView ivFeedbackIcon, @NonNull ImageView ivGrayCircleCameraOutline,
      @NonNull ImageView ivSuccessCameraOutline, @NonNull IncodeImageView ivTapToAnswerResult,
      @NonNull ImageView ivVsLogoTop,
      @NonNull IncodeImageView ivVoiceConsentFaceMatchError,
      @NonNull LinearLayout layoutFeedbackTop, @NonNull FrameLayout layoutFeedbackTopLenses,
      @NonNull FrameLayout layoutFeedbackTopMask, @NonNull ConstraintLayout layoutTapToAnswer,
      @NonNull LinearLayout layoutTapToAnswerProcessing,
      @NonNull LinearLayout layoutTapToAnswerResult,
      @NonNull LinearLayout layoutVoiceConsentFaceMatchError,
      @NonNull LinearLayout layoutVoiceConsentFaceRecognition,
      @NonNull LinearLayout layoutWaveform, @NonNull Guideline onboardSdkGuideline2,
      @NonNull ImageView passportOverlay, @NonNull ImageView placeholderFace,
      @NonNull ImageView placeholderId, @NonNull ImageView placeholderPassport,
      @NonNull ProgressBar progressBar, @NonNull ProgressBar progressBarIdScanBackCamera,
      @NonNull ProgressBar progressBarIdScanFrontCamera, @NonNull ConstraintLayout rootContainer,
      @NonNull ProgressBar selfieProgressBar,
      @NonNull SpeechToTextInstructionsBinding speechToTextInstructions,
      @NonNull ConstraintLayout tapToAnswerContent,
      @NonNull IncodeTextView tvAudioPermissionTitle, @NonNull IncodeTextView tvCameraSwitchTitle,
      @NonNull IncodeTextView tvCustom, @NonNull IncodeTextView tvFeedbackBottom,
      @NonNull IncodeTextView tvFeedbackCenter,
      @NonNull IncodeTextView tvFeedbackIdBackCamera,
      @NonNull IncodeTextView tvFeedbackIdFrontCamera,
      @NonNull IncodeTextView tvFeedbackTopLenses, @NonNull IncodeTextView tvFeedbackTopMask,
      @NonNull IncodeTextView tvRecording,
      @NonNull IncodeTextView tvScreenRecordingPermissionSubtitle,
      @NonNull IncodeTextView tvScreenRecordingPermissionTitle,
      @NonNull IncodeTextView tvSpeechInstructions, @NonNull IncodeTextView tvTapToAnswerResult,
      @NonNull IncodeTextView tvVoiceConsentFaceMatchErrorDescription,
      @NonNull IncodeTextView tvVoiceConsentFaceScanInstructions,
      @NonNull WaveformAnimationView waveformAnimation) {
    // rootLayout and rootContainer both receive the cast root view, so this assignment and the one
    // for rootContainer store the same reference.
    this.rootLayout = rootLayout;
    this.btnAllowAudioPermission = btnAllowAudioPermission;
    this.btnAudioPermissionQuitProcess = btnAudioPermissionQuitProcess;
    this.btnClose = btnClose;
    this.btnContinue = btnContinue;
    this.btnSecondaryContinue = btnSecondaryContinue;
    this.cameraOverlay = cameraOverlay;
    // Stored from the view bind found under camera_preview. It is assigned once here, and no
    // method in this class reassigns it afterwards.
    this.cameraPreview = cameraPreview;
    this.circleMainAnchor = circleMainAnchor;
    this.containerFeedbackIdBackCamera = containerFeedbackIdBackCamera;
    this.groupAudioPermission = groupAudioPermission;
    this.groupScreenRecordingPermission = groupScreenRecordingPermission;
    this.idFaceCapture = idFaceCapture;
    this.imgAudioPermissionTutorial = imgAudioPermissionTutorial;
    this.imgAudioPermissionWarning = imgAudioPermissionWarning;
    this.imgScreenRecordingPermissionTutorial = imgScreenRecordingPermissionTutorial;
    this.ivBaseGrayCircleCameraOutline = ivBaseGrayCircleCameraOutline;
    this.ivBlurFrame = ivBlurFrame;
    this.ivCameraSwitch = ivCameraSwitch;
    this.ivCameraSwitchOverlay = ivCameraSwitchOverlay;
    this.ivDashedCircleCameraOutline = ivDashedCircleCameraOutline;
    this.ivFailCircleCameraOutline = ivFailCircleCameraOutline;
    this.ivFailContinueCircleCameraOutline = ivFailContinueCircleCameraOutline;
    this.ivFeedbackIcon = ivFeedbackIcon;
    this.ivGrayCircleCameraOutline = ivGrayCircleCameraOutline;
    this.ivSuccessCameraOutline = ivSuccessCameraOutline;
    this.ivTapToAnswerResult = ivTapToAnswerResult;
    this.ivVsLogoTop = ivVsLogoTop;
    // Assigned in parameter order. The constructor follows the same order as the field list, with
    // ivVsLogoTop before ivVoiceConsentFaceMatchError.
    this.ivVoiceConsentFaceMatchError = ivVoiceConsentFaceMatchError;
    this.layoutFeedbackTop = layoutFeedbackTop;
    this.layoutFeedbackTopLenses = layoutFeedbackTopLenses;
    this.layoutFeedbackTopMask = layoutFeedbackTopMask;
    this.layoutTapToAnswer = layoutTapToAnswer;
    this.layoutTapToAnswerProcessing = layoutTapToAnswerProcessing;
    this.layoutTapToAnswerResult = layoutTapToAnswerResult;
    this.layoutVoiceConsentFaceMatchError = layoutVoiceConsentFaceMatchError;
    this.layoutVoiceConsentFaceRecognition = layoutVoiceConsentFaceRecognition;
    this.layoutWaveform = layoutWaveform;
    this.onboardSdkGuideline2 = onboardSdkGuideline2;
    this.passportOverlay = passportOverlay;
    this.placeholderFace = placeholderFace;
    this.placeholderId = placeholderId;
    this.placeholderPassport = placeholderPassport;
    this.progressBar = progressBar;
    this.progressBarIdScanBackCamera = progressBarIdScanBackCamera;
    this.progressBarIdScanFrontCamera = progressBarIdScanFrontCamera;
    // Same object as rootLayout. bind passes the cast root view for both parameters, once as the
    // first argument and once at this position.
    this.rootContainer = rootContainer;
    this.selfieProgressBar = selfieProgressBar;
    // Stores the nested binding built in bind. Views of the included block are reached through
    // this field, not through any direct field of this class.
    this.speechToTextInstructions = speechToTextInstructions;
    this.tapToAnswerContent = tapToAnswerContent;
    this.tvAudioPermissionTitle = tvAudioPermissionTitle;
    this.tvCameraSwitchTitle = tvCameraSwitchTitle;
    this.tvCustom = tvCustom;
    this.tvFeedbackBottom = tvFeedbackBottom;
    this.tvFeedbackCenter = tvFeedbackCenter;
    this.tvFeedbackIdBackCamera = tvFeedbackIdBackCamera;
    this.tvFeedbackIdFrontCamera = tvFeedbackIdFrontCamera;
    this.tvFeedbackTopLenses = tvFeedbackTopLenses;
    this.tvFeedbackTopMask = tvFeedbackTopMask;
    this.tvRecording = tvRecording;
    this.tvScreenRecordingPermissionSubtitle = tvScreenRecordingPermissionSubtitle;
    this.tvScreenRecordingPermissionTitle = tvScreenRecordingPermissionTitle;
    this.tvSpeechInstructions = tvSpeechInstructions;
    this.tvTapToAnswerResult = tvTapToAnswerResult;
    this.tvVoiceConsentFaceMatchErrorDescription = tvVoiceConsentFaceMatchErrorDescription;
    this.tvVoiceConsentFaceScanInstructions = tvVoiceConsentFaceScanInstructions;
    // Last assignment. After the constructor returns, every field refers to a non-null view or to
    // the nested binding, and no method here changes them.
    this.waveformAnimation = waveformAnimation;
  }

  /**
   * Returns the root with its concrete ConstraintLayout type. getRoot wraps this call to meet the
   * ViewBinding contract, which declares the return type as View.
   */
  @NonNull
  private ConstraintLayout getRootLayout() {
    return rootLayout;
  }

  /**
   * Implements ViewBinding.getRoot. Callers add this view to their container themselves, or return
   * it from a fragment's onCreateView, because inflate does not attach it anywhere.
   */
  @Override
  @NonNull
  public final View getRoot() {
    return getRootLayout();
  }

  /**
   * Public entry point. It inflates the layout and binds it in one step. parent may be null. Any
   * view missing from the layout makes this call throw through bind, so the caller never receives
   * a half-filled binding.
   */
  @NonNull
  public static VideoRecordingFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent) {
    // attachToRoot is false, so the inflated tree is not added to parent. When parent is non-null,
    // LayoutInflater still uses it to build layout params that fit that container. With a null
    // parent, the root's layout attributes are not turned into params at this point.
    View root = inflater.inflate(R.layout.onboard_sdk_fragment_video_recording, parent, false);
    return bind(root);
  }

  /**
   * Resolves every required child of rootView in a fixed order and returns a complete binding. It
   * fails at the first absent ID. Because it is private, inflate is the only way in from outside
   * this class.
   */
  @NonNull
  private static VideoRecordingFragmentBinding bind(@NonNull View rootView) {

    // Holds the ID of the lookup being attempted. On a break it still names the view that was not
    // found, which is how the code after the labeled block knows what to report.
    int id;
    // Labeled block used as a single failure exit. Each null check breaks out, which skips the
    // return at the end and falls through to the throw. For example, if btnClose is absent, id
    // equals R.id.btnClose at the break and the message names that resource.
    missingId: {
      id = R.id.btnAllowAudioPermission;
      // ViewBindings.findChildViewById searches the children of rootView and their descendants,
      // and returns null when nothing carries the ID. The cast to IncodeButton throws
      // ClassCastException if a view of another type holds that ID.
      IncodeButton btnAllowAudioPermission = (IncodeButton) ViewBindings.findChildViewById(rootView, id);
      if (btnAllowAudioPermission == null) {
        break missingId;
      }

      id = R.id.btnAudioPermissionQuitProcess;
      IncodeButton btnAudioPermissionQuitProcess = (IncodeButton) ViewBindings.findChildViewById(rootView, id);
      if (btnAudioPermissionQuitProcess == null) {
        break missingId;
      }

      id = R.id.btnClose;
      ImageView btnClose = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.btnContinue;
      IncodeButton btnContinue = (IncodeButton) ViewBindings.findChildViewById(rootView, id);
      if (btnContinue == null) {
        break missingId;
      }

      id = R.id.btnSecondaryContinue;
      IncodeButton btnSecondaryContinue = (IncodeButton) ViewBindings.findChildViewById(rootView, id);
      if (btnSecondaryContinue == null) {
        break missingId;
      }

      id = R.id.cameraOverlay;
      OverlayWithHoleImageView cameraOverlay = (OverlayWithHoleImageView) ViewBindings.findChildViewById(rootView, id);
      if (cameraOverlay == null) {
        break missingId;
      }

      // The layout ID here is camera_preview, in snake_case, while the local variable and field
      // are cameraPreview.
      id = R.id.camera_preview;
      FrameLayout cameraPreview = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (cameraPreview == null) {
        break missingId;
      }

      id = R.id.circleMainAnchor;
      ImageView circleMainAnchor = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (circleMainAnchor == null) {
        break missingId;
      }

      id = R.id.containerFeedbackIdBackCamera;
      LinearLayout containerFeedbackIdBackCamera = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (containerFeedbackIdBackCamera == null) {
        break missingId;
      }

      // A Group is looked up like any other view, because in ConstraintLayout it is a View
      // subclass that lives among the root's children.
      id = R.id.groupAudioPermission;
      Group groupAudioPermission = (Group) ViewBindings.findChildViewById(rootView, id);
      if (groupAudioPermission == null) {
        break missingId;
      }

      id = R.id.groupScreenRecordingPermission;
      Group groupScreenRecordingPermission = (Group) ViewBindings.findChildViewById(rootView, id);
      if (groupScreenRecordingPermission == null) {
        break missingId;
      }

      id = R.id.idFaceCapture;
      IncodeImageView idFaceCapture = (IncodeImageView) ViewBindings.findChildViewById(rootView, id);
      if (idFaceCapture == null) {
        break missingId;
      }

      id = R.id.imgAudioPermissionTutorial;
      ImageView imgAudioPermissionTutorial = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imgAudioPermissionTutorial == null) {
        break missingId;
      }

      id = R.id.imgAudioPermissionWarning;
      ImageView imgAudioPermissionWarning = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imgAudioPermissionWarning == null) {
        break missingId;
      }

      id = R.id.imgScreenRecordingPermissionTutorial;
      ImageView imgScreenRecordingPermissionTutorial = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imgScreenRecordingPermissionTutorial == null) {
        break missingId;
      }

      id = R.id.ivBaseGrayCircleCameraOutline;
      ImageView ivBaseGrayCircleCameraOutline = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivBaseGrayCircleCameraOutline == null) {
        break missingId;
      }

      id = R.id.ivBlurFrame;
      ImageView ivBlurFrame = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivBlurFrame == null) {
        break missingId;
      }

      id = R.id.ivCameraSwitch;
      ImageView ivCameraSwitch = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivCameraSwitch == null) {
        break missingId;
      }

      id = R.id.ivCameraSwitchOverlay;
      ImageView ivCameraSwitchOverlay = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivCameraSwitchOverlay == null) {
        break missingId;
      }

      id = R.id.ivDashedCircleCameraOutline;
      ImageView ivDashedCircleCameraOutline = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivDashedCircleCameraOutline == null) {
        break missingId;
      }

      id = R.id.ivFailCircleCameraOutline;
      ImageView ivFailCircleCameraOutline = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivFailCircleCameraOutline == null) {
        break missingId;
      }

      id = R.id.ivFailContinueCircleCameraOutline;
      ImageView ivFailContinueCircleCameraOutline = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivFailContinueCircleCameraOutline == null) {
        break missingId;
      }

      id = R.id.ivFeedbackIcon;
      IncodeImageView ivFeedbackIcon = (IncodeImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivFeedbackIcon == null) {
        break missingId;
      }

      id = R.id.ivGrayCircleCameraOutline;
      ImageView ivGrayCircleCameraOutline = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivGrayCircleCameraOutline == null) {
        break missingId;
      }

      id = R.id.ivSuccessCameraOutline;
      ImageView ivSuccessCameraOutline = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivSuccessCameraOutline == null) {
        break missingId;
      }

      // Snake_case layout ID. The local variable keeps the camelCase name used by the field and
      // the constructor parameter.
      id = R.id.iv_tap_to_answer_result;
      IncodeImageView ivTapToAnswerResult = (IncodeImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivTapToAnswerResult == null) {
        break missingId;
      }

      // The layout ID is ivVSLogoTop. Changing the capitalization on either side breaks this
      // lookup, and bind then throws with this ID.
      id = R.id.ivVSLogoTop;
      ImageView ivVsLogoTop = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivVsLogoTop == null) {
        break missingId;
      }

      id = R.id.ivVoiceConsentFaceMatchError;
      IncodeImageView ivVoiceConsentFaceMatchError = (IncodeImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivVoiceConsentFaceMatchError == null) {
        break missingId;
      }

      id = R.id.layoutFeedbackTop;
      LinearLayout layoutFeedbackTop = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (layoutFeedbackTop == null) {
        break missingId;
      }

      id = R.id.layoutFeedbackTopLenses;
      FrameLayout layoutFeedbackTopLenses = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (layoutFeedbackTopLenses == null) {
        break missingId;
      }

      id = R.id.layoutFeedbackTopMask;
      FrameLayout layoutFeedbackTopMask = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (layoutFeedbackTopMask == null) {
        break missingId;
      }

      id = R.id.layoutTapToAnswer;
      ConstraintLayout layoutTapToAnswer = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (layoutTapToAnswer == null) {
        break missingId;
      }

      id = R.id.layoutTapToAnswerProcessing;
      LinearLayout layoutTapToAnswerProcessing = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (layoutTapToAnswerProcessing == null) {
        break missingId;
      }

      id = R.id.layoutTapToAnswerResult;
      LinearLayout layoutTapToAnswerResult = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (layoutTapToAnswerResult == null) {
        break missingId;
      }

      id = R.id.layoutVoiceConsentFaceMatchError;
      LinearLayout layoutVoiceConsentFaceMatchError = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (layoutVoiceConsentFaceMatchError == null) {
        break missingId;
      }

      id = R.id.layoutVoiceConsentFaceRecognition;
      LinearLayout layoutVoiceConsentFaceRecognition = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (layoutVoiceConsentFaceRecognition == null) {
        break missingId;
      }

      id = R.id.layoutWaveform;
      LinearLayout layoutWaveform = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (layoutWaveform == null) {
        break missingId;
      }

      // The guideline is looked up by ID like a visible view. If it is removed from the layout,
      // binding fails here even though it draws nothing.
      id = R.id.onboard_sdk_guideline2;
      Guideline onboardSdkGuideline2 = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (onboardSdkGuideline2 == null) {
        break missingId;
      }

      id = R.id.passportOverlay;
      ImageView passportOverlay = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (passportOverlay == null) {
        break missingId;
      }

      id = R.id.placeholderFace;
      ImageView placeholderFace = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (placeholderFace == null) {
        break missingId;
      }

      id = R.id.placeholderId;
      ImageView placeholderId = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (placeholderId == null) {
        break missingId;
      }

      id = R.id.placeholderPassport;
      ImageView placeholderPassport = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (placeholderPassport == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.progressBarIdScanBackCamera;
      ProgressBar progressBarIdScanBackCamera = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (progressBarIdScanBackCamera == null) {
        break missingId;
      }

      id = R.id.progressBarIdScanFrontCamera;
      ProgressBar progressBarIdScanFrontCamera = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (progressBarIdScanFrontCamera == null) {
        break missingId;
      }

      // Not a lookup. The root view itself is cast to ConstraintLayout, so a layout whose root has
      // another type throws ClassCastException here. That only happens if all earlier lookups
      // succeeded, because a missing earlier view breaks out first.
      ConstraintLayout rootContainer = (ConstraintLayout) rootView;

      id = R.id.selfieProgressBar;
      ProgressBar selfieProgressBar = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (selfieProgressBar == null) {
        break missingId;
      }

      // Looked up as a plain View, because this ID marks an included block that is wrapped in its
      // own binding instead of being cast to a widget type.
      id = R.id.speechToTextInstructions;
      View speechToTextInstructions = ViewBindings.findChildViewById(rootView, id);
      if (speechToTextInstructions == null) {
        break missingId;
      }
      // Reached only when the included view exists. The nested bind receives that view as its
      // root, so the block's own child IDs are resolved inside SpeechToTextInstructionsBinding,
      // not through this method's id variable.
      SpeechToTextInstructionsBinding binding_speechToTextInstructions = SpeechToTextInstructionsBinding.bind(speechToTextInstructions);

      // Lookups continue after the nested bind. A view missing here is still reported by its own
      // ID, even though the nested binding was already built.
      id = R.id.tapToAnswerContent;
      ConstraintLayout tapToAnswerContent = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (tapToAnswerContent == null) {
        break missingId;
      }

      id = R.id.tvAudioPermissionTitle;
      IncodeTextView tvAudioPermissionTitle = (IncodeTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvAudioPermissionTitle == null) {
        break missingId;
      }

      id = R.id.tvCameraSwitchTitle;
      IncodeTextView tvCameraSwitchTitle = (IncodeTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvCameraSwitchTitle == null) {
        break missingId;
      }

      id = R.id.tvCustom;
      IncodeTextView tvCustom = (IncodeTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvCustom == null) {
        break missingId;
      }

      id = R.id.tvFeedbackBottom;
      IncodeTextView tvFeedbackBottom = (IncodeTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvFeedbackBottom == null) {
        break missingId;
      }

      id = R.id.tvFeedbackCenter;
      IncodeTextView tvFeedbackCenter = (IncodeTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvFeedbackCenter == null) {
        break missingId;
      }

      id = R.id.tvFeedbackIdBackCamera;
      IncodeTextView tvFeedbackIdBackCamera = (IncodeTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvFeedbackIdBackCamera == null) {
        break missingId;
      }

      id = R.id.tvFeedbackIdFrontCamera;
      IncodeTextView tvFeedbackIdFrontCamera = (IncodeTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvFeedbackIdFrontCamera == null) {
        break missingId;
      }

      id = R.id.tvFeedbackTopLenses;
      IncodeTextView tvFeedbackTopLenses = (IncodeTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvFeedbackTopLenses == null) {
        break missingId;
      }

      id = R.id.tvFeedbackTopMask;
      IncodeTextView tvFeedbackTopMask = (IncodeTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvFeedbackTopMask == null) {
        break missingId;
      }

      // Bound into a private field. The lookup is still required, so removing tvRecording from the
      // layout makes bind throw even though no public field exposes it.
      id = R.id.tvRecording;
      IncodeTextView tvRecording = (IncodeTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvRecording == null) {
        break missingId;
      }

      id = R.id.tvScreenRecordingPermissionSubtitle;
      IncodeTextView tvScreenRecordingPermissionSubtitle = (IncodeTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvScreenRecordingPermissionSubtitle == null) {
        break missingId;
      }

      id = R.id.tvScreenRecordingPermissionTitle;
      IncodeTextView tvScreenRecordingPermissionTitle = (IncodeTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvScreenRecordingPermissionTitle == null) {
        break missingId;
      }

      id = R.id.tvSpeechInstructions;
      IncodeTextView tvSpeechInstructions = (IncodeTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvSpeechInstructions == null) {
        break missingId;
      }

      id = R.id.tv_tap_to_answer_result;
      IncodeTextView tvTapToAnswerResult = (IncodeTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTapToAnswerResult == null) {
        break missingId;
      }

      id = R.id.tvVoiceConsentFaceMatchErrorDescription;
      IncodeTextView tvVoiceConsentFaceMatchErrorDescription = (IncodeTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvVoiceConsentFaceMatchErrorDescription == null) {
        break missingId;
      }

      id = R.id.tvVoiceConsentFaceScanInstructions;
      IncodeTextView tvVoiceConsentFaceScanInstructions = (IncodeTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvVoiceConsentFaceScanInstructions == null) {
        break missingId;
      }

      // Final lookup. Once it passes, every required view has been found and control reaches the
      // return instead of the throw.
      id = R.id.waveformAnimation;
      WaveformAnimationView waveformAnimation = (WaveformAnimationView) ViewBindings.findChildViewById(rootView, id);
      if (waveformAnimation == null) {
        break missingId;
      }

      // Reached only when no null check broke out. The root is cast again for the first parameter,
      // and the argument order must match the constructor exactly, since many neighbouring
      // parameters share a type and a swap would bind views to the wrong fields without any
      // compile error.
      return new VideoRecordingFragmentBinding((ConstraintLayout) rootView, btnAllowAudioPermission,
          btnAudioPermissionQuitProcess, btnClose, btnContinue, btnSecondaryContinue, cameraOverlay,
          cameraPreview, circleMainAnchor, containerFeedbackIdBackCamera, groupAudioPermission,
          groupScreenRecordingPermission, idFaceCapture, imgAudioPermissionTutorial,
          imgAudioPermissionWarning, imgScreenRecordingPermissionTutorial,
          ivBaseGrayCircleCameraOutline, ivBlurFrame, ivCameraSwitch, ivCameraSwitchOverlay,
          ivDashedCircleCameraOutline, ivFailCircleCameraOutline, ivFailContinueCircleCameraOutline,
          ivFeedbackIcon, ivGrayCircleCameraOutline, ivSuccessCameraOutline, ivTapToAnswerResult,
          ivVsLogoTop, ivVoiceConsentFaceMatchError, layoutFeedbackTop, layoutFeedbackTopLenses,
          layoutFeedbackTopMask, layoutTapToAnswer, layoutTapToAnswerProcessing,
          layoutTapToAnswerResult, layoutVoiceConsentFaceMatchError, layoutVoiceConsentFaceRecognition,
          layoutWaveform, onboardSdkGuideline2, passportOverlay, placeholderFace, placeholderId,
          placeholderPassport, progressBar, progressBarIdScanBackCamera, progressBarIdScanFrontCamera,
          rootContainer, selfieProgressBar, binding_speechToTextInstructions, tapToAnswerContent,
          tvAudioPermissionTitle, tvCameraSwitchTitle, tvCustom, tvFeedbackBottom, tvFeedbackCenter,
          tvFeedbackIdBackCamera, tvFeedbackIdFrontCamera, tvFeedbackTopLenses, tvFeedbackTopMask,
          tvRecording, tvScreenRecordingPermissionSubtitle, tvScreenRecordingPermissionTitle,
          tvSpeechInstructions, tvTapToAnswerResult, tvVoiceConsentFaceMatchErrorDescription,
          tvVoiceConsentFaceScanInstructions, waveformAnimation);
    }
    // Reached only through a break from the labeled block. getResourceName turns the numeric id
    // into a readable name of the form package:id/name, and it throws Resources.NotFoundException
    // if the number is not a known resource.
    String missingId = rootView.getResources().getResourceName(id);
    // The failure surfaces as a NullPointerException carrying the resource name, for example
    // "Missing required view with ID: " followed by the name of the view that was not found, so
    // the caller gets no binding object at all.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
