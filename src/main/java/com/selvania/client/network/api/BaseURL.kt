/*
 * Builds two Retrofit clients and their APIService proxies once, when the companion object first
 * loads: one aimed at BASE_URL and one at LAN_BASE_URL. If the selvania.server system property is
 * set, both use that server instead. Each client registers the scalars converter before Gson, so
 * methods returning String get the raw body and all others are decoded as JSON.
 */
package com.selvania.client.network.api

import java.util.concurrent.TimeUnit

import okhttp3.OkHttpClient

import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.converter.scalars.ScalarsConverterFactory

class BaseURL {

    companion object{
        const val BASE_URL = "https://service.example:8080/api/v1/"
        const val LAN_BASE_URL = "https://192.168.43.91:3000/api/v1/"

        /** The setting that points the app at a server of one's own, e.g. http://127.0.0.1:8080/ (system property selvania.server). */
        val server: String? = System.getProperty("selvania.server")

        val retrofit = Retrofit.Builder()
            .baseUrl(server?.plus("api/v1/") ?: BASE_URL)
            .addConverterFactory(ScalarsConverterFactory.create())
            .addConverterFactory(GsonConverterFactory.create())
            .client(providesOkHttpClientBuilder())
            .build()

        val service = retrofit.create(APIService::class.java)

        val lanRetrofit = Retrofit.Builder()
            .baseUrl(server?.plus("api/v1/") ?: LAN_BASE_URL)
            .addConverterFactory(ScalarsConverterFactory.create())
            .addConverterFactory(GsonConverterFactory.create())
            .client(providesLanOkHttpClientBuilder())
            .build()
        val lanService = lanRetrofit.create(APIService::class.java)

        private fun providesOkHttpClientBuilder(): OkHttpClient {
            // 20 * 60 is 1200 seconds, so a stalled read or connect waits up to 20 minutes before
            // it fails.
            val okHttpClient = OkHttpClient.Builder()
                .readTimeout(20 * 60.toLong(), TimeUnit.SECONDS)
                .connectTimeout(20 * 60.toLong(), TimeUnit.SECONDS)
                .build()
            return okHttpClient
        }

        private fun providesLanOkHttpClientBuilder(): OkHttpClient {
            val okHttpClient = OkHttpClient.Builder()
                .readTimeout(20 * 60.toLong(), TimeUnit.SECONDS)
                .connectTimeout(20 * 60.toLong(), TimeUnit.SECONDS)
                .build()
            return okHttpClient
        }
    }
}
