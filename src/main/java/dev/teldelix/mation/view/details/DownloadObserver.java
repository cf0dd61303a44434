/*
 * Starts a download when the observed value becomes true. PRDownloader fetches the selected link's
 * URL into the fragment's download directory, naming the file by the link's title. Percentage
 * progress goes to the fragment and the outcome goes to DownloadCallback.
 */
package dev.teldelix.mation.view.details;

import androidx.lifecycle.Observer;

import com.downloader.PRDownloader;

import dev.teldelix.mation.entity.Link;
import dev.teldelix.mation.view.CatalogState;

public final class DownloadObserver implements Observer<Boolean> {

   public final DetailsFragment fragment;

   public DownloadObserver(DetailsFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public void onChanged(Boolean shouldDownload) {
      if (shouldDownload && !CatalogState.isDownloading && CatalogState.selectedDetails != null) {
         // The flag is set before the download starts, so another true emission while it runs is
         // ignored.
         CatalogState.isDownloading = true;
         Link itemDetails = CatalogState.selectedDetails;
         String downloadUrl = itemDetails.getUrl();
         fragment.updateProgress(0);
         fragment.showProgress();
         // Progress is a whole percent from long integer division: 512 of 2048 bytes gives 51200 /
         // 2048 = 25.
         PRDownloader.download(downloadUrl, fragment.getDownloadDir(true), itemDetails.getTitle()).build()
                 .setOnProgressListener(progress -> fragment.updateProgress(
                         (int) (progress.currentBytes * 100 / progress.totalBytes)))
                 .start(new DownloadCallback(fragment));
         CatalogState.fileChosen = false;
      }
   }
}
