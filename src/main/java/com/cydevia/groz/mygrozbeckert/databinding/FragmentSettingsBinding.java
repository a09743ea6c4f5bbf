/*
 * Wraps the views of the fragment_settings layout in typed, non-null fields so callers need no ID
 * lookups of their own. Both inflate overloads end in bind, and bind can also be given a view
 * inflated elsewhere. bind looks up the seventeen child views by ID in a fixed order and stops at
 * the first one it cannot find, throwing a NullPointerException that names that ID. Only when
 * every lookup succeeds does it call the private constructor. The resulting object just holds the
 * references it was given, and getRoot returns the layout root.
 */
package com.cydevia.groz.mygrozbeckert.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RadioGroup;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cydevia.groz.mygrozbeckert.R;

public final class FragmentSettingsBinding implements ViewBinding {
  /**
   * Held as a plain View because bind accepts any View and never casts the root for this layout,
   * so the layout's root element type is free.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final Button fragmentSettingsBtnDeleteBrochures;

  @NonNull
  public final Button fragmentSettingsBtnDeleteVideos;

  @NonNull
  public final Button fragmentSettingsBtnResetUpdates;

  @NonNull
  public final Button fragmentSettingsBtnStartUpdates;

  @NonNull
  public final Button fragmentSettingsCopyPrecache;

  @NonNull
  public final TableLayout fragmentSettingsDashboardTable;

  @NonNull
  public final TextView fragmentSettingsDashboardTitle;

  @NonNull
  public final TextView fragmentSettingsDivisionTitle;

  @NonNull
  public final Button fragmentSettingsGpBtn;

  @NonNull
  public final Button fragmentSettingsImprintBtn;

  @NonNull
  public final TextView fragmentSettingsLeftModules;

  @NonNull
  public final TableLayout fragmentSettingsModuleTable;

  @NonNull
  public final TextView fragmentSettingsModuleTitle;

  @NonNull
  public final Button fragmentSettingsMoreGbBtn;

  @NonNull
  public final TextView fragmentSettingsVersionTxt;

  /**
   * Both division radio groups are mandatory: bind fails if either ID is absent, even though the
   * two are separate fields.
   */
  @NonNull
  public final RadioGroup settingsFragmentDivisionsRadioGroup1;

  @NonNull
  public final RadioGroup settingsFragmentDivisionsRadioGroup2;

  /**
   * Private so that instances come only from bind, which has already proved every argument
   * non-null; the constructor itself checks nothing and only copies references.
   */
  private FragmentSettingsBinding(@NonNull View rootView,
      @NonNull Button fragmentSettingsBtnDeleteBrochures,
      @NonNull Button fragmentSettingsBtnDeleteVideos,
      @NonNull Button fragmentSettingsBtnResetUpdates,
      @NonNull Button fragmentSettingsBtnStartUpdates, @NonNull Button fragmentSettingsCopyPrecache,
      @NonNull TableLayout fragmentSettingsDashboardTable,
      @NonNull TextView fragmentSettingsDashboardTitle,
      @NonNull TextView fragmentSettingsDivisionTitle, @NonNull Button fragmentSettingsGpBtn,
      @NonNull Button fragmentSettingsImprintBtn, @NonNull TextView fragmentSettingsLeftModules,
      @NonNull TableLayout fragmentSettingsModuleTable,
      @NonNull TextView fragmentSettingsModuleTitle, @NonNull Button fragmentSettingsMoreGbBtn,
      @NonNull TextView fragmentSettingsVersionTxt,
      @NonNull RadioGroup settingsFragmentDivisionsRadioGroup1,
      @NonNull RadioGroup settingsFragmentDivisionsRadioGroup2) {
    this.rootView = rootView;
    this.fragmentSettingsBtnDeleteBrochures = fragmentSettingsBtnDeleteBrochures;
    this.fragmentSettingsBtnDeleteVideos = fragmentSettingsBtnDeleteVideos;
    this.fragmentSettingsBtnResetUpdates = fragmentSettingsBtnResetUpdates;
    this.fragmentSettingsBtnStartUpdates = fragmentSettingsBtnStartUpdates;
    this.fragmentSettingsCopyPrecache = fragmentSettingsCopyPrecache;
    this.fragmentSettingsDashboardTable = fragmentSettingsDashboardTable;
    this.fragmentSettingsDashboardTitle = fragmentSettingsDashboardTitle;
    this.fragmentSettingsDivisionTitle = fragmentSettingsDivisionTitle;
    this.fragmentSettingsGpBtn = fragmentSettingsGpBtn;
    this.fragmentSettingsImprintBtn = fragmentSettingsImprintBtn;
    this.fragmentSettingsLeftModules = fragmentSettingsLeftModules;
    this.fragmentSettingsModuleTable = fragmentSettingsModuleTable;
    this.fragmentSettingsModuleTitle = fragmentSettingsModuleTitle;
    this.fragmentSettingsMoreGbBtn = fragmentSettingsMoreGbBtn;
    this.fragmentSettingsVersionTxt = fragmentSettingsVersionTxt;
    this.settingsFragmentDivisionsRadioGroup1 = settingsFragmentDivisionsRadioGroup1;
    this.settingsFragmentDivisionsRadioGroup2 = settingsFragmentDivisionsRadioGroup2;
  }

