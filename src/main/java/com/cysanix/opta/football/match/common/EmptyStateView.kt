/*
 * Shows an image, an optional title and a description for an empty list or screen, all taken from
 * XML attributes when the view is built. The layout is inflated straight into this LinearLayout,
 * then the init block reads the styled attributes and passes them to setEmptyState, which fills
 * the three child views.
 */
package com.cysanix.opta.football.match.common

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.annotation.DrawableRes
import com.belralin.icutils.utils.applyVisibility
import com.cysanix.opta.football.match.R
import com.cysanix.opta.football.match.databinding.OptaMatchEmptyStateLayoutBinding

class EmptyStateView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
): LinearLayout(context, attrs, defStyleAttr) {

    private val binding = OptaMatchEmptyStateLayoutBinding
        .inflate(LayoutInflater.from(context), this, true)

    private fun setEmptyState(
        @DrawableRes emptyStateAsset: Int,
        emptyStateTitle: String?,
        emptyStateDescription: String?
    ) {
        // Resource id 0 means no asset attribute was given (it is the default passed to
        // getResourceId), so the image view keeps whatever its layout sets.
        emptyStateAsset.takeIf { it != 0 }?.let {
            binding.optaEmptyStateImageView.setImageResource(it)
        }
        binding.optaEmptyStateTitleTextView.apply {
            // The title view's visibility follows whether a title exists; a null or empty title is
            // the case that turns it off.
            applyVisibility(!emptyStateTitle.isNullOrEmpty())
            text = emptyStateTitle
        }
        binding.optaEmptyStateDescriptionTextView.text = emptyStateDescription
    }

    private fun setup(context: Context, attrs: AttributeSet?, defStyleAttr: Int) {
        val typedArray = context.obtainStyledAttributes(
            attrs, R.styleable.EmptyStateView, defStyleAttr, 0
        )

        val title =  typedArray.getText(R.styleable.EmptyStateView_title)?.toString()
        val description =  typedArray.getText(R.styleable.EmptyStateView_description)?.toString()
        // Only the description has a fallback: with no description attribute, the match
        // empty-state string is shown, while a missing title stays null.
        setEmptyState(
            typedArray.getResourceId(R.styleable.EmptyStateView_asset, 0),
            title,
            description ?: context.getString(R.string.opta__empty_state_match)
        )

        // Recycle only after every attribute has been read, since the typed array cannot be used
        // once it is released.
        typedArray.recycle()
    }

    init {
        setup(context, attrs, defStyleAttr)
    }
}
