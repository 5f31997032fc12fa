/*
 * Declares the Retrofit endpoints that read content: category trees, single articles by id or by
 * slug, paged and filtered article lists, feed pages, and articles grouped by category. Every call
 * suspends and returns its result wrapped in NetworkResponse. Most of them take the client id as a
 * query parameter. The single-article calls take a whole header map, while the list and feed calls
 * take only an Authorization header.
 */
package com.cysanix.bridge.core.data

import com.cysanix.bridge.core.data.models.BridgeApiCategory
import com.cysanix.bridge.core.data.models.BridgeApiCmsArticleResponse
import com.cysanix.bridge.core.data.models.BridgeApiCmsArticlesGroupedResponse
import com.cysanix.bridge.core.data.models.BridgeApiCmsArticlesResponse
import com.cysanix.bridge.core.domain.models.BridgeLinkedIdsOperator
import com.cysanix.network2.core.models.NetworkResponse
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.HeaderMap
import retrofit2.http.Path
import retrofit2.http.Query

/** The article service: articles, feeds and categories of one client. */
interface BridgeCmsService {

    /**
     * parentIds is a List, so Retrofit repeats the parentIds parameter once for each entry, and an
     * empty list adds none. A null clientId is left out of the URL.
     */
    @GET("v1/categories")
    suspend fun getCategories(
        @Query("clientId") clientId: String?,
        @Query("parentIds") parentIds: List<String>,
        @Query("includeChildCategories") includeChildCategories: Boolean,
    ): NetworkResponse<List<BridgeApiCategory>>

    /**
     * Fetches one category by the id in its path. Unlike getCategories, clientId cannot be null
     * here.
     */
    @GET("v1/categories/{categoryId}")
    suspend fun getSubCategories(
        @Path("categoryId") categoryId: String,
        @Query("clientId") clientId: String,
        @Query("includeChildCategories") includeChildCategories: Boolean,
    ): NetworkResponse<BridgeApiCategory>

    /**
     * Each entry of headers is sent as one header. The appId argument goes out as the clientId
     * query parameter.
     */
    @GET("v1/articles/{articleId}")
    suspend fun getArticle(
        @HeaderMap headers: Map<String, String>,
        @Path("articleId") articleId: String,
        @Query("clientId") appId: String,
    ): NetworkResponse<BridgeApiCmsArticleResponse>

    /**
     * Works like getArticle, but finds the article by the slug in its path.
     */
    @GET("v1/articles/slug/{slug}")
    suspend fun getArticleBySlug(
        @HeaderMap headers: Map<String, String>,
        @Path("slug") slug: String,
        @Query("clientId") appId: String,
    ): NetworkResponse<BridgeApiCmsArticleResponse>

    /** articleId may hold several ids joined by commas; linkedIds is "SOURCE_SYSTEM:id" pairs joined by commas. */
    @GET("v1/articles")
    suspend fun getArticles(
        @Header("Authorization") authToken: String?,
        @Query("clientId") clientId: String,
        @Query("page") page: Int,
        @Query("size") size: Int,
        @Query("sort") sort: String?,
        @Query("language") language: String?,
        @Query("singlePage") singlePage: Boolean?,
        @Query("tags") tags: List<String>?,
        @Query("excludedTags") excludedTags: String?,
        @Query("categoryId") categoryId: String?,
        @Query("linkedIds") linkedIds: String?,
        @Query("operator") operator: BridgeLinkedIdsOperator?,
        @Query("articleId") articleId: String?,
    ): NetworkResponse<BridgeApiCmsArticlesResponse>

    /**
     * page and size are nullable, and passing null leaves either one out of the URL.
     */
    @GET("v1/feeds/{feedId}/articles")
    suspend fun getFeedArticles(
        @Header("Authorization") authToken: String?,
        @Path("feedId") feedId: String,
        @Query("page") page: Int?,
        @Query("size") size: Int?,
    ): NetworkResponse<BridgeApiCmsArticlesResponse>

    /**
     * categoryIds is one string rather than a list, so callers join several ids themselves.
     * groupSize is sent as given.
     */
    @GET("v1/articles/grouped")
    suspend fun getArticlesGrouped(
        @Query("clientId") clientId: String,
        @Query("categoryIds") categoryIds: String,
        @Query("groupSize") groupSize: Int,
    ): NetworkResponse<BridgeApiCmsArticlesGroupedResponse>
}
