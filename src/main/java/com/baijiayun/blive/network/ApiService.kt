/*
 * Retrofit endpoints for two POST calls, each sending a caller-built RequestBody and returning a
 * Call whose ResponModel wraps a nullable JsonObject.
 */
package com.baijiayun.blive.network

import com.baijiayun.blive.bean.ResponModel
import com.google.gson.JsonObject
import okhttp3.RequestBody
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST

interface ApiService {
    @POST("vrm/api/auth/token/blive")
    fun getTokenBySign(@Body body: RequestBody): Call<ResponModel<JsonObject?>>

    @POST("collection/blive/reports")
    fun getBLiveReportRes(@Body body: RequestBody): Call<ResponModel<JsonObject?>>
}
