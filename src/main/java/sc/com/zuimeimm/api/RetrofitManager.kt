/*
 * Builds and caches Retrofit API services that all share one OkHttp client. serverUrl first
 * redirects a base URL to the configured server. getApiService then uses the result as the cache
 * key, so base URLs that resolve to the same address share one service.
 */
package sc.com.zuimeimm.api

import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import java.util.concurrent.TimeUnit

/**
 * One ApiService per base URL. The system property "app.server" (e.g. http://127.0.0.1:8080)
 * points every host at that server as "<app.server>/<host>/"; without it the code's own hosts stay.
 */
object RetrofitManager {

    /**
     * Keyed by the resolved URL and guarded by the lock of getApiService.
     */
    private val services = HashMap<String, ApiService>()

    /**
     * Created on first use and shared by every service, with a 15-second connect timeout and
     * 30-second read and write timeouts.
     */
    private val client: OkHttpClient by lazy {
        OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .writeTimeout(30, TimeUnit.SECONDS)
            .build()
    }

    /** The base URL that requests for [baseUrl] really go to. */
    @JvmStatic
    fun serverUrl(baseUrl: String): String {
        val server = System.getProperty("app.server")
        if (server.isNullOrEmpty()) {
            return baseUrl
        }
        return server.trimEnd('/') + "/" + baseUrl.substringAfter("://")
    }

    @Synchronized
    fun getApiService(baseUrl: String): ApiService {
        val url = serverUrl(baseUrl)
        // If Retrofit rejects the URL, the exception propagates and the map is left unchanged.
        return services.getOrPut(url) {
            Retrofit.Builder()
                .baseUrl(url)
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
                .create(ApiService::class.java)
        }
    }
}
