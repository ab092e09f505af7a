/*
 * Sends form, multipart, JSON and GET requests asynchronously with OkHttp and hands every result,
 * response text or failure answer, to one WebServiceListener. Callers build a body with the
 * companion helpers, which turn parallel name and value arrays into form or multipart builders and
 * treat path-like values as file uploads. The Context constructor must run first so the client
 * exists, and setServiceListener must be called before a request finishes, since each callback
 * reads the lateinit listener. Every request overwrites the shared request field, which holds only
 * the latest one.
 */
package com.dranezo.phlebio.service

import android.app.AlertDialog
import android.content.Context
import android.net.Uri
import android.util.Log
import android.webkit.MimeTypeMap
import com.dranezo.phlebio.application.AppConstants
import com.dranezo.phlebio.helper.SharedPreferenceUtility
import java.io.File
import java.io.IOException
import java.util.concurrent.TimeUnit
import okhttp3.Callback
import okhttp3.FormBody
import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.Response

class WebServiceHandler2 constructor() {

    var JSON: MediaType? = MediaType.parse("application/json; charset=utf-8")
    /**
     * The JvmName renames the generated setter so it does not clash on the JVM with the explicit
     * setServiceListener function below.
     */
    @set:JvmName("assignServiceListener")
    lateinit var serviceListener: WebServiceListener
    lateinit var progressDialog: AlertDialog
    /**
     * Holds the call of the latest post, get or postJSON; the multipart methods do not store
     * theirs.
     */
    lateinit var call: okhttp3.Call
    lateinit var okHttpClient: OkHttpClient
    lateinit var requestBody: RequestBody
    lateinit var request: Request
    lateinit var mContext: Context

    companion object {
        /**
         * Pairs names and values by index over paramsName, so paramsValue must be at least as
         * long; extra values are ignored and a shorter value array throws.
         */
        fun createBuilder(
            paramsName: Array<String>,
            paramsValue: Array<String>
        ): FormBody.Builder {
            var builder = FormBody.Builder()
            for (i in paramsName.indices) {
                Log.e("CHECK", paramsName[i] + "___" + paramsValue[i])
                builder = builder.add(paramsName[i], paramsValue[i])
            }

            return builder
        }

        /**
         * Skips pairs whose value is empty; any other value containing "/storage" or "data/"
         * anywhere becomes a file part, and the rest become plain text fields.
         */
        fun createMultiPartBuilder(
            paramsName: Array<String>,
            paramsValue: Array<String>
        ): MultipartBody.Builder {
            var builder: MultipartBody.Builder = MultipartBody.Builder().setType(MultipartBody.FORM)
            for (i in paramsName.indices) {
                Log.e(paramsName[i], paramsValue[i])
                if (paramsValue[i] != "") {
                    // Values that look like local file paths are uploaded as file parts
                    if (paramsValue[i].contains("/storage") || paramsValue[i].contains("data/")) {
                        // For example "/storage/emulated/0/a.jpg" is sent as a file part named
                        // a.jpg whose MIME type is looked up from the jpg extension.
                        val fileData: Array<String> = getFileNameAndType(paramsValue[i])
                        Log.e("type", fileData[1] + "")
                        builder.addFormDataPart(
                            paramsName[i],
                            fileData[0] + "",
                            RequestBody.create(MediaType.parse(fileData[1]), File(paramsValue[i]))
                        )
                    } else {
                        builder.addFormDataPart(paramsName[i], paramsValue[i])
                    }
                }
            }
            return builder
        }

        /**
         * Returns the name after the last slash and a MIME type; an extension the MimeTypeMap does
         * not know gives null, which is returned as an empty string.
         */
        fun getFileNameAndType(path: String): Array<String> {
            val fileName: String = path.substring(path.lastIndexOf("/") + 1)
            Log.e("FILENAME", fileName)
            var type: String? = ""
            val fileExtension: String? =
                MimeTypeMap.getFileExtensionFromUrl(Uri.fromFile(File(path)).toString())
            // The fallback builds the type from the text after the last dot, so "report.xyz" gives
            // "file/xyz", and a name with no dot gives "file/" plus the whole name.
            type = if (fileExtension != null) {
                MimeTypeMap.getSingleton().getMimeTypeFromExtension(fileExtension)
            } else {
                "file/" + fileName.substring(fileName.lastIndexOf(".") + 1)
            }
            return arrayOf(fileName, type ?: "")
        }
    }

