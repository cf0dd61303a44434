/*
 * Gson maps the "download_files" array inside meta_box onto files.
 */
package dev.teldelix.mation.internet.model

import com.google.gson.annotations.SerializedName

class FilesBoxServerModel(
    @SerializedName("download_files")
    val files: List<FileServerModel>
)
