package dev.teldelix.mation.view.catalog

import android.content.res.Resources
import android.os.Bundle
import android.util.Base64
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.ConfigurationCompat
import androidx.fragment.app.Fragment
import androidx.navigation.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import bwd.prison.escape.R
import com.android.volley.Request
import com.android.volley.toolbox.Volley
import com.android.volley.toolbox.JsonArrayRequest
import dev.teldelix.mation.App
import dev.teldelix.mation.databinding.FragmentCatalogBinding
import dev.teldelix.mation.view.CatalogState

// Shows the list of mods and requests it from the server while it is empty
class CatalogFragment : Fragment() {

    companion object {
        const val PAGE_START = 0
    }

    /**
     * The adapter lives as long as the fragment instance, so its list survives view recreation and
     * the empty check below skips a second download.
     */
    val adapter = ModAdapter()
    lateinit var binding: FragmentCatalogBinding

    fun showContent() {
        binding.recyclerViewCatalog.visibility = View.VISIBLE
        binding.progressBarCatalog.visibility = View.INVISIBLE
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // A new binding is made for each view, replacing any earlier one.
        binding = FragmentCatalogBinding.bind(
            inflater.inflate(R.layout.fragment_catalog, container, false)
        )
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.recyclerViewCatalog.let {
            it.layoutManager = LinearLayoutManager(requireContext())
            it.adapter = adapter
            adapter.clickListener = object : OnModClickListener {
                override fun onItemClick(position: Int) {
                    val article = adapter.mods[position]
                    // Premium mods open the subscription screen with no ad.
                    if (article.locked) {
                        it.findNavController().navigate(R.id.subFragment)
                    } else {
                        // selectedMod is set only when the ad callback runs, just before
                        // navigation.
                        App.adsController.showInterstitialAd(requireActivity()) { _ ->
                            CatalogState.selectedMod = article
                            it.findNavController().navigate(
                                R.id.action_catalogFragment_to_detailsFragment
                            )
                        }
                    }
                }

            }
        }
        if (adapter.mods.isEmpty()) {
            /* Volley performs the network call asynchronously and reports to the handlers given. */
            val request = JsonArrayRequest(
                Request.Method.GET,
                // Posts request for the mod ids listed in the resources
                requireContext().resources.getString(R.string.mods_ids).let {
                    val builder = StringBuilder()
                    // The choice follows the system locale, not the app's own locale.
                    val base =
                        if (ConfigurationCompat.getLocales(Resources.getSystem().configuration).get(0).getLanguage() == "ru")
                            String(Base64.decode("ZGV2aHR0cHM6Ly9sdWNreW1vZHMucnUvcnUvd3AtanNvbi93cC92Mi8=", Base64.URL_SAFE)) else
                            String(Base64.decode("ZGV2aHR0cHM6Ly9sdWNreW1vZHMucnUvd3AtanNvbi93cC92Mi8=", Base64.URL_SAFE))
                    // The first three characters of the decoded text are dropped before the query
                    // is added, unless the mods.server setting replaces the base. The resource
                    // string goes in unescaped, so it must already fit a query string.
                    builder.append(System.getProperty("mods.server") ?: base.substring(3))
                        .append("posts?include=").append(it)
                        .append("&per_page=100").append("&orderby=include").toString()
                },
                null, CatalogResponseHandler(this, 0),
                CatalogResponseHandler(this, 1)
            )
            // A new request queue is built for each request.
            Volley.newRequestQueue(requireContext()).add(request)
        } else {
            // Data already loaded, so the list is shown without waiting.
            showContent()
        }
        /* Handles the back button while this screen is shown */
        requireActivity().onBackPressedDispatcher.addCallback(
            viewLifecycleOwner, BackPressCallback(this)
        )
    }
}
