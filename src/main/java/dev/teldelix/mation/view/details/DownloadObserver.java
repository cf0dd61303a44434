package dev.teldelix.mation.view.details;

import androidx.lifecycle.Observer;

import dev.teldelix.mation.entity.DetailedMod;
import dev.teldelix.mation.view.CatalogState;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class DownloadObserver implements Observer<Boolean> {

   public final DetailsFragment fragment;

   public DownloadObserver(DetailsFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public void onChanged(Boolean shouldDownload) {
      if (shouldDownload && !CatalogState.refreshing && CatalogState.selectedDetails != null) {
         CatalogState.refreshing = true;
         DetailedMod itemDetails = CatalogState.selectedDetails;
         String downloadUrl = itemDetails.url;
         fragment.updateProgress(0);
         fragment.showProgress();
         com.downloader.request.e requestBuilder = new com.downloader.request.e(downloadUrl,
                 fragment.getDownloadDir(), itemDetails.title);
         com.downloader.request.a request = new com.downloader.request.a(requestBuilder);
         request.k = new com.smaato.sdk.core.datacollector.d(fragment);
         request.l = new DownloadCallback(fragment);

         // The request id is the hash of the MD5 hex of url, directory and file name
         String requestUrl = request.a_4;
         String dirPath = request.b_3;
         String fileName = request.c;
         StringBuilder builder = android.support.v4.media.e.a(requestUrl);
         String separator = File.separator;
         String idSource = androidx.core.util.a.a(builder, separator, dirPath, separator, fileName);
         byte[] digest;
         try {
            digest = MessageDigest.getInstance("MD5").digest(idSource.getBytes("UTF-8"));
         } catch (NoSuchAlgorithmException e) {
            throw new RuntimeException("NoSuchAlgorithmException", e);
         } catch (UnsupportedEncodingException e) {
            throw new RuntimeException("UnsupportedEncodingException", e);
         }
         StringBuilder hex = new StringBuilder(digest.length * 2);
         for (byte digestByte : digest) {
            int value = digestByte & 0xff;
            if (value < 16) {
               hex.append("0");
            }
            hex.append(Integer.toHexString(value));
         }
         request.m = hex.toString().hashCode();

         // Queue the request and submit it for execution
         com.downloader.internal.b queue = com.downloader.internal.b.a();
         queue.a.put(request.m, request);
         request.n = 1;
         request.d = queue.b.incrementAndGet();
         request.e = ((com.downloader.core.b) com.downloader.core.a.a().a).a
                 .submit(new com.downloader.internal.c(request));
         CatalogState.dataLoaded = false;
      }
   }
}
