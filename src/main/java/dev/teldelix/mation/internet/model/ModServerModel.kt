/*
 * Gson maps one post's JSON: its id, the nested rendered title and content, the featured image
 * URL, and the meta_box download file list.
 */
package dev.teldelix.mation.internet.model

import com.google.gson.annotations.SerializedName

class ModServerModel(
    @SerializedName("id")
    val id: Int,
    @SerializedName("title")
    val titleServerModel: TitleServerModel,
    @SerializedName("content")
    val contentServerModel: ContentServerModel,
    @SerializedName("jetpack_featured_media_url")
    val imageUrl: String,
    @SerializedName("meta_box")
    val filesBoxServerModel: FilesBoxServerModel
)
