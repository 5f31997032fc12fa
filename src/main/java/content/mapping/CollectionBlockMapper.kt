/*
 * Flattens a collection block into header blocks and indented content blocks, recursing into
 * nested collections. Each child is mapped back through ArticleMapper.mapContentBlock and wrapped
 * with its indent level.
 */
package content.mapping

import com.cysanix.bridge.core.domain.models.BridgeContentBlock
import com.cysanix.bridge.core.domain.models.BridgeContentType
import com.cysanix.bridge.core.domain.models.ContentBlock
import java.util.UUID

object CollectionBlockMapper {

    /**
     * At indentLevel 0 the output is the collection's header at level 0, then, for each child, a
     * header at level 1 followed by that child's own children wrapped at level 1. First-level
     * children contribute only their title. A nested collection among the grandchildren is
     * expanded at level 2, giving headers at 2 and 3.
     */
    fun mapCollectionBlocks(
        block: BridgeContentBlock,
        clientId: String,
        indentLevel: Int = 0,
    ): List<ContentBlock> {
        val collectionBlocks = mutableListOf<ContentBlock>()

        // Add header block for the first level
        collectionBlocks.add(
            createHeaderBlock(block.title, indentLevel, clientId)
        )

        // Iterate through children and map nested content
        block.children.forEach {
            collectionBlocks.add(createHeaderBlock(it.title, indentLevel + 1, clientId))
            it.children.forEach { nestedChild ->
                // If a collection is nested, map it and its children
                if (nestedChild.contentType == BridgeContentType.COLLECTION && indentLevel < 3) {
                    collectionBlocks.addAll(
                        mapCollectionBlocks(
                            nestedChild,
                            clientId,
                            indentLevel + 2
                        )
                    )
                }
                // Map the current child block and add it to the list
                ArticleMapper.mapContentBlock(nestedChild, clientId).firstOrNull()?.let { mappedChild ->
                    // Wrap it as a CollectionContentBlock
                    toCollectionBlock(
                        contentBlock = mappedChild,
                        clientId = clientId,
                        indentLevel = indentLevel + 1
                    )?.let { collectionBlock ->
                        // Only add if its content isn't a CollectionHeaderBlock
                        if (collectionBlock.content !is ContentBlock.CollectionHeaderBlock) {
                            collectionBlocks.add(collectionBlock)
                        }
                    }
                }
            }
        }

        return collectionBlocks
    }

    fun toCollectionBlock(
        contentBlock: ContentBlock,
        clientId: String,
        indentLevel: Int
    ): ContentBlock.CollectionContentBlock {
        return ContentBlock.CollectionContentBlock(
            id = contentBlock.id,
            clientId = clientId,
            indentLevel = indentLevel,
            content = contentBlock
        )
    }

    fun createHeaderBlock(
        title: String?,
        indentLevel: Int,
        clientId: String
    ) = ContentBlock.CollectionHeaderBlock(
        id = UUID.randomUUID().toString(),
        clientId = clientId,
        indentLevel = indentLevel,
        title = title
    )
}
