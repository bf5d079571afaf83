/*
 * A serializable, named group of seat items.
 */
package org.norsavik.leftoverseats.data.model

import kotlinx.serialization.Serializable

@Serializable
data class SeatCategory(
    val name: String,
    val items: List<SeatItem>
)
