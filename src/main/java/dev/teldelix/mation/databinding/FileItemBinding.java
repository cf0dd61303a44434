/*
 * Binds one file row: the CardView root and its file-name TextView, both passed to the public
 * constructor. getRoot returns the card itself, since the card is the row's root.
 */
package dev.teldelix.mation.databinding;

import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

public final class FileItemBinding implements ViewBinding {
  @NonNull
  public final CardView cardContainer;

  @NonNull
  public final TextView textViewFileName;

  public FileItemBinding(@NonNull CardView cardContainer,
      @NonNull TextView textViewFileName) {
    this.cardContainer = cardContainer;
    this.textViewFileName = textViewFileName;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return cardContainer;
  }
}
