/*
 * Gson fills title from a title object's nested "rendered" string.
 */
package dev.teldelix.mation.internet.model

import com.google.gson.annotations.SerializedName

class TitleServerModel(
    @SerializedName("rendered")
    val title: String
)
