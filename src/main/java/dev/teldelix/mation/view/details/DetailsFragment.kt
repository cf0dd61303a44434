/*
 * Shows one catalog item: its name, a slider of the images found in its HTML description, the
 * description text without those images, a banner and a single main button. The button's label and
 * its visibility, swapped with a progress bar and a percentage text, mark which stage the item has
 * reached. Timed coroutines under the fragment's job move the bar and then relabel the button, and
 * ButtonActionListener reads that label on the next click. The item comes from
 * CatalogState.selectedMod, which must be set before this screen opens. Leaving the screen cancels
 * downloads and clears the shared download state.
 */
package dev.teldelix.mation.view.details

import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.ScrollView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.text.HtmlCompat
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import com.downloader.PRDownloader
import com.google.android.material.button.MaterialButton
import dev.teldelix.mation.App
import dev.teldelix.mation.databinding.DetailsBinding
import dev.teldelix.mation.view.CatalogState
import dev.teldelix.mation.view.TimeWindow
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.jvm.internal.Ref
import java.io.File
import java.util.regex.Pattern
import bwd.prison.escape.R

class DetailsFragment : Fragment() {
    lateinit var binding: DetailsBinding
    /**
     * Created once per fragment instance, so it outlives each view and is refilled in setUpViews.
     */
    val sliderAdapter = ImageSliderAdapter()
    /**
     * Parent job for every progress coroutine launched here, and cancelled in onDestroy. As a
     * SupervisorJob it keeps one failing child from cancelling the others.
     */
    val job = SupervisorJob()

    /**
     * Needs binding, so it runs only after onCreateView. It fills the slider, the description, the
     * click listeners, the download observer and the banner.
     */
    private fun setUpViews() {
        binding.recyclerViewSlider.layoutManager =
            object : LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false) {
                // Swiping does nothing, so the page changes only through the arrow buttons'
                // scrollToPosition calls.
                override fun canScrollHorizontally(): Boolean = false
            }

        // Collect the image URLs from the src attributes of the description HTML
        val imageUrls = LinkedHashSet<String>()
        val srcMatcher = Pattern.compile("src\\s*=\\s*['\"]([^'\"]+)['\"]")
            .matcher(CatalogState.selectedMod!!.description)
        while (srcMatcher.find()) {
            // group(1) is the quoted value, so src="a.png" and src = "a.png" both give a.png.
            val url = srcMatcher.group(1)
            // Adding to the LinkedHashSet keeps each URL once, in the order it first appears.
            imageUrls.add(url)
        }
        // The adapter outlives the view, so a recreated view starts from an empty list.
        sliderAdapter.urls.clear()
        sliderAdapter.urls.addAll(imageUrls)
        binding.recyclerViewSlider.adapter = sliderAdapter

        // The two arrow listeners share this one holder, so previous and next move the same index.
        // It starts at 0, the first image.
        val position = Ref.IntRef()
        binding.recyclerViewSlider.scrollToPosition(position.element)
        binding.imageViewSliderPrevious.setOnClickListener(SliderClickListener(position, this, binding, 0))
        binding.imageViewSliderNext.setOnClickListener(SliderClickListener(position, this, binding, 1))

        var description = CatalogState.selectedMod!!.description
        // This pattern only matches img tags whose src value is in double quotes, with at least
        // one character between "<img" and src. Each match is removed from the text given to
        // fromHtml, leaving the pictures to the slider. If nothing matches, the description is
        // shown unchanged.
        val imgMatcher = Pattern.compile("<img(.+?)src=\"(.+?)\"(.+?)(onload=\"(.+?)\")?([^\"]+?)>").matcher(description)
        while (imgMatcher.find()) {
            description = imgMatcher.replaceAll("")
        }
        binding.textViewDescription.text = HtmlCompat.fromHtml(description, HtmlCompat.FROM_HTML_MODE_COMPACT)

        binding.imageViewCancel.setOnClickListener(ButtonActionListener(this, 0))

        binding.buttonDownload.setOnClickListener(ButtonActionListener(this, 1))

        // Another destination can put a Boolean under "tagDownload" into this back stack entry's
        // saved state. The observer is tied to viewLifecycleOwner, so it stops when the view is
        // destroyed.
        findNavController().currentBackStackEntry?.savedStateHandle?.getLiveData<Boolean>("tagDownload")
            ?.observe(viewLifecycleOwner, DownloadObserver(this))

