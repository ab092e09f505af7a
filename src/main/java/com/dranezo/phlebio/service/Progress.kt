/*
 * Starts an asynchronous GET whose network interceptor replaces the response body with a wrapper
 * that counts bytes as they are read. All state lives in the companion. The caller must assign
 * webServiceListener, and optionally progressListener, before calling main. onResponse stores the
 * response in finalResponse and then passes the listener only the response's toString, so the body
 * itself has to be read through finalResponse.
 */
package com.dranezo.phlebio.service

import android.util.Log
import java.io.IOException
import okhttp3.Call
import okhttp3.Callback
import okhttp3.MediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody
import okio.Buffer
import okio.BufferedSource
import okio.ForwardingSource
import okio.buffer

/**
 * Downloads a file through OkHttp and reports each chunk read to progressListener. The body is
 * left unread: webServiceListener reads it from finalResponse, and the progress is reported as it
 * does so.
 */
class Progress {

    companion object {
        var progressListener: ((bytesRead: Long, contentLength: Long, done: Boolean) -> Unit)? = null
        lateinit var webServiceListener: WebServiceListener
        lateinit var finalResponse: Response

        fun main(url: String) {
            val client = OkHttpClient.Builder()
                .addNetworkInterceptor { chain ->
                    val originalResponse = chain.proceed(chain.request())
                    originalResponse.newBuilder()
                        .body(ProgressResponseBody(originalResponse.body()!!))
                        .build()
                }
                .build()
            val request = Request.Builder().url(url).build()
            client.newCall(request).enqueue(object : Callback {
                override fun onFailure(call: Call, e: IOException) {
                    Log.e("ERROR", e.toString())
                }

                override fun onResponse(call: Call, response: Response) {
                    finalResponse = response
                    webServiceListener.onResponse(response.toString())
                }
            })
        }
    }

    private class ProgressResponseBody(private val responseBody: ResponseBody) : ResponseBody() {
        /**
         * The wrapper is built on the first source() call and reused afterwards, so repeated calls
         * share one running total.
         */
        private val bufferedSource: BufferedSource by lazy {
            object : ForwardingSource(responseBody.source()) {
                var totalBytesRead = 0L

                override fun read(sink: Buffer, byteCount: Long): Long {
                    val bytesRead = super.read(sink, byteCount)
                    // At end of stream read returns -1, which adds nothing. For example, chunks of
                    // 8192 and 1808 bytes report totals of 8192 and 10000, then 10000 again with
                    // done set to true.
                    totalBytesRead += if (bytesRead != -1L) bytesRead else 0
                    // OkHttp gives -1 for contentLength when the server sends no length, so a
                    // percentage computed from it needs a check first.
                    progressListener?.invoke(totalBytesRead, responseBody.contentLength(), bytesRead == -1L)
                    return bytesRead
                }
            }.buffer()
        }

        override fun contentType(): MediaType? = responseBody.contentType()

        override fun contentLength(): Long = responseBody.contentLength()

        override fun source(): BufferedSource = bufferedSource
    }
}
