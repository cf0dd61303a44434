/*
 * Gson target for one download_files entry, mapping the capitalized "ID" key plus name, url and
 * path.
 */
package dev.teldelix.mation.internet.model

import com.google.gson.annotations.SerializedName

class FileServerModel(
    @SerializedName("ID")
    val id: Int,
    @SerializedName("name")
    val name: String,
    @SerializedName("url")
    val url: String,
    @SerializedName("path")
    val path: String
)