    /**
     * Each handler builds its own client, with connect, write and read timeouts of 25 minutes and
     * retries on connection failure.
     */
    constructor(context: Context) : this() {
        this.mContext = context
        okHttpClient = OkHttpClient.Builder()
            .connectTimeout(25, TimeUnit.MINUTES)
            .writeTimeout(25, TimeUnit.MINUTES)
            .readTimeout(25, TimeUnit.MINUTES)
            .retryOnConnectionFailure(true)
            .build()
    }

    /**
     * Sends the built form as a POST body; status only decides whether the URL is logged.
     */
    fun post(url: String, builder: FormBody.Builder, status: Boolean) {
        if (status)
            Log.e("PostURL", url)
        request = Request.Builder()
            .url(url)
            .post(builder.build())
            .build()
        call = okHttpClient.newCall(request)
        call.enqueue((object : Callback {
            override fun onResponse(call: okhttp3.Call, response: Response) {
                // Runs on an OkHttp worker thread and passes the body on whatever the HTTP status.
                // serviceListener must already be set through setServiceListener.
                serviceListener.onResponse(response.body()!!.string())
            }

            // On failure the listener gets a NOT_OK answer with the error.
            override fun onFailure(call: okhttp3.Call, e: IOException) {
                Log.e("ERROR", e.toString())
                serviceListener.onResponse(WebServiceHandler.failure(e))
            }
        }))
    }

    /**
     * Sends a GET with no body to the URL as given.
     */
    fun get(url: String) {
        Log.e("GetURL", url)
        request = Request.Builder()
            .url(url)
            .build()
        call = okHttpClient.newCall(request)
        call.enqueue((object : Callback {
            override fun onResponse(call: okhttp3.Call, response: Response) {
                serviceListener.onResponse(response.body()!!.string())
            }

            override fun onFailure(call: okhttp3.Call, e: IOException) {
                Log.e("ERROR", e.toString())
                serviceListener.onResponse(WebServiceHandler.failure(e))
            }
        }))
    }

    fun postJSON(url: String, body: String) {
        Log.e("PostJSON", body)
        Log.e("PostJSONURL", url)
        // The stored token is sent as a "token" header, empty when none has been saved.
        val token : String = SharedPreferenceUtility.getInstance().get(AppConstants.PREF_TOKEN, "")
        // This local body, typed as UTF-8 JSON, shadows the requestBody field, which stays unset.
        val requestBody: RequestBody = RequestBody.create(JSON, body)
        request = Request.Builder()
            .url(url)
            .post(requestBody)
            .addHeader("token", token)
            .build()
        call = okHttpClient.newCall(request)
        call.enqueue((object : Callback {
            override fun onResponse(call: okhttp3.Call, response: Response) {
                serviceListener.onResponse(response.body()!!.string())
            }

            override fun onFailure(call: okhttp3.Call, e: IOException) {
                Log.e("ERROR", e.toString())
                serviceListener.onResponse(WebServiceHandler.failure(e))
            }
        }))
    }

    /**
     * Posts the multipart body; unlike post, the call is not kept in the call field.
     */
    fun postMultiPart(url: String, builder: MultipartBody.Builder) {
        Log.e("PostMultiURL", url)
        request = Request.Builder()
            .url(url)
            .post(builder.build())
            .build()
        okHttpClient.newCall(request).enqueue((object : Callback {
            override fun onResponse(call: okhttp3.Call, response: Response) {
                serviceListener.onResponse(response.body()!!.string())
            }

            override fun onFailure(call: okhttp3.Call, e: IOException) {
                Log.e("ERROR", e.toString())
                serviceListener.onResponse(WebServiceHandler.failure(e))
            }
        }))
    }

    /**
     * Same as postMultiPart except that status decides whether the URL is logged.
     */
    fun postMultiPartWithStatus(url: String, builder: MultipartBody.Builder, status: Boolean) {
        if (status)
            Log.e("PostMultiURL", url)
        request = Request.Builder()
            .url(url)
            .post(builder.build())
            .build()
        okHttpClient.newCall(request).enqueue((object : Callback {
            override fun onResponse(call: okhttp3.Call, response: Response) {
                serviceListener.onResponse(response.body()!!.string())
            }

            override fun onFailure(call: okhttp3.Call, e: IOException) {
                Log.e("ERROR", e.toString())
                serviceListener.onResponse(WebServiceHandler.failure(e))
            }
        }))
    }

    /**
     * Replaces any earlier listener; pending requests report to whichever listener is set when
     * they complete.
     */
    fun setServiceListener(listener: WebServiceListener) {
        serviceListener = listener
    }

}
