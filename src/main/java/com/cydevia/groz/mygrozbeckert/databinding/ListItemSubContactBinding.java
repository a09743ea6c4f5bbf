/*
 * Binds the list_item_sub_contact layout: a LinearLayout root holding a title plus five contact
 * channels (fax, mail, mobile, phone and website). Each channel is a TextView paired with its own
 * LinearLayout container, so the row and its text are reachable as separate fields. inflate
 * creates the view and passes it to bind, which resolves all eleven children by id, one after
 * another, and throws on the first miss. As a result, every field of a constructed binding is set.
 */
package com.cydevia.groz.mygrozbeckert.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cydevia.groz.mygrozbeckert.R;

public final class ListItemSubContactBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Holds the text for the fax channel; the LinearLayout that wraps it is held separately in the
   * next field.
   */
  @NonNull
  public final TextView listItemSubcontactFax;

  /**
   * This is the container around the fax text, distinct from the TextView, so the whole row can be
   * addressed on its own.
   */
  @NonNull
  public final LinearLayout listItemSubcontactFaxContainer;

  @NonNull
  public final TextView listItemSubcontactMail;

  @NonNull
  public final LinearLayout listItemSubcontactMailContainer;

  @NonNull
  public final TextView listItemSubcontactMobile;

  @NonNull
  public final LinearLayout listItemSubcontactMobileContainer;

  @NonNull
  public final TextView listItemSubcontactPhone;

  @NonNull
  public final LinearLayout listItemSubcontactPhoneContainer;

  /**
   * The title is the only text view here without a matching container field.
   */
  @NonNull
  public final TextView listItemSubcontactTitle;

  @NonNull
  public final TextView listItemSubcontactWebsite;

  @NonNull
  public final LinearLayout listItemSubcontactWebsiteContainer;

  /**
   * The arguments are positional and ordered by id name, matching the lookup order in bind.
   * Several of them share a type, so swapping two TextView or two LinearLayout arguments would
   * still compile but would bind the wrong views.
   */
  private ListItemSubContactBinding(@NonNull LinearLayout rootView,
      @NonNull TextView listItemSubcontactFax,
      @NonNull LinearLayout listItemSubcontactFaxContainer,
      @NonNull TextView listItemSubcontactMail,
      @NonNull LinearLayout listItemSubcontactMailContainer,
      @NonNull TextView listItemSubcontactMobile,
      @NonNull LinearLayout listItemSubcontactMobileContainer,
      @NonNull TextView listItemSubcontactPhone,
      @NonNull LinearLayout listItemSubcontactPhoneContainer,
      @NonNull TextView listItemSubcontactTitle,
      @NonNull TextView listItemSubcontactWebsite,
      @NonNull LinearLayout listItemSubcontactWebsiteContainer) {
    this.rootView = rootView;
    this.listItemSubcontactFax = listItemSubcontactFax;
    this.listItemSubcontactFaxContainer = listItemSubcontactFaxContainer;
    this.listItemSubcontactMail = listItemSubcontactMail;
    this.listItemSubcontactMailContainer = listItemSubcontactMailContainer;
    this.listItemSubcontactMobile = listItemSubcontactMobile;
    this.listItemSubcontactMobileContainer = listItemSubcontactMobileContainer;
    this.listItemSubcontactPhone = listItemSubcontactPhone;
    this.listItemSubcontactPhoneContainer = listItemSubcontactPhoneContainer;
    this.listItemSubcontactTitle = listItemSubcontactTitle;
    this.listItemSubcontactWebsite = listItemSubcontactWebsite;
    this.listItemSubcontactWebsiteContainer = listItemSubcontactWebsiteContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemSubContactBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and leaves the view detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemSubContactBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching happens by hand afterwards, so parent must be non-null when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.list_item_sub_contact, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemSubContactBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    // There are eleven sequential checks, and each one sets id first. For example, if only the
    // website container is missing, the ten earlier lookups succeed and the message names
    // list_item_subcontact_website_container.
    missingId: {
      id = R.id.list_item_subcontact_fax;
      TextView listItemSubcontactFax = ViewBindings.findChildViewById(rootView, id);
      if (listItemSubcontactFax == null) {
        break missingId;
      }

      id = R.id.list_item_subcontact_fax_container;
      // findChildViewById returns a generic type, so a view of another class under this id fails
      // with ClassCastException at this assignment, not inside the lookup.
      LinearLayout listItemSubcontactFaxContainer = ViewBindings.findChildViewById(rootView, id);
      if (listItemSubcontactFaxContainer == null) {
        break missingId;
      }

      id = R.id.list_item_subcontact_mail;
      TextView listItemSubcontactMail = ViewBindings.findChildViewById(rootView, id);
      if (listItemSubcontactMail == null) {
        break missingId;
      }

      id = R.id.list_item_subcontact_mail_container;
      LinearLayout listItemSubcontactMailContainer = ViewBindings.findChildViewById(rootView, id);
      if (listItemSubcontactMailContainer == null) {
        break missingId;
      }

      id = R.id.list_item_subcontact_mobile;
      TextView listItemSubcontactMobile = ViewBindings.findChildViewById(rootView, id);
      if (listItemSubcontactMobile == null) {
        break missingId;
      }

      id = R.id.list_item_subcontact_mobile_container;
      LinearLayout listItemSubcontactMobileContainer = ViewBindings.findChildViewById(rootView, id);
      if (listItemSubcontactMobileContainer == null) {
        break missingId;
      }

      id = R.id.list_item_subcontact_phone;
      TextView listItemSubcontactPhone = ViewBindings.findChildViewById(rootView, id);
      if (listItemSubcontactPhone == null) {
        break missingId;
      }

      id = R.id.list_item_subcontact_phone_container;
      LinearLayout listItemSubcontactPhoneContainer = ViewBindings.findChildViewById(rootView, id);
      if (listItemSubcontactPhoneContainer == null) {
        break missingId;
      }

      id = R.id.list_item_subcontact_title;
      TextView listItemSubcontactTitle = ViewBindings.findChildViewById(rootView, id);
      if (listItemSubcontactTitle == null) {
        break missingId;
      }

      id = R.id.list_item_subcontact_website;
      TextView listItemSubcontactWebsite = ViewBindings.findChildViewById(rootView, id);
      if (listItemSubcontactWebsite == null) {
        break missingId;
      }

      id = R.id.list_item_subcontact_website_container;
      LinearLayout listItemSubcontactWebsiteContainer = ViewBindings.findChildViewById(rootView, id);
      if (listItemSubcontactWebsiteContainer == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast to succeed, and the arguments must keep the
      // constructor's order.
      return new ListItemSubContactBinding((LinearLayout) rootView, listItemSubcontactFax,
          listItemSubcontactFaxContainer, listItemSubcontactMail,
          listItemSubcontactMailContainer, listItemSubcontactMobile,
          listItemSubcontactMobileContainer, listItemSubcontactPhone,
          listItemSubcontactPhoneContainer, listItemSubcontactTitle,
          listItemSubcontactWebsite, listItemSubcontactWebsiteContainer);
    }
    // The failing id is turned into its resource name so the message identifies the absent view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
