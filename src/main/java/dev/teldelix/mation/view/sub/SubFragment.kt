/*
 * Subscription offer screen that shows the price and billing period and lets the user subscribe or
 * dismiss, closing itself through closeAndNavigate. A purchase is handed to the monetization
 * controller with PurchaseCallback for success and PopBackCallback for the other outcome, and both
 * end in closeAndNavigate.
 */
package dev.teldelix.mation.view.sub

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import bwd.prison.escape.R
import dev.teldelix.mation.App
import dev.teldelix.mation.databinding.FragmentSubBinding
import dev.teldelix.mation.sub.BillingUtils

class SubFragment : Fragment() {

    companion object {
        /**
         * Shared across all instances, so only the first close after process start also opens the
         * catalog; later closes just pop back.
         */
        var showRedirect = true

        internal fun closeAndNavigate(fragment: SubFragment) {
            fragment.findNavController().popBackStack()
            if (showRedirect) {
                showRedirect = false
                fragment.findNavController().navigate(R.id.catalogFragment)
            }
        }
    }

    private var _binding: FragmentSubBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; any access outside that window throws.
     */
    private val binding get() = _binding!!

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentSubBinding.inflate(inflater, null, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.textViewDisclaimer.text =
            String.format(
                getString(R.string.disclaimer_text),
                BillingUtils.skuDetails?.price ?: "",
                (BillingUtils.skuDetails?.subscriptionPeriod ?: "").let { period ->
                    if (period.isEmpty()) {
                        return@let ""
                    }
                    val periodType = period.last()
                    val periodValue =
                        period.substring(1, period.length - 1).toInt()
                    when (periodType) {
                        'D' -> requireContext().resources.getQuantityString(
                            R.plurals.day,
                            periodValue
                        )
                        'W' -> requireContext().resources.getQuantityString(
                            R.plurals.week,
                            periodValue
                        )
                        'M' -> requireContext().resources.getQuantityString(
                            R.plurals.month,
                            periodValue
                        )
                        'Y' -> requireContext().resources.getQuantityString(
                            R.plurals.year,
                            periodValue
                        )
                        else -> ""
                    }.let {
                        // Counts above 1 get a prefix, so P3M becomes 3 followed by the month
                        // plural for 3, while P1M gives only the singular unit.
                        if (periodValue > 1) {
                            "$periodValue $it"
                        } else {
                            it
                        }
                    }
                }
            )
        binding.imageViewSubCancel.setOnClickListener {
            closeAndNavigate(this)
        }
        binding.buttonSubscribe.setOnClickListener {
            // If the purchase flow cannot be started, launchPurchase returns false and the screen
            // closes at once.
            if (!App.monetizationController.launchPurchase(
                    requireActivity(),
                    PurchaseCallback(this),
                    PopBackCallback(this)
                )
            ) {
                closeAndNavigate(this)
            }
        }
    }
}
