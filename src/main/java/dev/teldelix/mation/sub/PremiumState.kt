package dev.teldelix.mation.sub

/**
 * Null until billing has answered; PurchasesQueryHandler writes it from Java as a static field.
 */
object PremiumState {
    @JvmField
    var isPremium: Boolean? = null
}
