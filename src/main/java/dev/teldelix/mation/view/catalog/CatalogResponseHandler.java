package dev.teldelix.mation.view.catalog;

import com.android.volley.p;

public final class CatalogResponseHandler implements p.b, p.a {

   public final CatalogFragment fragment;

   public CatalogResponseHandler(CatalogFragment fragment, int type) {
      this.fragment = fragment;
   }
}
