/*
 * Handles the Volley catalog request. A successful JSON array is parsed by Gson into server
 * models, and each model is converted to an Article. The list is saved in CatalogState and
 * appended to the fragment's adapter before content is shown. On error only showContent is called,
 * so the adapter keeps what it had.
 */
package dev.teldelix.mation.view.catalog;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;

import org.json.JSONArray;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import dev.teldelix.mation.entity.Article;
import dev.teldelix.mation.internet.converter.ModConverter;
import dev.teldelix.mation.internet.model.ModServerModel;
import dev.teldelix.mation.view.CatalogState;

public final class CatalogResponseHandler implements Response.Listener<JSONArray>, Response.ErrorListener {

   public final CatalogFragment fragment;

   public CatalogResponseHandler(CatalogFragment fragment, int type) {
      this.fragment = fragment;
   }

   @Override
   public void onResponse(JSONArray response) {
      Collection<ModServerModel> posts = new Gson().fromJson(response.toString(), new ModListTypeToken().getType());
      List<Article> mods = new ArrayList<>();
      for (ModServerModel post : posts) {
         mods.add(ModConverter.INSTANCE.convert(post));
      }
      CatalogState.INSTANCE.setMods(mods);
      // Items are appended, not replaced, so anything already in the adapter stays ahead of them.
      fragment.getAdapter().getMods().addAll(mods);
      fragment.getAdapter().notifyDataSetChanged();
      fragment.showContent();
   }

   @Override
   public void onErrorResponse(VolleyError error) {
      fragment.showContent();
   }
}
