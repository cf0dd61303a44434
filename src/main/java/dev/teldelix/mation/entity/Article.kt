package dev.teldelix.mation.entity

/**
 * id is only a constructor parameter and is not stored; expanded is mutable display state.
 */
class Article(
    id: Int,
    val name: String,
    val description: String,
    val imageUrl: String,
    val links: List<Link>,
    var expanded: Boolean
)
