/*
 * Produces a FormBlock from either of two inputs: a content block that only references a form by
 * id, or a full BridgeForm with hero media, text, theme and a publish window.
 */
package content.mapping

import com.cysanix.bridge.core.domain.models.BridgeContentBlock
import com.cysanix.bridge.core.domain.models.BridgeForm
import com.cysanix.bridge.core.domain.models.ContentBlock
import com.cysanix.bridge.core.domain.models.Sponsor
import com.belralin.icutils.utils.parseToLocalDateTime

object FormBlockMapper {

    fun mapFormBlock(
        block: BridgeContentBlock,
        clientId: String,
        sponsor: Sponsor?
    ): ContentBlock.FormBlock? {
        // A block without a formId cannot reference a form, so null is returned and the block is
        // skipped.
        val formId = block.formId ?: return null

        return ContentBlock.FormBlock(
            id = block.id,
            clientId = clientId,
            formId = formId,
            sponsor = sponsor,
        )
    }

    /**
     * The form's id serves as both block id and formId. The hero comes from mapHeroBlock with no
     * category, date, author or read time and an empty sponsor list. The publish dates are parsed
     * only when present.
     */
    fun mapForm(domainForm: BridgeForm, sponsor: Sponsor?): ContentBlock.FormBlock {
        return ContentBlock.FormBlock(
            id = domainForm.id,
            formId = domainForm.id,
            clientId = domainForm.clientId,
            heroMedia = domainForm.heroMedia?.let {
                ArticleMapper.mapHeroBlock(it,
                    categoryName = null,
                    publishDate = null,
                    author = null,
                    readTimeMins = null,
                    sponsors = null,
                    clientId = domainForm.clientId
                )
            },
            description = domainForm.description,
            title = domainForm.title,
            sponsor = sponsor,
            publishFrom = domainForm.publishFrom?.let { parseToLocalDateTime(it) },
            publishTo = domainForm.publishTo?.let { parseToLocalDateTime(it) },
            theme = domainForm.theme
        )
    }
}
