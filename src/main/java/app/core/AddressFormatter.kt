/*
 * Joins the most specific area name with the country name.
 */
package app.core

import android.location.Address

/** A place's name as a header shows it: its town and country; null when the address names neither. */
object AddressFormatter {
    /**
     * For example, with no locality or subArea and adminArea Bavaria in Germany, the result is
     * "Bavaria, Germany"; when both parts are missing, the empty string becomes null.
     */
    fun format(address: Address): String? =
        listOfNotNull(address.locality ?: address.subAdminArea ?: address.adminArea, address.countryName)
            .joinToString(", ").ifEmpty { null }
}
