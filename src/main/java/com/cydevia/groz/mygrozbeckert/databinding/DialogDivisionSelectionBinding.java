/*
 * Holds typed references to the views of the division selection dialog layout: a linear root, six
 * radio buttons and an OK button. A caller either uses an inflate overload, which builds the view
 * tree from the layout and hands its root to bind, or calls bind on a root it already has. bind
 * looks up every child by id and reaches the private constructor only when all seven are found, so
 * each public field is set once and is never null afterwards.
 */
package com.cydevia.groz.mygrozbeckert.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cydevia.groz.mygrozbeckert.R;

public final class DialogDivisionSelectionBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind casts the given root to LinearLayout, so a root of any other type
   * fails with a ClassCastException before a binding exists.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RadioButton dialogDivisionSelectionCarding;

  @NonNull
  public final RadioButton dialogDivisionSelectionFelting;

  @NonNull
  public final RadioButton dialogDivisionSelectionKnitting;

  /**
   * The only child that is not a radio button, yet bind requires it like the others, so the dialog
   * cannot be bound without it.
   */
  @NonNull
  public final Button dialogDivisionSelectionOkBtn;

  @NonNull
  public final RadioButton dialogDivisionSelectionSewing;

  @NonNull
  public final RadioButton dialogDivisionSelectionTufting;

  @NonNull
  public final RadioButton dialogDivisionSelectionWeaving;

  private DialogDivisionSelectionBinding(@NonNull LinearLayout rootView,
      @NonNull RadioButton dialogDivisionSelectionCarding,
      @NonNull RadioButton dialogDivisionSelectionFelting,
      @NonNull RadioButton dialogDivisionSelectionKnitting,
      @NonNull Button dialogDivisionSelectionOkBtn,
      @NonNull RadioButton dialogDivisionSelectionSewing,
      @NonNull RadioButton dialogDivisionSelectionTufting,
      @NonNull RadioButton dialogDivisionSelectionWeaving) {
    this.rootView = rootView;
    this.dialogDivisionSelectionCarding = dialogDivisionSelectionCarding;
    this.dialogDivisionSelectionFelting = dialogDivisionSelectionFelting;
    this.dialogDivisionSelectionKnitting = dialogDivisionSelectionKnitting;
    this.dialogDivisionSelectionOkBtn = dialogDivisionSelectionOkBtn;
    this.dialogDivisionSelectionSewing = dialogDivisionSelectionSewing;
    this.dialogDivisionSelectionTufting = dialogDivisionSelectionTufting;
    this.dialogDivisionSelectionWeaving = dialogDivisionSelectionWeaving;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attaching, so the inflater has no container from which to build
   * layout parameters for the root.
   */
  @NonNull
  public static DialogDivisionSelectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogDivisionSelectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout parameters for the root;
    // attaching is left to the next step, which needs a non-null parent whenever attachToParent is
    // true.
    View root = inflater.inflate(R.layout.dialog_division_selection, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Both inflate paths end in bind, so a layout missing a required id fails the same way here as
    // when a caller binds its own root.
    return bind(root);
  }

  @NonNull
  public static DialogDivisionSelectionBinding bind(@NonNull View rootView) {
    // Each required child view is looked up in turn; the first missing one is reported.
    int id;
    missingId: {
      // id is reassigned before each lookup so that after a break it still names the view that was
      // not found; if carding and felting resolve but knitting does not, the message carries the
      // knitting resource name.
      id = R.id.dialog_division_selection_carding;
      RadioButton dialogDivisionSelectionCarding = ViewBindings.findChildViewById(rootView, id);
      if (dialogDivisionSelectionCarding == null) {
        break missingId;
      }

      id = R.id.dialog_division_selection_felting;
      RadioButton dialogDivisionSelectionFelting = ViewBindings.findChildViewById(rootView, id);
      if (dialogDivisionSelectionFelting == null) {
        break missingId;
      }

      id = R.id.dialog_division_selection_knitting;
      RadioButton dialogDivisionSelectionKnitting = ViewBindings.findChildViewById(rootView, id);
      if (dialogDivisionSelectionKnitting == null) {
        break missingId;
      }

      id = R.id.dialog_division_selection_ok_btn;
      Button dialogDivisionSelectionOkBtn = ViewBindings.findChildViewById(rootView, id);
      if (dialogDivisionSelectionOkBtn == null) {
        break missingId;
      }

      id = R.id.dialog_division_selection_sewing;
      RadioButton dialogDivisionSelectionSewing = ViewBindings.findChildViewById(rootView, id);
      if (dialogDivisionSelectionSewing == null) {
        break missingId;
      }

      id = R.id.dialog_division_selection_tufting;
      RadioButton dialogDivisionSelectionTufting = ViewBindings.findChildViewById(rootView, id);
      if (dialogDivisionSelectionTufting == null) {
        break missingId;
      }

      id = R.id.dialog_division_selection_weaving;
      RadioButton dialogDivisionSelectionWeaving = ViewBindings.findChildViewById(rootView, id);
      if (dialogDivisionSelectionWeaving == null) {
        break missingId;
      }

      return new DialogDivisionSelectionBinding((LinearLayout) rootView,
          dialogDivisionSelectionCarding, dialogDivisionSelectionFelting,
          dialogDivisionSelectionKnitting, dialogDivisionSelectionOkBtn,
          dialogDivisionSelectionSewing, dialogDivisionSelectionTufting,
          dialogDivisionSelectionWeaving);
    }
    // Reached only through a break; getResourceName turns the numeric id into its full package,
    // type and entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
