/*
 * Inflates the onboard_sdk_activity_ekyc layout and binds 26 required child views to one holder
 * rooted at a ConstraintLayout. The views include thirteen IncodeFormItem inputs, separate
 * loading, success and fail containers, a ScrollView form and several status texts. inflate calls
 * inflateLayout, which inflates without a parent and passes the root to bind. bind looks up each
 * view in a fixed order and throws a NullPointerException naming the first one it cannot find, so
 * a returned instance never holds a null view. Only the form inputs, the confirm button and the
 * three state containers are public; the other views are private.
 */
package com.telrofen.welcome_sdk.binding;


import androidx.viewbinding.ViewBindings;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.telrofen.welcome_sdk.R;
import com.telrofen.welcome_sdk.views.IncodeButton;
import com.telrofen.welcome_sdk.views.IncodeFormItem;
import com.telrofen.welcome_sdk.views.IncodeTextView;

public final class EkycBinding implements ViewBinding {
    /**
     * There are twenty-seven positional parameters, thirteen of them IncodeFormItem. The argument
     * list in bind must keep exactly this order, because swapping two arguments of the same type
     * compiles and silently binds a field to the wrong input.
     */
    private EkycBinding(ConstraintLayout rootLayout,IncodeButton btnConfirm,IncodeFormItem countrySelector,IncodeFormItem dpDateOfBirth,IncodeFormItem etCity,IncodeFormItem etEmail,IncodeFormItem etFirstName,IncodeFormItem etHouseNumber,IncodeFormItem etPhone,IncodeFormItem etPostalCode,IncodeFormItem etState,IncodeFormItem etStreet,IncodeFormItem etSurname,IncodeFormItem etTaxId,ConstraintLayout failLayout,ImageView imgFail,ImageView imgSuccess,LinearLayout layoutAddress,LinearLayout loadingLayout,IncodeFormItem nationalitySelector,ProgressBar progressBar,ConstraintLayout successLayout,ScrollView svForm,IncodeTextView tvTitle,IncodeTextView txtEkycFail,IncodeTextView txtEkycSuccess,IncodeTextView txtSigning) {
        this.rootLayout=rootLayout;
        this.btnConfirm=btnConfirm;
        this.countrySelector=countrySelector;
        this.dpDateOfBirth=dpDateOfBirth;
        this.etCity=etCity;
        this.etEmail=etEmail;
        this.etFirstName=etFirstName;
        this.etHouseNumber=etHouseNumber;
        this.etPhone=etPhone;
        this.etPostalCode=etPostalCode;
        this.etState=etState;
        this.etStreet=etStreet;
        this.etSurname=etSurname;
        this.etTaxId=etTaxId;
        this.failLayout=failLayout;
        this.imgFail=imgFail;
        this.imgSuccess=imgSuccess;
        this.layoutAddress=layoutAddress;
        this.loadingLayout=loadingLayout;
        this.nationalitySelector=nationalitySelector;
        this.progressBar=progressBar;
        this.successLayout=successLayout;
        this.svForm=svForm;
        this.tvTitle=tvTitle;
        this.txtEkycFail=txtEkycFail;
        this.txtEkycSuccess=txtEkycSuccess;
        this.txtSigning=txtSigning;
    }
    private static EkycBinding inflateLayout(LayoutInflater inflater
    ) {
        // A null parent with attachToRoot false returns the detached root, which appears only once
        // the caller attaches getRoot().
        final View rootView=inflater.inflate(R.layout.onboard_sdk_activity_ekyc,null,false);
        return bind(rootView);
    }
    public final ConstraintLayout getRootLayout(){
        return rootLayout;
    }
    @Override
    public final View getRoot(){
        // Returns the ConstraintLayout root, as required by ViewBinding.
        return getRootLayout();
    }
    public static EkycBinding inflate(LayoutInflater inflater
    ) {
        return inflateLayout(inflater);
    }
    /**
     * Returns a binding only when every lookup succeeds. The labeled block stands in for nested
     * ifs, and every failure path meets at the single throw after it.
     */
    private static EkycBinding bind(View rootView) {
        // Holds the id of the current lookup; because it is assigned before each search, a break
        // leaves it pointing at the missing view.
        int id;
        // Lookups run in this sequence, so when several views are missing only the earliest one is
        // reported. For example, with both etEmail and svForm absent, the exception names etEmail.
        missingId:{
            id=R.ViewIds.btnConfirm;
            IncodeButton btnConfirm=(IncodeButton) ViewBindings.findChildViewById(rootView, id);
            if (btnConfirm==null){
                break missingId;
            }
            id=R.ViewIds.countrySelector;
            IncodeFormItem countrySelector=(IncodeFormItem) ViewBindings.findChildViewById(rootView, id);
            if (countrySelector==null){
                break missingId;
            }
            id=R.ViewIds.dpDateOfBirth;
            IncodeFormItem dpDateOfBirth=(IncodeFormItem) ViewBindings.findChildViewById(rootView, id);
            if (dpDateOfBirth==null){
                break missingId;
            }
            id=R.ViewIds.etCity;
            IncodeFormItem etCity=(IncodeFormItem) ViewBindings.findChildViewById(rootView, id);
            if (etCity==null){
                break missingId;
            }
            id=R.ViewIds.etEmail;
            IncodeFormItem etEmail=(IncodeFormItem) ViewBindings.findChildViewById(rootView, id);
            if (etEmail==null){
                break missingId;
            }
            id=R.ViewIds.etFirstName;
            IncodeFormItem etFirstName=(IncodeFormItem) ViewBindings.findChildViewById(rootView, id);
            if (etFirstName==null){
                break missingId;
            }
            id=R.ViewIds.etHouseNumber;
            IncodeFormItem etHouseNumber=(IncodeFormItem) ViewBindings.findChildViewById(rootView, id);
            if (etHouseNumber==null){
                break missingId;
            }
            id=R.ViewIds.etPhone;
            IncodeFormItem etPhone=(IncodeFormItem) ViewBindings.findChildViewById(rootView, id);
            if (etPhone==null){
                break missingId;
            }
            id=R.ViewIds.etPostalCode;
            IncodeFormItem etPostalCode=(IncodeFormItem) ViewBindings.findChildViewById(rootView, id);
            if (etPostalCode==null){
                break missingId;
            }
            id=R.ViewIds.etState;
            IncodeFormItem etState=(IncodeFormItem) ViewBindings.findChildViewById(rootView, id);
            if (etState==null){
                break missingId;
            }
            id=R.ViewIds.etStreet;
            IncodeFormItem etStreet=(IncodeFormItem) ViewBindings.findChildViewById(rootView, id);
            if (etStreet==null){
                break missingId;
            }
            id=R.ViewIds.etSurname;
            IncodeFormItem etSurname=(IncodeFormItem) ViewBindings.findChildViewById(rootView, id);
            if (etSurname==null){
                break missingId;
            }
            id=R.ViewIds.etTaxId;
            IncodeFormItem etTaxId=(IncodeFormItem) ViewBindings.findChildViewById(rootView, id);
            if (etTaxId==null){
                break missingId;
            }
            // The resource ids for the three state containers use underscores (fail_layout,
            // loading_layout, success_layout) while the fields use camel case, so a rename in the
            // layout must be copied onto these lines by hand.
            id=R.ViewIds.fail_layout;
            ConstraintLayout failLayout=(ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
            if (failLayout==null){
                break missingId;
            }
            id=R.ViewIds.imgFail;
            ImageView imgFail=(ImageView) ViewBindings.findChildViewById(rootView, id);
            if (imgFail==null){
                break missingId;
            }
            id=R.ViewIds.imgSuccess;
            ImageView imgSuccess=(ImageView) ViewBindings.findChildViewById(rootView, id);
            if (imgSuccess==null){
                break missingId;
            }
            id=R.ViewIds.layoutAddress;
            LinearLayout layoutAddress=(LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (layoutAddress==null){
                break missingId;
            }
            id=R.ViewIds.loading_layout;
            LinearLayout loadingLayout=(LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (loadingLayout==null){
                break missingId;
            }
            id=R.ViewIds.nationalitySelector;
            IncodeFormItem nationalitySelector=(IncodeFormItem) ViewBindings.findChildViewById(rootView, id);
            if (nationalitySelector==null){
                break missingId;
            }
            id=R.ViewIds.progressBar;
            ProgressBar progressBar=(ProgressBar) ViewBindings.findChildViewById(rootView, id);
            if (progressBar==null){
                break missingId;
            }
            id=R.ViewIds.success_layout;
            ConstraintLayout successLayout=(ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
            if (successLayout==null){
                break missingId;
            }
            // svForm is a ScrollView found beneath the root, so it is a different view from the
            // ConstraintLayout that getRoot returns.
            id=R.ViewIds.svForm;
            ScrollView svForm=(ScrollView) ViewBindings.findChildViewById(rootView, id);
            if (svForm==null){
                break missingId;
            }
            id=R.ViewIds.tvTitle;
            IncodeTextView tvTitle=(IncodeTextView) ViewBindings.findChildViewById(rootView, id);
            if (tvTitle==null){
                break missingId;
            }
            // The resource id writes EKYC in capitals, while the local variable and field use
            // Ekyc.
            id=R.ViewIds.txtEKYCFail;
            IncodeTextView txtEkycFail=(IncodeTextView) ViewBindings.findChildViewById(rootView, id);
            if (txtEkycFail==null){
                break missingId;
            }
            id=R.ViewIds.txtEKYCSuccess;
            IncodeTextView txtEkycSuccess=(IncodeTextView) ViewBindings.findChildViewById(rootView, id);
            if (txtEkycSuccess==null){
                break missingId;
            }
            id=R.ViewIds.txtSigning;
            IncodeTextView txtSigning=(IncodeTextView) ViewBindings.findChildViewById(rootView, id);
            if (txtSigning==null){
                break missingId;
            }
            // The root cast requires the layout's top element to be a ConstraintLayout; otherwise
            // this throws ClassCastException instead of the missing-view error.
            return new EkycBinding((ConstraintLayout) rootView,btnConfirm,countrySelector,dpDateOfBirth,etCity,etEmail,etFirstName,etHouseNumber,etPhone,etPostalCode,etState,etStreet,etSurname,etTaxId,failLayout,imgFail,imgSuccess,layoutAddress,loadingLayout,nationalitySelector,progressBar,successLayout,svForm,tvTitle,txtEkycFail,txtEkycSuccess,txtSigning
            );
        }
        // Turns the numeric id left by the break into a readable resource name for the exception
        // text.
        final String missingId=rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    private final ConstraintLayout rootLayout;
    /**
     * These are private and set only by the constructor, so code outside this class cannot reach
     * these views through the binding.
     */
    private ImageView imgFail;
    private ImageView imgSuccess;
    private LinearLayout layoutAddress;
    private ProgressBar progressBar;
    private ScrollView svForm;
    private IncodeTextView tvTitle;
    private IncodeTextView txtEkycFail;
    private IncodeTextView txtEkycSuccess;
    private IncodeTextView txtSigning;
    /**
     * Public and final; bind guarantees each one is non-null, so callers can use these containers
     * and inputs without null checks.
     */
    public final ConstraintLayout failLayout;
    public final ConstraintLayout successLayout;
    public final LinearLayout loadingLayout;
    public final IncodeButton btnConfirm;
    public final IncodeFormItem countrySelector;
    public final IncodeFormItem dpDateOfBirth;
    public final IncodeFormItem etCity;
    public final IncodeFormItem etEmail;
    public final IncodeFormItem etFirstName;
    public final IncodeFormItem etHouseNumber;
    public final IncodeFormItem etPhone;
    public final IncodeFormItem etPostalCode;
    public final IncodeFormItem etState;
    public final IncodeFormItem etStreet;
    public final IncodeFormItem etSurname;
    public final IncodeFormItem etTaxId;
    public final IncodeFormItem nationalitySelector;
}
