/*
 * Holds one product record in which every field is nullable and defaults to null, so callers can
 * set any subset by name.
 */
package unnamed

/**
 * Being a data class, it gets value-based equals, hashCode, toString and copy over all fourteen
 * fields.
 */
data class Product(
    val authority: String? = null,
    val currency: String? = null,
    val isSubscription: Boolean? = null,
    val listRank: Long? = null,
    val modality: String? = null,
    val partner: String? = null,
    val priceEUR: Double? = null,
    val priceOriginal: Double? = null,
    val productName: String? = null,
    val sku: String? = null,
    val validFrom: Long? = null,
    val validTo: Long? = null,
    val vehicleId: String? = null,
    val vehicleType: String? = null
)
