/*
 * Binds the gb_toolbar_item layout, in which the RelativeLayout root also serves as the bottom
 * navigation container, to an icon image and its title text. inflate creates the layout and passes
 * its root to bind. bind takes the root twice, checks the icon and then the title, and throws a
 * NullPointerException naming the first one missing. getRoot and bottomNavigationContainer
 * therefore return the same object.
 */
package com.cydevia.groz.mygrozbeckert.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cydevia.groz.mygrozbeckert.R;

public final class GbToolbarItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * The same object as rootView, not a separate child, so listeners or layout changes set here
   * apply to the whole item.
   */
  @NonNull
  public final RelativeLayout bottomNavigationContainer;

  @NonNull
  public final ImageView gbToolbarIcon;

  @NonNull
  public final TextView gbToolbarIconTitle;

  private GbToolbarItemBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout bottomNavigationContainer, @NonNull ImageView gbToolbarIcon,
      @NonNull TextView gbToolbarIconTitle) {
    this.rootView = rootView;
    this.bottomNavigationContainer = bottomNavigationContainer;
    this.gbToolbarIcon = gbToolbarIcon;
    this.gbToolbarIconTitle = gbToolbarIconTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GbToolbarItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GbToolbarItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached so that bind receives the item root itself. A true attachToParent then
    // adds it to parent, which must not be null in that case.
    View root = inflater.inflate(R.layout.gb_toolbar_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GbToolbarItemBinding bind(@NonNull View rootView) {
    // The root view itself is the navigation container.
    RelativeLayout bottomNavigationContainer = (RelativeLayout) rootView;

    int id;
    // The icon is checked before the title, so if both are missing the error names the icon's ID.
    missingId: {
      id = R.id.gb_toolbar_icon;
      ImageView gbToolbarIcon = ViewBindings.findChildViewById(rootView, id);
      if (gbToolbarIcon == null) {
        break missingId;
      }

      id = R.id.gb_toolbar_icon_title;
      TextView gbToolbarIconTitle = ViewBindings.findChildViewById(rootView, id);
      if (gbToolbarIconTitle == null) {
        break missingId;
      }

      // The root is passed twice, once as the root and once as the navigation container, matching
      // the cast taken before the lookups.
      return new GbToolbarItemBinding((RelativeLayout) rootView, bottomNavigationContainer,
          gbToolbarIcon, gbToolbarIconTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