        App.adsController.showBanner(requireActivity(), binding.frameLayoutBanner)
        { success ->
            if (!success) {
                // GONE, unlike INVISIBLE, frees the banner's space when no ad loads.
                binding.frameLayoutBanner.visibility = View.GONE
            }
        }
    }

    /**
     * Looks up every child by ID by hand and throws NullPointerException naming the first one
     * missing. The root must be a ConstraintLayout for the cast below. binding has to be assigned
     * here, before onViewCreated and setUpViews read it.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_details, container, false).apply {
            val buttonDownload = ViewBindings.findChildViewById<MaterialButton>(this, R.id.buttonDownload)
                ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(R.id.buttonDownload))
            val frameLayoutBanner = ViewBindings.findChildViewById<FrameLayout>(this, R.id.frameLayoutBanner)
                ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(R.id.frameLayoutBanner))
            val imageViewCancel = ViewBindings.findChildViewById<ImageView>(this, R.id.imageViewCancel)
                ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(R.id.imageViewCancel))
            val imageViewSliderNext = ViewBindings.findChildViewById<ImageView>(this, R.id.imageViewSliderNext)
                ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(R.id.imageViewSliderNext))
            val imageViewSliderPrevious = ViewBindings.findChildViewById<ImageView>(this, R.id.imageViewSliderPrevious)
                ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(R.id.imageViewSliderPrevious))
            val progressBarInstalling = ViewBindings.findChildViewById<ProgressBar>(this, R.id.progressBarInstalling)
                ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(R.id.progressBarInstalling))
            val recyclerViewSlider = ViewBindings.findChildViewById<RecyclerView>(this, R.id.recyclerViewSlider)
                ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(R.id.recyclerViewSlider))
            val scrollViewContent = ViewBindings.findChildViewById<ScrollView>(this, R.id.scrollViewContent)
                ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(R.id.scrollViewContent))
            val textViewDescription = ViewBindings.findChildViewById<TextView>(this, R.id.textViewDescription)
                ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(R.id.textViewDescription))
            val textViewModTitleBig = ViewBindings.findChildViewById<TextView>(this, R.id.textViewModTitleBig)
                ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(R.id.textViewModTitleBig))
            val textViewModTitleSmall = ViewBindings.findChildViewById<TextView>(this, R.id.textViewModTitleSmall)
                ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(R.id.textViewModTitleSmall))
            val textViewStatus = ViewBindings.findChildViewById<TextView>(this, R.id.textViewStatus)
                ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(R.id.textViewStatus))

            binding = DetailsBinding(
                this as ConstraintLayout,
                buttonDownload,
                frameLayoutBanner,
                imageViewCancel,
                imageViewSliderNext,
                imageViewSliderPrevious,
                progressBarInstalling,
                recyclerViewSlider,
                scrollViewContent,
                textViewDescription,
                textViewModTitleBig,
                textViewModTitleSmall,
                textViewStatus)
        }
    }

    companion object {

        /**
         * Moves the bar from 0 to max in a random number of steps over a random total time, then
         * shows the button labelled install. For example, with max 100, series 7 and 7000 as the
         * time, it waits 1000 between steps and adds 14 each time: 14, 28, …, 98, then 112 capped
         * to 100, which is 8 updates.
         */
        fun animateUnpackProgress(fragment: DetailsFragment) {
            val progressBar = fragment.binding.progressBarInstalling
            // Total duration of the animation and the number of steps it is split into
            val timeForProgress = TimeWindow.timeRange.random()
            val series = TimeWindow.clockRange.random()
            // Pause between two steps
            val interval = timeForProgress / series
            // Progress added on each step
            val progressInterval = progressBar.max / series

            // Adding fragment.job means job.cancel in onDestroy stops this loop at its next delay.
            val coroutineScope = CoroutineScope(Dispatchers.Main + fragment.job)
            // The delays run on IO, and every change to a view goes back to Main through
            // withContext.
            coroutineScope.launch(Dispatchers.IO) {
                var progress = 0
                while (progress < progressBar.max) {
                    delay(interval)
                    // The floor of 1 keeps progress rising when max is smaller than series and the
                    // integer division gives 0, so the loop still ends.
                    progress += progressInterval.coerceAtLeast(1)
                    // The last step can overshoot, as 112 does in the example, so the value shown
                    // is capped at max.
                    val current = progress.coerceAtMost(progressBar.max)
                    withContext(Dispatchers.Main) { fragment.updateProgress(current) }
                }
                withContext(Dispatchers.Main) {
                    showDownloadButton(fragment)
                    // The new label sends the next click into the install branch of
                    // ButtonActionListener.
                    fragment.binding.buttonDownload.text = fragment.getString(R.string.install)
                }
            }


        }


        /**
         * This is the reverse of showProgress. INVISIBLE keeps the bar's and status text's space
         * in the layout.
         */
        fun showDownloadButton(fragment: DetailsFragment) {
            with(fragment.binding) {

                buttonDownload.visibility = View.VISIBLE

                progressBarInstalling.visibility = View.INVISIBLE
                textViewStatus.visibility = View.INVISIBLE
            }
        }


        /**
         * Works the same way as animateUnpackProgress, but the button ends up labelled play, which
         * leads the next click to the play branch.
         */
        fun animateInstallProgress(fragment: DetailsFragment) {
            val progressBar = fragment.binding.progressBarInstalling
            // Total duration of the animation and the number of steps it is split into
            val timeForProgress = TimeWindow.timeRange.random()
            val series = TimeWindow.clockRange.random()
            // Pause between two steps
            val interval = timeForProgress / series
            // Progress added on each step
            val progressInterval = progressBar.max / series

            val coroutineScope = CoroutineScope(Dispatchers.Main + fragment.job)
            coroutineScope.launch(Dispatchers.IO) {
                var progress = 0
                while (progress < progressBar.max) {
                    delay(interval)
                    progress += progressInterval.coerceAtLeast(1)
                    val current = progress.coerceAtMost(progressBar.max)
                    withContext(Dispatchers.Main) { fragment.updateProgress(current) }
                }
                withContext(Dispatchers.Main) {
                    showDownloadButton(fragment)
                    // After this, a click goes to OpenPackInChooser.
                    fragment.binding.buttonDownload.text = fragment.getString(R.string.play)
                }
            }


        }
    }

    fun getDownloadDir(empty: Boolean): String {
        // From API 30 this uses loadsDir inside the public Downloads folder, emptied and recreated
        // when empty is true (a download starts) and kept as it is otherwise (play opens the
        // downloaded file). Earlier versions use the app's own external Downloads directory as is,
        // and the !! throws when shared storage is unavailable.
        val downloadsPath = if (Build.VERSION.SDK_INT >= 30) {
            Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).path
        } else requireContext().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS)!!.path
        return if (Build.VERSION.SDK_INT >= 30) {
            val file = File(downloadsPath, "loadsDir")
            if (file.exists() && empty) {
                file.deleteRecursively()
                file.mkdir()
            } else {
                file.mkdir()
            }
            // The .nomedia marker tells Android's media scanner to skip this folder. createNewFile
            // just returns false when the marker already exists.
            File(file, ".nomedia").createNewFile()
            file.path
        } else downloadsPath
    }

    /**
     * One tick of imitateUnpackingProcess in this fragment's job, with delay and step drawn as
     * the companion draws them.
     */
    fun animateUnpackProgress() = launchTick(::imitateUnpackingProcess)

    /**
     * One tick of imitateInstallingProcess, drawn the same way.
     */
    fun animateInstallProgress() = launchTick(::imitateInstallingProcess)

    /**
     * Draws series, interval and step as the companion does, with step already at least 1. It then
     * runs the given tick once on Main under this fragment's job, so onDestroy cancels it.
     */
    private fun launchTick(tick: suspend (Long, DetailsFragment, ProgressBar, Int) -> Unit) {
        val progressBar = binding.progressBarInstalling
        val series = TimeWindow.clockRange.random()
        val interval = TimeWindow.timeRange.random() / series
        val step = (progressBar.max / series).coerceAtLeast(1)
        CoroutineScope(Dispatchers.Main + job).launch { tick(interval, this@DetailsFragment, progressBar, step) }
    }

    fun showDownloadButton() = showDownloadButton(this)

    /**
     * Hides the button and shows the bar and percentage text in its place.
     */
    fun showProgress() = with(binding) {

        buttonDownload.visibility = View.INVISIBLE
        progressBarInstalling.visibility = View.VISIBLE
        textViewStatus.visibility = View.VISIBLE

    }

    /**
     * Touches views, so callers on other threads reach it through withContext(Dispatchers.Main). A
     * progress of 42 shows as "42%".
     */
    fun updateProgress(progress: Int) {
        with(binding) {
            progressBarInstalling.progress = progress
            textViewStatus.text = "${progress}%"
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The !! throws if no item was selected before navigating here.
        val selectedMod = CatalogState.selectedMod!!
        binding.textViewModTitleSmall.text = selectedMod.name
        binding.textViewModTitleBig.text = selectedMod.name
        setUpViews()

    }

    /**
     * Runs when the fragment itself is destroyed, not just its view. It clears the shared
     * CatalogState so the next details screen starts with no download running or file kept. A
     * cancelled job cannot launch new coroutines, so this has to be the fragment's last use of it.
     */
    override fun onDestroy() {
        // Cancel every download that is still running
        PRDownloader.cancelAll()
        CatalogState.isDownloading = false
        CatalogState.downloadedFile = null
        job.cancel()
        super.onDestroy()

    }
}
