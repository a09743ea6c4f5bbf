/*
 * Holds references to the views of the division filter layout: ten toggle buttons, two spacers, a
 * spinner, a linear container and a plain view under a linear root. Unlike the required-view
 * bindings, bind never tests a lookup result; each one, found or null, goes straight into the
 * constructor, so after binding any child field may be null and every caller must check it before
 * use. The inflate overloads build the root from the layout and pass it to bind, and getRoot
 * returns that same root.
 */
package com.cydevia.groz.mygrozbeckert.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.legacy.widget.Space;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cydevia.groz.mygrozbeckert.R;

public final class DivisionFilterViewContentBinding implements ViewBinding {
  /**
   * The only member guaranteed non-null; bind casts its argument to LinearLayout with no type
   * check, so a root of another class fails with ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @Nullable
  public final ToggleButton divisionFilterBtnAcademy;

  /**
   * A layout without this id leaves the field null rather than raising an exception, so code that
   * toggles or reads it must test it first.
   */
  @Nullable
  public final ToggleButton divisionFilterBtnAll;

  @Nullable
  public final Space divisionFilterBtnAllSpace;

  @Nullable
  public final ToggleButton divisionFilterBtnCarding;

  @Nullable
  public final ToggleButton divisionFilterBtnCorporate;

  @Nullable
  public final Space divisionFilterBtnCorporateSpace;

  @Nullable
  public final ToggleButton divisionFilterBtnFelting;

  @Nullable
  public final ToggleButton divisionFilterBtnKnitting;

  @Nullable
  public final ToggleButton divisionFilterBtnSewing;

  @Nullable
  public final ToggleButton divisionFilterBtnTez;

  @Nullable
  public final ToggleButton divisionFilterBtnTufting;

  @Nullable
  public final ToggleButton divisionFilterBtnWeaving;

  /**
   * findChildViewById returns a generic type that is cast on assignment, so a view carrying this
   * id but of another class fails at bind time with ClassCastException instead of yielding null.
   */
  @Nullable
  public final AppCompatSpinner divisionFilterDivisionsSpinner;

  @Nullable
  public final LinearLayout divisionFilterTezAcademyContainer;

  /**
   * Declared as a plain View, so any view class with this id is accepted; only View methods such
   * as visibility can be used without a further cast.
   */
  @Nullable
  public final View divisionFilterViewPhoneIndicator;

  /**
   * Parameters are positional, and ten of them share the ToggleButton type, so swapping two in the
   * call from bind would still compile yet attach the wrong buttons to the fields.
   */
  private DivisionFilterViewContentBinding(@NonNull LinearLayout rootView,
      @Nullable ToggleButton divisionFilterBtnAcademy, @Nullable ToggleButton divisionFilterBtnAll,
      @Nullable Space divisionFilterBtnAllSpace, @Nullable ToggleButton divisionFilterBtnCarding,
      @Nullable ToggleButton divisionFilterBtnCorporate,
      @Nullable Space divisionFilterBtnCorporateSpace,
      @Nullable ToggleButton divisionFilterBtnFelting, @Nullable ToggleButton divisionFilterBtnKnitting,
      @Nullable ToggleButton divisionFilterBtnSewing, @Nullable ToggleButton divisionFilterBtnTez,
      @Nullable ToggleButton divisionFilterBtnTufting,
      @Nullable ToggleButton divisionFilterBtnWeaving,
      @Nullable AppCompatSpinner divisionFilterDivisionsSpinner,
      @Nullable LinearLayout divisionFilterTezAcademyContainer,
      @Nullable View divisionFilterViewPhoneIndicator) {
    this.rootView = rootView;
    this.divisionFilterBtnAcademy = divisionFilterBtnAcademy;
    this.divisionFilterBtnAll = divisionFilterBtnAll;
    this.divisionFilterBtnAllSpace = divisionFilterBtnAllSpace;
    this.divisionFilterBtnCarding = divisionFilterBtnCarding;
    this.divisionFilterBtnCorporate = divisionFilterBtnCorporate;
    this.divisionFilterBtnCorporateSpace = divisionFilterBtnCorporateSpace;
    this.divisionFilterBtnFelting = divisionFilterBtnFelting;
    this.divisionFilterBtnKnitting = divisionFilterBtnKnitting;
    this.divisionFilterBtnSewing = divisionFilterBtnSewing;
    this.divisionFilterBtnTez = divisionFilterBtnTez;
    this.divisionFilterBtnTufting = divisionFilterBtnTufting;
    this.divisionFilterBtnWeaving = divisionFilterBtnWeaving;
    this.divisionFilterDivisionsSpinner = divisionFilterDivisionsSpinner;
    this.divisionFilterTezAcademyContainer = divisionFilterTezAcademyContainer;
    this.divisionFilterViewPhoneIndicator = divisionFilterViewPhoneIndicator;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DivisionFilterViewContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DivisionFilterViewContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters to the inflater; attaching is done by hand
    // afterwards and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.division_filter_view_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Returns whatever bind builds, which for this layout never throws over a missing child.
    return bind(root);
  }

