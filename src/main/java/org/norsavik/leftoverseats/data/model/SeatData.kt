/*
 * The serializable root that holds every seat category.
 */
package org.norsavik.leftoverseats.data.model

import kotlinx.serialization.Serializable

@Serializable
data class SeatData(
    val categories: List<SeatCategory>
)
