/*
 * Builds a readable error string from a JSON error body. It takes a non-blank "message" or the
 * fallback, and adds text rendered from "data" on a new line when that text is non-empty.
 */
package uz.xsoft.dradelix.core.network

import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.jsonPrimitive

fun JsonObject.dradelixApiErrorMessage(fallback: String = "API xato"): String =
    formatDradelixApiErrorMessage(this, fallback)

fun formatDradelixApiErrorMessage(root: JsonObject, fallback: String = "API xato"): String {
    val message = root["message"]?.jsonPrimitive?.contentOrNull?.takeIf { it.isNotBlank() } ?: fallback
    val data = root["data"] ?: return message
    val detail = formatDradelixApiErrorData(data)
    return when {
        detail.isBlank() -> message
        // If the detail equals the message it is not repeated, so {"message":"Bad","data":"Bad"}
        // yields just "Bad".
        detail == message -> message
        else -> "$message\n$detail"
    }
}

fun formatDradelixApiErrorData(data: JsonElement): String =
    when (data) {
        is JsonNull -> ""
        is JsonPrimitive -> data.contentOrNull?.trim().orEmpty()
        is JsonObject -> data.entries
            .mapNotNull { (field, value) ->
                val text = when (value) {
                    is JsonNull -> null
                    is JsonPrimitive -> value.contentOrNull
                    else -> value.toString()
                }?.trim()
                // Null and blank fields are dropped, and nested values stay as raw JSON, so
                // {"a":null,"b":" x "} renders as "b: x".
                text?.takeIf { it.isNotEmpty() }?.let { "$field: $it" }
            }
            .joinToString("\n")
        else -> data.toString().trim()
    }
