/*
 * Serializable pair of a seat name and its count.
 */
package org.norsavik.leftoverseats.data.model

import kotlinx.serialization.Serializable

@Serializable
data class SeatItem(
    val name: String,
    val count: Int
)
