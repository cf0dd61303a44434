package dev.teldelix.mation.entity

/**
 * id is only a constructor parameter and is not stored; locked marks a premium mod until the user
 * subscribes.
 */
class Article(
    id: Int,
    val name: String,
    val description: String,
    val imageUrl: String,
    val links: List<Link>,
    var locked: Boolean
)
