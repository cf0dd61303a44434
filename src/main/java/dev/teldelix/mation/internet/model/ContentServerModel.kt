/*
 * Gson fills description from a content object's nested "rendered" string.
 */
package dev.teldelix.mation.internet.model

import com.google.gson.annotations.SerializedName

class ContentServerModel(
    @SerializedName("rendered")
    val description: String
)
