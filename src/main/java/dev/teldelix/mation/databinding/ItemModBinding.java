/*
 * Binds an item layout: a download MaterialButton, a CardView, an ImageView, a TextView named
 * layoutPremiumMod and a title TextView, all under a ConstraintLayout root. Only bind creates
 * instances, since the constructor is private. bind resolves five ids in a fixed order and stops
 * at the first one absent, so callers get either a binding with every field set or an exception.
 */
package dev.teldelix.mation.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import bwd.prison.escape.R;
import com.google.android.material.button.MaterialButton;

public final class ItemModBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton buttonModItemDownload;

  @NonNull
  public final CardView cardViewImageHolder;

  @NonNull
  public final ImageView imageViewModItemPicture;

  @NonNull
  public final TextView layoutPremiumMod;

  @NonNull
  public final TextView textViewModItemTitle;

  private ItemModBinding(@NonNull ConstraintLayout rootView, @NonNull MaterialButton buttonModItemDownload, @NonNull CardView cardViewImageHolder, @NonNull ImageView imageViewModItemPicture, @NonNull TextView layoutPremiumMod, @NonNull TextView textViewModItemTitle) {
    this.rootView = rootView;
    this.buttonModItemDownload = buttonModItemDownload;
    this.cardViewImageHolder = cardViewImageHolder;
    this.imageViewModItemPicture = imageViewModItemPicture;
    this.layoutPremiumMod = layoutPremiumMod;
    this.textViewModItemTitle = textViewModItemTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * bind does not inflate anything; the caller passes a root view that is already inflated.
   */
  @NonNull
  public static ItemModBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.buttonModItemDownload;
      MaterialButton buttonModItemDownload = ViewBindings.findChildViewById(rootView, id);
      if (buttonModItemDownload == null) {
        break missingId;
      }

      id = R.id.cardViewImageHolder;
      CardView cardViewImageHolder = ViewBindings.findChildViewById(rootView, id);
      if (cardViewImageHolder == null) {
        break missingId;
      }

      id = R.id.imageViewModItemPicture;
      ImageView imageViewModItemPicture = ViewBindings.findChildViewById(rootView, id);
      if (imageViewModItemPicture == null) {
        break missingId;
      }

      // layoutPremiumMod is required like the others. A layout without it makes bind throw rather
      // than return a binding with a null field.
      id = R.id.layoutPremiumMod;
      TextView layoutPremiumMod = ViewBindings.findChildViewById(rootView, id);
      if (layoutPremiumMod == null) {
        break missingId;
      }

      id = R.id.textViewModItemTitle;
      TextView textViewModItemTitle = ViewBindings.findChildViewById(rootView, id);
      if (textViewModItemTitle == null) {
        break missingId;
      }

      // This line runs only when all five lookups returned views. The root cast throws
      // ClassCastException for any root other than a ConstraintLayout.
      return new ItemModBinding((ConstraintLayout) rootView, buttonModItemDownload, cardViewImageHolder, imageViewModItemPicture, layoutPremiumMod, textViewModItemTitle);
    }
    // id holds whichever lookup failed. For example, if only textViewModItemTitle is absent, the
    // four earlier views were found and the title's name is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
