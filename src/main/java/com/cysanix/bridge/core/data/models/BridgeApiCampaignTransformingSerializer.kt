/*
 * Reshapes raw campaign JSON before BridgeApiCampaignSerializer sees it. Top-level keys that name
 * content-block members move into a nested "contentBlock" object, which also gets the campaign's
 * id. For example, {"customContent":"x","campaign":{"id":"c1"}} becomes
 * {"campaign":{"id":"c1"},"contentBlock":{"customContent":"x","id":"c1"}}.
 */
package com.cysanix.bridge.core.data.models

import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.JsonTransformingSerializer
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.putJsonObject

object BridgeApiCampaignTransformingSerializer : JsonTransformingSerializer<BridgeApiCampaign>(BridgeApiCampaignSerializer) {

    /**
     * Kotlin reflection lists every member name, functions as well as properties, plus two extra
     * keys.
     */
    private val contentBlockFieldSet = BridgeApiContentBlock::class.members.map { it.name }.toMutableSet().apply {
        add("customContent")
        add("customContentType")
    }

    // Moves the content block's top-level fields into a nested "contentBlock" object tagged with the campaign id
    override fun transformDeserialize(element: JsonElement): JsonElement {

        val contentBlockData = mutableMapOf<String, JsonElement>()

        return buildJsonObject {

            element.jsonObject.forEach { (key, value) ->
                if (contentBlockFieldSet.contains(key)) {
                    contentBlockData[key] = value
                } else {
                    put(key, value)
                }
            }

            // This is null when "campaign" or its "id" is absent, and it throws if "campaign" is
            // not an object.
            val campaignId = element.jsonObject["campaign"]?.jsonObject?.get("id")?.jsonPrimitive?.content

            putJsonObject("contentBlock") {
                contentBlockData.forEach { (key, value) ->
                    put(key, value)
                }
                // Written last, so it replaces any "id" copied above, and a null id becomes
                // JsonNull.
                put("id", JsonPrimitive(campaignId))
            }
        }
    }
}
