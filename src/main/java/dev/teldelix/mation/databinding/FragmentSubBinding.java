/*
 * Binds the fragment_sub layout: a MaterialButton, an ImageView and a TextView under a
 * ConstraintLayout root. inflate creates the view tree and passes its root to bind. bind resolves
 * the three ids in order and either returns a binding or throws, naming the first id it could not
 * find.
 */
package dev.teldelix.mation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import bwd.prison.escape.R;
import com.google.android.material.button.MaterialButton;

public final class FragmentSubBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton buttonSubscribe;

  @NonNull
  public final ImageView imageViewSubCancel;

  @NonNull
  public final TextView textViewDisclaimer;

  private FragmentSubBinding(@NonNull ConstraintLayout rootView, @NonNull MaterialButton buttonSubscribe, @NonNull ImageView imageViewSubCancel, @NonNull TextView textViewDisclaimer) {
    this.rootView = rootView;
    this.buttonSubscribe = buttonSubscribe;
    this.imageViewSubCancel = imageViewSubCancel;
    this.textViewDisclaimer = textViewDisclaimer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSubBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The inflated root, not the parent, is what goes to bind, because inflating with false never
    // attaches it.
    View root = inflater.inflate(R.layout.fragment_sub, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSubBinding bind(@NonNull View rootView) {
    // id is declared outside the labelled block so that its last value survives the break and can
    // be turned into a name.
    int id;
    missingId: {
      id = R.id.buttonSubscribe;
      // Lookup order decides which id is reported: if both the button and the cancel image are
      // missing, only the button's id is named.
      MaterialButton buttonSubscribe = ViewBindings.findChildViewById(rootView, id);
      if (buttonSubscribe == null) {
        break missingId;
      }

      id = R.id.imageViewSubCancel;
      ImageView imageViewSubCancel = ViewBindings.findChildViewById(rootView, id);
      if (imageViewSubCancel == null) {
        break missingId;
      }

      id = R.id.textViewDisclaimer;
      TextView textViewDisclaimer = ViewBindings.findChildViewById(rootView, id);
      if (textViewDisclaimer == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout here, after all three lookups have succeeded; a root
      // of another type throws ClassCastException.
      return new FragmentSubBinding((ConstraintLayout) rootView, buttonSubscribe, imageViewSubCancel, textViewDisclaimer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // NullPointerException is unchecked, so callers need no try. The message ends with the full
    // resource name that getResourceName returns.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
