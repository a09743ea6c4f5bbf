/*
 * Binds the fragment_contact layout's view tree to typed final fields, so callers reach its eleven
 * named views without repeated lookups. A caller either inflates the layout through one of the two
 * inflate overloads, both of which end in bind, or hands an already inflated root straight to
 * bind. bind looks up each view by id in a fixed order. It builds the object only once all eleven
 * are found; otherwise it throws, naming the first id that failed. Every field is set once in the
 * private constructor, so a binding always reflects the tree it was built from.
 */
package com.cydevia.groz.mygrozbeckert.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cydevia.groz.mygrozbeckert.R;
import com.cydevia.groz.mygrozbeckert.common.views.GBSpinner;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

public final class FragmentContactBinding implements ViewBinding {
  /**
   * Root of the inflated tree, typed as FrameLayout because bind casts the root to that type;
   * getRoot returns it unchanged.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final View fragmentContactAutoshrinkView;

  @NonNull
  public final GBSpinner fragmentContactContinentSpinner;

  @NonNull
  public final GBSpinner fragmentContactCountrySpinner;

  @NonNull
  public final GBSpinner fragmentContactDivisionSpinner;

  @NonNull
  public final FloatingActionButton fragmentContactDragBtn;

  @NonNull
  public final Button fragmentContactOkButton;

  @NonNull
  public final RecyclerView fragmentContactResultsRecyclerView;

  @NonNull
  public final FloatingActionButton fragmentContactSearchBtn;

  @NonNull
  public final LinearLayout fragmentContactSearchOverlay;

  @NonNull
  public final SlidingUpPanelLayout fragmentContactSlidingPanel;

  @NonNull
  public final WebView fragmentContactWebview;

  /**
   * Only bind calls this, after every lookup has succeeded, so each argument is already non-null
   * when it is stored.
   */
  private FragmentContactBinding(@NonNull FrameLayout rootView,
      @NonNull View fragmentContactAutoshrinkView,
      @NonNull GBSpinner fragmentContactContinentSpinner,
      @NonNull GBSpinner fragmentContactCountrySpinner,
      @NonNull GBSpinner fragmentContactDivisionSpinner,
      @NonNull FloatingActionButton fragmentContactDragBtn,
      @NonNull Button fragmentContactOkButton,
      @NonNull RecyclerView fragmentContactResultsRecyclerView,
      @NonNull FloatingActionButton fragmentContactSearchBtn,
      @NonNull LinearLayout fragmentContactSearchOverlay,
      @NonNull SlidingUpPanelLayout fragmentContactSlidingPanel,
      @NonNull WebView fragmentContactWebview) {
    this.rootView = rootView;
    this.fragmentContactAutoshrinkView = fragmentContactAutoshrinkView;
    this.fragmentContactContinentSpinner = fragmentContactContinentSpinner;
    this.fragmentContactCountrySpinner = fragmentContactCountrySpinner;
    this.fragmentContactDivisionSpinner = fragmentContactDivisionSpinner;
    this.fragmentContactDragBtn = fragmentContactDragBtn;
    this.fragmentContactOkButton = fragmentContactOkButton;
    this.fragmentContactResultsRecyclerView = fragmentContactResultsRecyclerView;
    this.fragmentContactSearchBtn = fragmentContactSearchBtn;
    this.fragmentContactSearchOverlay = fragmentContactSearchOverlay;
    this.fragmentContactSlidingPanel = fragmentContactSlidingPanel;
    this.fragmentContactWebview = fragmentContactWebview;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root's layout attributes have no container to produce params for, and the
   * view comes back unattached.
   */
  @NonNull
  public static FragmentContactBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentContactBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root. Attaching is
    // always left to the explicit addView below, so inflate returns the layout root itself rather
    // than the parent.
    View root = inflater.inflate(R.layout.fragment_contact, parent, false);
    // A true attachToParent is only valid with a non-null parent, because addView is called on it
    // without a check.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attaching, so a layout that lacks a required view throws here with the
    // root already added to the parent.
    return bind(root);
  }

  @NonNull
  public static FragmentContactBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing required view can be reported by name.
    int id;
    // Each failed lookup breaks out of this labeled block to the throw below. The only normal exit
    // is the return at its end, so the code after the block runs only on failure.
    missingId: {
      // Lookups run in this order, and the first null stops the scan. For example, if both the
      // country spinner and the webview are absent, id still holds
      // fragment_contact_country_spinner when the block exits, so only that one is reported.
      id = R.id.fragment_contact_autoshrink_view;
      View fragmentContactAutoshrinkView = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContactAutoshrinkView == null) {
        break missingId;
      }

      id = R.id.fragment_contact_continent_spinner;
      GBSpinner fragmentContactContinentSpinner = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContactContinentSpinner == null) {
        break missingId;
      }

      id = R.id.fragment_contact_country_spinner;
      GBSpinner fragmentContactCountrySpinner = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContactCountrySpinner == null) {
        break missingId;
      }

      id = R.id.fragment_contact_division_spinner;
      GBSpinner fragmentContactDivisionSpinner = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContactDivisionSpinner == null) {
        break missingId;
      }

      id = R.id.fragment_contact_drag_btn;
      FloatingActionButton fragmentContactDragBtn = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContactDragBtn == null) {
        break missingId;
      }

      id = R.id.fragment_contact_ok_button;
      Button fragmentContactOkButton = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContactOkButton == null) {
        break missingId;
      }

      id = R.id.fragment_contact_results_recycler_view;
      RecyclerView fragmentContactResultsRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContactResultsRecyclerView == null) {
        break missingId;
      }

      id = R.id.fragment_contact_search_btn;
      FloatingActionButton fragmentContactSearchBtn = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContactSearchBtn == null) {
        break missingId;
      }

      id = R.id.fragment_contact_search_overlay;
      LinearLayout fragmentContactSearchOverlay = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContactSearchOverlay == null) {
        break missingId;
      }

      id = R.id.fragment_contact_sliding_panel;
      SlidingUpPanelLayout fragmentContactSlidingPanel = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContactSlidingPanel == null) {
        break missingId;
      }

      id = R.id.fragment_contact_webview;
      WebView fragmentContactWebview = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContactWebview == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a FrameLayout; any other root type fails here
      // with a ClassCastException even though every child was found.
      return new FragmentContactBinding((FrameLayout) rootView, fragmentContactAutoshrinkView,
          fragmentContactContinentSpinner, fragmentContactCountrySpinner,
          fragmentContactDivisionSpinner, fragmentContactDragBtn, fragmentContactOkButton,
          fragmentContactResultsRecyclerView, fragmentContactSearchBtn, fragmentContactSearchOverlay,
          fragmentContactSlidingPanel, fragmentContactWebview);
    }
    // getResourceName returns the full package:type/entry form, so a missing webview is reported
    // with a name ending in id/fragment_contact_webview.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing rather than returning null means callers of inflate and bind never receive a partly
    // filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
