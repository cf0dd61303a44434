/*
 * Forwards a row click to the mod click listener with the holder's position, read at click time so
 * moves since binding are reflected. Both branches of the type switch do the same, and a null
 * listener makes the click a no-op.
 */
package dev.teldelix.mation.view.catalog;

import android.view.View;

public final class ItemClickListener implements View.OnClickListener {
      public final OnModClickListener listener;
      public final ModAdapter.ModViewHolder holder;
      public final int type;

      public ItemClickListener(OnModClickListener listener, ModAdapter.ModViewHolder holder, int type) {
         this.type = type;
         this.listener = listener;
         this.holder = holder;
      }

      @Override
      public void onClick(View v) {
         switch (type) {
            case 0:{
            if (listener != null) {
               // getAdapterPosition gives RecyclerView.NO_POSITION (-1) when the holder is no
               // longer bound to a position.
               listener.onItemClick(holder.getAdapterPosition());
               }
               break;
            }
            default:{
            if (listener != null) {
               listener.onItemClick(holder.getAdapterPosition());
            }
               break;
            }
         }
      }
}
