package dev.teldelix.mation.internet.converter

import dev.teldelix.mation.entity.Article
import dev.teldelix.mation.entity.Link
import dev.teldelix.mation.internet.model.ModServerModel
import dev.teldelix.mation.sub.PremiumState

/**
 * Turns a post from the mods server into an Article. Every second converted mod, counted across
 * the process, is locked, and none while the user is premium.
 */
object ModConverter {
    fun convert(model: ModServerModel): Article = Article(
        model.id,
        model.titleServerModel.title,
        model.contentServerModel.description,
        model.imageUrl,
        model.filesBoxServerModel.files.map { Link(it.name, it.url) },
        PremiumState.isPremium != true && ++ConverterDefaults.count % 2 == 0
    )
}
