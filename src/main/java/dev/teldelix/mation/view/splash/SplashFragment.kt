/*
 * Shows a splash screen with a logo chosen by locale and a progress bar, then moves on to the
 * catalog or the subscription screen. Two independent paths start in onViewCreated: the progress
 * animation, and a wait for the premium status followed by an open-ad request. Each path sets its
 * own flag when it finishes and calls navigateIfReady, so whichever path finishes second performs
 * the navigation.
 */
package dev.teldelix.mation.view.splash

import android.content.res.Resources
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.ConfigurationCompat
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import bwd.prison.escape.R
import dev.teldelix.mation.App
import dev.teldelix.mation.databinding.FragmentSplashBinding
import dev.teldelix.mation.other.ProgressBarLoader
import dev.teldelix.mation.other.doTask
import dev.teldelix.mation.sub.PremiumState
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay

class SplashFragment : Fragment() {

    companion object {
        init {
            // The drawn value is not used.
            (4850L..6080L).random()
        }

        /**
         * Navigates only when both flags are set and the fragment is still visible. A null premium
         * status counts as not premium and leads to the subscription screen.
         */
        internal fun navigateIfReady(fragment: SplashFragment) {
            if (fragment.progressDone && fragment.adsDone && fragment.isVisible) {
                if (PremiumState.isPremium == true) {
                    fragment.findNavController().navigate(R.id.catalogFragment)
                } else {
                    fragment.findNavController().navigate(R.id.subFragment)
                }
            }
        }
    }

    private lateinit var binding: FragmentSplashBinding

    private val job = Job()

    private var progressDone = false
    private var adsDone = false

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentSplashBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroy() {
        job.cancel()
        super.onDestroy()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Uses the device's first system locale rather than the app's, so a device set to Russian
        // gets logo_ru and every other language gets logo_en.
        val resourceId =
            when (ConfigurationCompat.getLocales(Resources.getSystem().configuration)[0]!!.language) {
                "ru" -> R.drawable.logo_ru
                else -> R.drawable.logo_en
            }
        binding.imageViewLogo.setImageResource(resourceId)
        ProgressBarLoader().doProgress(
            onProgress = { progress ->
                binding.progressBarSplash.progress = progress
            },
            onFinish = {
                progressDone = true
                navigateIfReady(this)
            }
        )
        doTask(
            {
                // Polls every 100 ms until the premium status is known. The next block reads it
                // with !!, so that block depends on this loop ending first.
                while (PremiumState.isPremium == null) {
                    delay(100)
                }
            },
            {
                App.adsController.setAdsEnabled(!PremiumState.isPremium!!)
                App.adsController.askOpenAdAndWait(requireActivity(), 3100) {
                    adsDone = true
                    navigateIfReady(this)
                }
            }
        )
    }
}
