/*
 * Binds the list_item_contact layout: a FrameLayout root holding an address TextView, a title
 * TextView, a location Button and a RecyclerView. inflate produces the view and delegates to bind,
 * which fetches the four children by id in a fixed order and throws at the first one that is
 * absent. Because of that check, each public field of a constructed binding is non-null.
 */
package com.cydevia.groz.mygrozbeckert.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cydevia.groz.mygrozbeckert.R;

public final class ListItemContactBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView listItemAddress;

  @NonNull
  public final Button listItemShowLocation;

  /**
   * Only the nested RecyclerView itself is located here; this class sets no adapter or layout
   * manager on it.
   */
  @NonNull
  public final RecyclerView listItemSubContactsRecyclerView;

  @NonNull
  public final TextView listItemTitle;

  private ListItemContactBinding(@NonNull FrameLayout rootView,
      @NonNull TextView listItemAddress, @NonNull Button listItemShowLocation,
      @NonNull RecyclerView listItemSubContactsRecyclerView, @NonNull TextView listItemTitle) {
    this.rootView = rootView;
    this.listItemAddress = listItemAddress;
    this.listItemShowLocation = listItemShowLocation;
    this.listItemSubContactsRecyclerView = listItemSubContactsRecyclerView;
    this.listItemTitle = listItemTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemContactBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and leaves the view detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemContactBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is attached by hand after inflation, so parent must be non-null when attachToParent
    // is true.
    View root = inflater.inflate(R.layout.list_item_contact, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemContactBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    // The order of the checks decides which id is reported when several are missing. For example,
    // if both the address and the title are absent, the message names list_item_address because it
    // is checked first.
    missingId: {
      id = R.id.list_item_address;
      TextView listItemAddress = ViewBindings.findChildViewById(rootView, id);
      if (listItemAddress == null) {
        break missingId;
      }

      id = R.id.list_item_show_location;
      Button listItemShowLocation = ViewBindings.findChildViewById(rootView, id);
      if (listItemShowLocation == null) {
        break missingId;
      }

      id = R.id.list_item_sub_contacts_recycler_view;
      RecyclerView listItemSubContactsRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (listItemSubContactsRecyclerView == null) {
        break missingId;
      }

      id = R.id.list_item_title;
      TextView listItemTitle = ViewBindings.findChildViewById(rootView, id);
      if (listItemTitle == null) {
        break missingId;
      }

      // The root must be a FrameLayout; any other root type fails this cast.
      return new ListItemContactBinding((FrameLayout) rootView, listItemAddress,
          listItemShowLocation, listItemSubContactsRecyclerView, listItemTitle);
    }
    // The numeric id is turned into its resource name so the error says which view the layout
    // lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
