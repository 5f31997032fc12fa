/*
 * Video model exposed as an ArticleItem, which adds category and tag lists, a nullable duration in
 * seconds and an already-parsed LocalDateTime date.
 */
package com.cysanix.video.streamamg.cloudmatrix.data.models

import app.article.ArticleItem
import java.time.LocalDateTime

data class ApiCloudMatrixVideo(
    override val entryId: String,
    override val title: String?,
    override val body: String?,
    override val thumbnailUrl: String?,
    val categories: List<String>,
    val tags: List<String>,
    val durationSeconds: Int?,
    val date: LocalDateTime?
) : ArticleItem