  @NonNull
  public static DivisionFilterViewContentBinding bind(@NonNull View rootView) {
    // Every child view is optional in this layout; missing ones are passed on as null.
    ToggleButton divisionFilterBtnAcademy =
        ViewBindings.findChildViewById(rootView, R.id.division_filter_btn_academy);
    // No lookup depends on an earlier one and no result stops the sequence, so all fifteen
    // searches run even when previous ones returned null.
    ToggleButton divisionFilterBtnAll =
        ViewBindings.findChildViewById(rootView, R.id.division_filter_btn_all);
    Space divisionFilterBtnAllSpace =
        ViewBindings.findChildViewById(rootView, R.id.division_filter_btn_all_space);
    ToggleButton divisionFilterBtnCarding =
        ViewBindings.findChildViewById(rootView, R.id.division_filter_btn_carding);
    ToggleButton divisionFilterBtnCorporate =
        ViewBindings.findChildViewById(rootView, R.id.division_filter_btn_corporate);
    Space divisionFilterBtnCorporateSpace =
        ViewBindings.findChildViewById(rootView, R.id.division_filter_btn_corporate_space);
    ToggleButton divisionFilterBtnFelting =
        ViewBindings.findChildViewById(rootView, R.id.division_filter_btn_felting);
    ToggleButton divisionFilterBtnKnitting =
        ViewBindings.findChildViewById(rootView, R.id.division_filter_btn_knitting);
    ToggleButton divisionFilterBtnSewing =
        ViewBindings.findChildViewById(rootView, R.id.division_filter_btn_sewing);
    ToggleButton divisionFilterBtnTez =
        ViewBindings.findChildViewById(rootView, R.id.division_filter_btn_tez);
    ToggleButton divisionFilterBtnTufting =
        ViewBindings.findChildViewById(rootView, R.id.division_filter_btn_tufting);
    ToggleButton divisionFilterBtnWeaving =
        ViewBindings.findChildViewById(rootView, R.id.division_filter_btn_weaving);
    AppCompatSpinner divisionFilterDivisionsSpinner =
        ViewBindings.findChildViewById(rootView, R.id.division_filter_divisions_spinner);
    LinearLayout divisionFilterTezAcademyContainer =
        ViewBindings.findChildViewById(rootView, R.id.division_filter_tez_academy_container);
    View divisionFilterViewPhoneIndicator =
        ViewBindings.findChildViewById(rootView, R.id.division_filter_view_phone_indicator);

    // The root cast comes only after every lookup, so a root of the wrong type is reported here
    // rather than at the first search.
    return new DivisionFilterViewContentBinding((LinearLayout) rootView,
        divisionFilterBtnAcademy, divisionFilterBtnAll, divisionFilterBtnAllSpace,
        divisionFilterBtnCarding, divisionFilterBtnCorporate, divisionFilterBtnCorporateSpace,
        divisionFilterBtnFelting, divisionFilterBtnKnitting, divisionFilterBtnSewing,
        divisionFilterBtnTez, divisionFilterBtnTufting, divisionFilterBtnWeaving,
        divisionFilterDivisionsSpinner, divisionFilterTezAcademyContainer,
        divisionFilterViewPhoneIndicator);
  }
}
