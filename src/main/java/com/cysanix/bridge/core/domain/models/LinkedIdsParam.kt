package com.cysanix.bridge.core.domain.models

enum class BridgeLinkedIdsOperator { AND, OR }

/**
 * Linked ids as each service takes them: "SOURCE_SYSTEM:id" pairs joined by commas. The operator
 * says whether content must be linked to all of them or to any.
 */
data class LinkedIdsParam(
    val contentLinkedIdString: String,
    val campaignsLinkedIdString: String,
    val pollsLinkedIdString: String,
    val operator: BridgeLinkedIdsOperator?,
)

class LinkedIdsParamBuilder {
    private var operator: BridgeLinkedIdsOperator? = null
    private val linkedIds = mutableListOf<String>()

    fun withOperator(operator: BridgeLinkedIdsOperator) {
        this.operator = operator
    }

    fun addSourceSystem(sourceSystem: String, ids: SourceSystemIds.() -> Unit) {
        SourceSystemIds(sourceSystem).apply(ids)
    }

    inner class SourceSystemIds(private val sourceSystem: String) {
        fun addId(id: String) {
            linkedIds += "$sourceSystem:$id"
        }
    }

    fun build(): LinkedIdsParam {
        val linkedIdString = linkedIds.joinToString(",")
        return LinkedIdsParam(linkedIdString, linkedIdString, linkedIdString, operator)
    }
}

fun buildLinkedIdsParam(builder: LinkedIdsParamBuilder.() -> Unit): LinkedIdsParam =
    LinkedIdsParamBuilder().apply(builder).build()
