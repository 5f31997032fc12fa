package com.cysanix.video.streamamg.cloudmatrix.data

import com.cysanix.video.streamamg.cloudmatrix.data.models.ApiCloudMatrixFeedResponse
import ms.f_2
import ms.s_2
import ms.t_2

interface CloudMatrixService {

    /**
     * Unlike the other path values, apiKey is not marked encoded.
     */
    @f_2("api/v1/{apiUser}/{apiKey}/{apiTarget}/en/feed/{feedId}")
    suspend fun getFeed(
        @s_2(value = "apiUser", encoded = true) userId: String,
        @s_2("apiKey") authKey: String,
        @s_2(value = "apiTarget", encoded = true) targetId: String,
        @s_2(value = "feedId", encoded = true) feedId: String,
        @t_2("pageSize") pageSize: Int?,
        @t_2("pageIndex") page: Int?
    ): ApiCloudMatrixFeedResponse

    /**
     * sortBy and sortOrder are required strings here, while paging stays nullable.
     */
    @f_2("api/v1/{apiUser}/{apiKey}/{apiTarget}/en/search")
    suspend fun searchFeed(
        @s_2(value = "apiUser", encoded = true) userId: String,
        @s_2("apiKey") authKey: String,
        @s_2(value = "apiTarget", encoded = true) targetId: String,
        @t_2(value = "query", encoded = true) query: String,
        @t_2("pageSize") pageSize: Int?,
        @t_2("pageIndex") page: Int?,
        @t_2(value = "sortBy", encoded = true) sortBy: String,
        @t_2(value = "sortOrder", encoded = true) sortOrder: String
    ): ApiCloudMatrixFeedResponse
}
