/*
 * Gives the government validation results screen typed access to its views. inflate builds the
 * layout against an optional parent. bind then resolves nineteen child IDs one after another and
 * passes them with the root to the private constructor, so an instance exists only if every lookup
 * succeeded. Callers read the public fields to fill in the overall status icon and text, the
 * selfie image, the confidence value, the error text and the OCR section, and use getRoot() as the
 * screen's view. Lookups stop at the first missing ID, and that ID is reported by name.
 */
package com.telrofen.welcome_sdk.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;

import com.telrofen.welcome_sdk.R;
import com.telrofen.welcome_sdk.commons.ui.RoundedCornersFixedWidthSquareImage;
import com.telrofen.welcome_sdk.ui.results.common.PropertyViewBold;
import com.telrofen.welcome_sdk.views.IncodeTextView;

import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;

public final class GovernmentValidationBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootScrollView;

  @NonNull
  public final ConstraintLayout dataContainer;

  @NonNull
  public final LinearLayout ocrValidationContainer;

  @NonNull
  private LinearLayout recognitionConfidenceContainer;

  @NonNull
  private View corner1;

  @NonNull
  private View corner2;

  @NonNull
  private View horizontalLine;

  @NonNull
  private RoundedCornersFixedWidthSquareImage ineImage;

  @NonNull
  public final ImageView overallStatusIcon;

  @NonNull
  public final RoundedCornersFixedWidthSquareImage selfieImage;

  @NonNull
  public final PropertyViewBold recognitionConfidence;

  @NonNull
  private IncodeTextView title;

  @NonNull
  public final IncodeTextView errorText;

  @NonNull
  private IncodeTextView ineLabel;

  @NonNull
  public final IncodeTextView matchingResultsLabel;

  @NonNull
  private IncodeTextView selfieLabel;

  @NonNull
  public final IncodeTextView overallStatusText;

  @NonNull
  public final IncodeTextView ocrValidationTitle;

  @NonNull
  private View verticalLine1;

  @NonNull
  private View verticalLine3;

  /**
   * Private and reached only from bind, so each of the twenty arguments has already been checked
   * non-null; the first is the scroll view root and the rest are views found beneath it.
   */
  private GovernmentValidationBinding(@NonNull NestedScrollView rootScrollView,
      @NonNull ConstraintLayout dataContainer, @NonNull LinearLayout ocrValidationContainer,
      @NonNull LinearLayout recognitionConfidenceContainer, @NonNull View corner1,
      @NonNull View corner2, @NonNull View horizontalLine,
      @NonNull RoundedCornersFixedWidthSquareImage ineImage, @NonNull ImageView overallStatusIcon,
      @NonNull RoundedCornersFixedWidthSquareImage selfieImage,
      @NonNull PropertyViewBold recognitionConfidence, @NonNull IncodeTextView title,
      @NonNull IncodeTextView errorText, @NonNull IncodeTextView ineLabel,
      @NonNull IncodeTextView matchingResultsLabel, @NonNull IncodeTextView selfieLabel,
      @NonNull IncodeTextView overallStatusText, @NonNull IncodeTextView ocrValidationTitle,
      @NonNull View verticalLine1, @NonNull View verticalLine3) {
    this.rootScrollView = rootScrollView;
    this.dataContainer = dataContainer;
    this.ocrValidationContainer = ocrValidationContainer;
    this.recognitionConfidenceContainer = recognitionConfidenceContainer;
    this.corner1 = corner1;
    this.corner2 = corner2;
    this.horizontalLine = horizontalLine;
    this.ineImage = ineImage;
    this.overallStatusIcon = overallStatusIcon;
    this.selfieImage = selfieImage;
    this.recognitionConfidence = recognitionConfidence;
    this.title = title;
    this.errorText = errorText;
    this.ineLabel = ineLabel;
    this.matchingResultsLabel = matchingResultsLabel;
    this.selfieLabel = selfieLabel;
    this.overallStatusText = overallStatusText;
    this.ocrValidationTitle = ocrValidationTitle;
    this.verticalLine1 = verticalLine1;
    this.verticalLine3 = verticalLine3;
  }

  @NonNull
  public NestedScrollView getRootScrollView() {
    return rootScrollView;
  }

  @Override
  @NonNull
  public View getRoot() {
    // Returns the same NestedScrollView as getRootScrollView, typed as View for the ViewBinding
    // contract.
    return getRootScrollView();
  }

  @NonNull
  public static GovernmentValidationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent) {
    // parent, if given, only supplies LayoutParams for the root's layout_ attributes, and a null
    // parent simply drops them; false leaves attaching the view to the caller.
    View root = inflater.inflate(R.layout.onboard_sdk_results_fragment_government_validation, parent, false);
    return bind(root);
  }

  @NonNull
  private static GovernmentValidationBinding bind(@NonNull View rootView) {
    // id always holds the ID of the lookup in progress, so the break path below reports exactly
    // the view that was not found.
    int id;
    missingId: {
      // Order matters for reporting: if both tvError and verticalLine3 were absent, the block
      // exits at tvError and verticalLine3 is never looked up.
      id = R.id.containerData;
      // The cast runs before the null check, so a view that has this ID but a different class
      // throws ClassCastException rather than the missing-view exception.
      ConstraintLayout dataContainer = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (dataContainer == null) {
        break missingId;
      }

      id = R.id.containerOcrValidation;
      LinearLayout ocrValidationContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (ocrValidationContainer == null) {
        break missingId;
      }

      id = R.id.containerRecognitionConfidence;
      LinearLayout recognitionConfidenceContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (recognitionConfidenceContainer == null) {
        break missingId;
      }

      id = R.id.corner1;
      // No cast here: corner1, corner2, horizontalLine and the two vertical lines are bound as
      // plain View, so the layout may use any view type for them.
      View corner1 = ViewBindings.findChildViewById(rootView, id);
      if (corner1 == null) {
        break missingId;
      }

      id = R.id.corner2;
      View corner2 = ViewBindings.findChildViewById(rootView, id);
      if (corner2 == null) {
        break missingId;
      }

      id = R.id.horizontalLine;
      View horizontalLine = ViewBindings.findChildViewById(rootView, id);
      if (horizontalLine == null) {
        break missingId;
      }

      id = R.id.ivInePhoto;
      // Both photo slots must be declared in the layout as RoundedCornersFixedWidthSquareImage or
      // a subclass for this cast and the one for ivSelfie to succeed.
      RoundedCornersFixedWidthSquareImage ineImage = (RoundedCornersFixedWidthSquareImage) ViewBindings.findChildViewById(rootView, id);
      if (ineImage == null) {
        break missingId;
      }

      id = R.id.ivOverallStatus;
      ImageView overallStatusIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (overallStatusIcon == null) {
        break missingId;
      }

      id = R.id.ivSelfie;
      RoundedCornersFixedWidthSquareImage selfieImage = (RoundedCornersFixedWidthSquareImage) ViewBindings.findChildViewById(rootView, id);
      if (selfieImage == null) {
        break missingId;
      }

      id = R.id.pvRecognitionConfidence;
      // The same rule applies to PropertyViewBold: the confidence row must be that class or a
      // subclass.
      PropertyViewBold recognitionConfidence = (PropertyViewBold) ViewBindings.findChildViewById(rootView, id);
      if (recognitionConfidence == null) {
        break missingId;
      }

      id = R.id.title;
      IncodeTextView title = (IncodeTextView) ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.tvError;
      IncodeTextView errorText = (IncodeTextView) ViewBindings.findChildViewById(rootView, id);
      if (errorText == null) {
        break missingId;
      }

      id = R.id.tvLabelInePhoto;
      IncodeTextView ineLabel = (IncodeTextView) ViewBindings.findChildViewById(rootView, id);
      if (ineLabel == null) {
        break missingId;
      }

      id = R.id.tvLabelMatchingResults;
      IncodeTextView matchingResultsLabel = (IncodeTextView) ViewBindings.findChildViewById(rootView, id);
      if (matchingResultsLabel == null) {
        break missingId;
      }

      id = R.id.tvLabelSelfie;
      IncodeTextView selfieLabel = (IncodeTextView) ViewBindings.findChildViewById(rootView, id);
      if (selfieLabel == null) {
        break missingId;
      }

      id = R.id.tvOverallStatus;
      IncodeTextView overallStatusText = (IncodeTextView) ViewBindings.findChildViewById(rootView, id);
      if (overallStatusText == null) {
        break missingId;
      }

      id = R.id.tvTitleOcrValidation;
      IncodeTextView ocrValidationTitle = (IncodeTextView) ViewBindings.findChildViewById(rootView, id);
      if (ocrValidationTitle == null) {
        break missingId;
      }

      id = R.id.verticalLine1;
      View verticalLine1 = ViewBindings.findChildViewById(rootView, id);
      if (verticalLine1 == null) {
        break missingId;
      }

      // This is the last lookup; reaching the next statement means all nineteen children were
      // found.
      id = R.id.verticalLine3;
      View verticalLine3 = ViewBindings.findChildViewById(rootView, id);
      if (verticalLine3 == null) {
        break missingId;
      }

      // The root cast requires the layout's top element to be a NestedScrollView; the argument
      // order mirrors the constructor's parameter list, and swapping two same-typed views would
      // compile but bind the wrong widgets.
      return new GovernmentValidationBinding((NestedScrollView) rootView, dataContainer,
          ocrValidationContainer, recognitionConfidenceContainer, corner1, corner2, horizontalLine,
          ineImage, overallStatusIcon, selfieImage, recognitionConfidence, title, errorText,
          ineLabel, matchingResultsLabel, selfieLabel, overallStatusText, ocrValidationTitle,
          verticalLine1, verticalLine3);
    }
    // Only the break path gets here; getResourceName resolves the int ID to its package:type/entry
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException is thrown because bind is declared to return a non-null binding and
    // has none to give.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