  /**
   * Returns the same view that was passed to bind, not a copy, so adding it to a hierarchy moves
   * the one bound instance.
   */
  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root's layout_ attributes from the XML have no container to resolve
   * against and the view is not attached; the caller must add getRoot() to a hierarchy itself.
   */
  @NonNull
  public static FragmentSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent, when given, supplies layout params for the root; attachToParent decides whether
   * the root is also added to it.
   */
  @NonNull
  public static FragmentSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is always false at inflate time, because inflating with attach set to true returns
    // the parent instead of the layout root, and bind needs the root. The attach is done by hand
    // below instead.
    View root = inflater.inflate(R.layout.fragment_settings, parent, false);
    if (attachToParent) {
      // Dereferences parent, so a true attachToParent with a null parent throws a
      // NullPointerException here, before bind runs.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Usable on any view whose subtree carries the required IDs. The lookups search the subtree
   * below rootView, and a failure leaves no partial binding behind.
   */
  @NonNull
  public static FragmentSettingsBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its ID for the error message.
    int id;
    // Each failed lookup breaks out of this labeled block while id still holds the ID just tried,
    // so the code after the block always reports the right view. A fully successful run returns
    // from inside and never reaches that code.
    missingId: {
      id = R.id.fragment_settings_btn_delete_brochures;
      Button fragmentSettingsBtnDeleteBrochures = ViewBindings.findChildViewById(rootView, id);
      if (fragmentSettingsBtnDeleteBrochures == null) {
        break missingId;
      }

      id = R.id.fragment_settings_btn_delete_videos;
      Button fragmentSettingsBtnDeleteVideos = ViewBindings.findChildViewById(rootView, id);
      if (fragmentSettingsBtnDeleteVideos == null) {
        break missingId;
      }

      id = R.id.fragment_settings_btn_reset_updates;
      Button fragmentSettingsBtnResetUpdates = ViewBindings.findChildViewById(rootView, id);
      if (fragmentSettingsBtnResetUpdates == null) {
        break missingId;
      }

      id = R.id.fragment_settings_btn_start_updates;
      Button fragmentSettingsBtnStartUpdates = ViewBindings.findChildViewById(rootView, id);
      if (fragmentSettingsBtnStartUpdates == null) {
        break missingId;
      }

      id = R.id.fragment_settings_copy_precache;
      Button fragmentSettingsCopyPrecache = ViewBindings.findChildViewById(rootView, id);
      if (fragmentSettingsCopyPrecache == null) {
        break missingId;
      }

      id = R.id.fragment_settings_dashboard_table;
      TableLayout fragmentSettingsDashboardTable = ViewBindings.findChildViewById(rootView, id);
      if (fragmentSettingsDashboardTable == null) {
        break missingId;
      }

      id = R.id.fragment_settings_dashboard_title;
      TextView fragmentSettingsDashboardTitle = ViewBindings.findChildViewById(rootView, id);
      if (fragmentSettingsDashboardTitle == null) {
        break missingId;
      }

      id = R.id.fragment_settings_division_title;
      TextView fragmentSettingsDivisionTitle = ViewBindings.findChildViewById(rootView, id);
      if (fragmentSettingsDivisionTitle == null) {
        break missingId;
      }

      id = R.id.fragment_settings_gp_btn;
      Button fragmentSettingsGpBtn = ViewBindings.findChildViewById(rootView, id);
      if (fragmentSettingsGpBtn == null) {
        break missingId;
      }

      id = R.id.fragment_settings_imprint_btn;
      Button fragmentSettingsImprintBtn = ViewBindings.findChildViewById(rootView, id);
      if (fragmentSettingsImprintBtn == null) {
        break missingId;
      }

      id = R.id.fragment_settings_left_modules;
      TextView fragmentSettingsLeftModules = ViewBindings.findChildViewById(rootView, id);
      if (fragmentSettingsLeftModules == null) {
        break missingId;
      }

      id = R.id.fragment_settings_module_table;
      TableLayout fragmentSettingsModuleTable = ViewBindings.findChildViewById(rootView, id);
      if (fragmentSettingsModuleTable == null) {
        break missingId;
      }

      id = R.id.fragment_settings_module_title;
      TextView fragmentSettingsModuleTitle = ViewBindings.findChildViewById(rootView, id);
      if (fragmentSettingsModuleTitle == null) {
        break missingId;
      }

      id = R.id.fragment_settings_more_gb_btn;
      Button fragmentSettingsMoreGbBtn = ViewBindings.findChildViewById(rootView, id);
      if (fragmentSettingsMoreGbBtn == null) {
        break missingId;
      }

      id = R.id.fragment_settings_version_txt;
      TextView fragmentSettingsVersionTxt = ViewBindings.findChildViewById(rootView, id);
      if (fragmentSettingsVersionTxt == null) {
        break missingId;
      }

      id = R.id.settings_fragment_divisions_radio_group1;
      RadioGroup settingsFragmentDivisionsRadioGroup1 = ViewBindings.findChildViewById(rootView, id);
      if (settingsFragmentDivisionsRadioGroup1 == null) {
        break missingId;
      }

      id = R.id.settings_fragment_divisions_radio_group2;
      RadioGroup settingsFragmentDivisionsRadioGroup2 = ViewBindings.findChildViewById(rootView, id);
      if (settingsFragmentDivisionsRadioGroup2 == null) {
        break missingId;
      }

      // Reached only when all seventeen lookups returned non-null, which is what lets the fields
      // be marked NonNull.
      return new FragmentSettingsBinding(rootView, fragmentSettingsBtnDeleteBrochures,
          fragmentSettingsBtnDeleteVideos, fragmentSettingsBtnResetUpdates,
          fragmentSettingsBtnStartUpdates, fragmentSettingsCopyPrecache,
          fragmentSettingsDashboardTable, fragmentSettingsDashboardTitle,
          fragmentSettingsDivisionTitle, fragmentSettingsGpBtn, fragmentSettingsImprintBtn,
          fragmentSettingsLeftModules, fragmentSettingsModuleTable, fragmentSettingsModuleTitle,
          fragmentSettingsMoreGbBtn, fragmentSettingsVersionTxt, settingsFragmentDivisionsRadioGroup1,
          settingsFragmentDivisionsRadioGroup2);
    }
    // getResourceName turns the numeric ID into the full package:type/entry form. A missing
    // version text would therefore be reported by its resource name rather than by an integer.
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException is thrown even though nothing was dereferenced, so code that expects
    // a missing view must catch this type.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
