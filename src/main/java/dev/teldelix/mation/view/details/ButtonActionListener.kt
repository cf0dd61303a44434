/*
 * Routes clicks on the details screen: action 0 returns to the catalog, and any other action reads
 * the clicked button's label to choose the next step. The label acts as the state, moving from
 * download to unpack to install to play as DownloadCallback and the DetailsFragment animations
 * relabel the button. Apart from the permission request, each step is handed to
 * App.adsController.showInterstitialAd with the activity and a handler object built on the
 * fragment.
 */
package dev.teldelix.mation.view.details

import android.Manifest
import android.content.pm.PackageManager
import android.view.View
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.navigation.fragment.findNavController
import bwd.prison.escape.R
import com.google.android.material.button.MaterialButton
import dev.teldelix.mation.App

/**
 * The action is fixed when the listener is built: DetailsFragment passes 0 for the cancel icon and
 * 1 for the main button.
 */
class ButtonActionListener(private val fragment: DetailsFragment, private val action: Int) : View.OnClickListener {
    override fun onClick(buttonView: View?) {
        with(fragment) {
            when (action) {
                0 -> { findNavController().navigate(R.id.action_detailsFragment_to_catalogFragment) }

                else -> {

                    // Any action other than 0 needs a MaterialButton as the clicked view,
                    // otherwise this cast throws ClassCastException.
                    val buttonText = (buttonView as MaterialButton).text

                    // A label that matches none of the four strings does nothing.
                    when {
                        buttonText == getString(R.string.download) -> {
                            if (ContextCompat.checkSelfPermission(
                                    requireActivity(),
                                    Manifest.permission.READ_EXTERNAL_STORAGE
                                ) != PackageManager.PERMISSION_GRANTED
                                && ContextCompat.checkSelfPermission(
                                    requireActivity(),
                                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                                ) != PackageManager.PERMISSION_GRANTED
                            ) {
                                // Request code 1 reaches the activity's
                                // onRequestPermissionsResult. This click shows no ad and starts no
                                // step, so the user has to click again once permission is granted.
                                ActivityCompat.requestPermissions(
                                    requireActivity(),
                                    arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE),
                                    1
                                )
                            } else {
                                App.adsController.showInterstitialAd(
                                    requireActivity(),
                                    ShowFilesDialog(this)
                                )
                            }
                        }
                        buttonText == getString(R.string.unpack) -> {

                            App.adsController.showInterstitialAd(
                                requireActivity(),
                                ResetProgressAndUnpack(this)
                            )

                        }
                        buttonText == getString(R.string.install) -> {

                            App.adsController.showInterstitialAd(
                                requireActivity(),
                                ResetProgressAndInstall(this)
                            )
                        }
                        buttonText == getString(R.string.play) -> {

                            App.adsController.showInterstitialAd(
                                requireActivity(),
                                OpenPackInChooser(this)
                            )
                        }
                    }
                }
            }
        }
    }
}
