/*
 * Sends HTTP requests to a back end with OkHttp and hands each result to one shared
 * WebServiceListener as a string. Each send method builds a Request, queues it asynchronously and
 * may show a non-cancelable loading dialog. Whether the call succeeds or fails, the callback
 * dismisses that dialog and passes on either the response body or a JSON failure string. The
 * companion helpers turn parallel name and value arrays into form or multipart bodies, and they
 * send values that look like local paths as file parts.
 */
package com.dranezo.phlebio.service

import android.app.AlertDialog
import android.content.Context
import android.net.Uri
import android.util.Log
import android.webkit.MimeTypeMap
import com.dranezo.phlebio.application.AppConstants
import com.dranezo.phlebio.customviews.DotLoadingDialog
import com.dranezo.phlebio.helper.SharedPreferenceUtility
import java.io.File
import java.io.IOException
import java.util.concurrent.TimeUnit
import okhttp3.Call
import okhttp3.Callback
import okhttp3.FormBody
import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.Response
import org.json.JSONObject

/**
 * Holds one request at a time: each call overwrites request and call, so call refers only to the
 * latest request. setServiceListener must set the listener before any response arrives, or onResponse throws.
 */
class WebServiceHandler() {
    /**
     * Only post, get and postJSON store their call here. The two multipart methods queue their
     * call without keeping it.
     */
    lateinit var call: Call
    lateinit var okHttpClient: OkHttpClient
    /**
     * The JVM setter is renamed so that it does not clash with the explicit setServiceListener
     * method, which would otherwise have the same JVM signature.
     */
    @set:JvmName("assignServiceListener")
    lateinit var serviceListener: WebServiceListener
    lateinit var request: Request
    lateinit var progressDialog: AlertDialog
    /**
     * This is the content type of the body that postJSON sends.
     */
    var JSON = MediaType.parse("application/json; charset=utf-8")
    lateinit var mContext: Context
    lateinit var requestBody: RequestBody

    /**
     * The no-argument primary constructor leaves every lateinit field unset, so send methods work
     * only on instances built through this constructor.
     */
    constructor(context: Context) : this() {
        mContext = context
        // All three timeouts are 25 minutes. With retryOnConnectionFailure, OkHttp may retry a
        // failed connection before onFailure is reached.
        okHttpClient = OkHttpClient.Builder()
            .connectTimeout(25, TimeUnit.MINUTES)
            .writeTimeout(25, TimeUnit.MINUTES)
            .readTimeout(25, TimeUnit.MINUTES)
            .retryOnConnectionFailure(true)
            .build()
        progressDialog = DotLoadingDialog.Builder().setContext(context).build()
        // Because the dialog cannot be cancelled, it closes only when one of the callbacks
        // dismisses it.
        progressDialog.setCancelable(false)
    }

    /**
     * If showProgress is false, the dialog is not shown, but the callbacks still dismiss a dialog
     * that an earlier request left showing.
     */
    fun post(url: String, builder: FormBody.Builder, showProgress: Boolean) {
        if (showProgress)
            progressDialog.show()
        Log.e("PostURL", url)
        request = Request.Builder().url(url).post(builder.build()).build()
        call = okHttpClient.newCall(request)
        call.enqueue(object : Callback {
            // On failure the dialog is closed and the listener gets a NOT_OK answer with the error.
            override fun onFailure(call: Call, e: IOException) {
                Log.e("ERROR", e.toString())
                if (progressDialog.isShowing)
                    progressDialog.dismiss()
                serviceListener.onResponse(failure(e))
            }

            @Throws(IOException::class)
            override fun onResponse(call: Call, response: Response) {

                if (progressDialog.isShowing)
                    progressDialog.dismiss()
                // The body is passed on whatever the HTTP status is, so error pages reach the
                // listener just like successful replies. OkHttp runs enqueue callbacks on its own
                // background thread, so the listener is called there.
                serviceListener.onResponse(response.body()!!.string())

            }
        })
    }

    /**
     * As an operator, this can be called as handler[url]. It never shows the dialog, but it still
     * closes one that is already showing.
     */
    operator fun get(url: String) {
        Log.e("GetURL", url)
        request = Request.Builder().url(url).build()
        call = okHttpClient.newCall(request)
        call.enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                Log.e("ERROR", e.toString())
                if (progressDialog.isShowing)
                    progressDialog.dismiss()
                serviceListener.onResponse(failure(e))
            }

            @Throws(IOException::class)
            override fun onResponse(call: Call, response: Response) {

                if (progressDialog.isShowing)
                    progressDialog.dismiss()
                serviceListener.onResponse(response.body()!!.string())

            }
        })
    }

    fun postJSON(url: String, body: String) {
        progressDialog.show()
        Log.e("PostJSON", body)
        Log.e("PostJSONURL", url)
        // The token comes from shared preferences, with "" as the default, and the header is added
        // on every request.
        val token=SharedPreferenceUtility.getInstance()[AppConstants.PREF_TOKEN,""]
        val requestBody = RequestBody.create(JSON, body)
        request = Request.Builder().url(url).post(requestBody).addHeader("token",token).build()
        call = okHttpClient.newCall(request)
        call.enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                Log.e("ERROR", e.toString())
                if (progressDialog.isShowing)
                    progressDialog.dismiss()
                serviceListener.onResponse(failure(e))
            }

            @Throws(IOException::class)
            override fun onResponse(call: Call, response: Response) {

                if (progressDialog.isShowing)
                    progressDialog.dismiss()
                serviceListener.onResponse(response.body()!!.string())
            }
        })

    }

    /**
     * This method always shows the dialog before sending.
     */
    @Throws(IOException::class)
    fun postMultiPart(url: String, builder: MultipartBody.Builder) {
        progressDialog.show()
        Log.e("PostMultiURL", url)
        request = Request.Builder().url(url).post(builder.build()).build()
        okHttpClient.newCall(request).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                Log.e("ERROR", e.toString())
                if (progressDialog != null && progressDialog.isShowing)
                    progressDialog.dismiss()
                serviceListener.onResponse(failure(e))
            }

            @Throws(IOException::class)
            override fun onResponse(call: Call, response: Response) {

                if (progressDialog != null && progressDialog.isShowing)
                    progressDialog.dismiss()
                serviceListener.onResponse(response.body()!!.string())
            }
        })
    }

    /**
     * This works like postMultiPart, except that showing the dialog depends on showProgress.
     */
    fun postMultiPartWithStatus(url: String, builder: MultipartBody.Builder, showProgress: Boolean) {
       if(showProgress)
        progressDialog.show()
        Log.e("PostMultiURL", url)
        request = Request.Builder().url(url).post(builder.build()).build()
        okHttpClient.newCall(request).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                Log.e("ERROR", e.toString())
                if (progressDialog != null && progressDialog.isShowing)
                    progressDialog.dismiss()
                serviceListener.onResponse(failure(e))
            }

            @Throws(IOException::class)
            override fun onResponse(call: Call, response: Response) {

                if (progressDialog != null && progressDialog.isShowing)
                    progressDialog.dismiss()
                serviceListener.onResponse(response.body()!!.string())
            }
        })
    }

    fun setServiceListener(listener: WebServiceListener) {
        this.serviceListener = listener
    }

    companion object {

        /** The answer a failed request hands its listener, in the back end's own form for a refusal. */
        fun failure(e: IOException): String =
            JSONObject().put("status", "NOT_OK").put("message", e.toString()).toString()

        /**
         * The names and values are read as parallel arrays, one pair per index of paramsName. A
         * values array shorter than the names array throws, and extra values are ignored.
         */
        fun createBuilder(paramsName: Array<out String?>, paramsValue: Array<out String?>): FormBody.Builder {
            var builder = FormBody.Builder()
            for (i in paramsName.indices) {
                Log.e("CHECK", paramsName[i] + "___" + paramsValue[i])
                builder.add(paramsName[i], paramsValue[i])
            }
            return builder
        }

        fun createMultiPartBuilder(
            paramsName: Array<String>,
            paramsValue: Array<String>
        ): MultipartBody.Builder {
            // FORM sets the body type to multipart/form-data.
            var builder = MultipartBody.Builder().setType(MultipartBody.FORM)
            for (i in paramsName.indices) {
                Log.e(paramsName[i], paramsValue[i])
                // Empty values add no part at all.
                if (paramsValue[i] != "") {
                    // Values that look like local file paths are sent as file parts
                    if (paramsValue[i].contains("/storage") || paramsValue[i].contains("data/")) {
                        var fileData = getFileNameAndType(paramsValue[i])
                        Log.e("type", "" + fileData[1])
                        val imageType = fileData[1]

                        builder.addFormDataPart(
                            paramsName[i],
                            fileData[0] + "",
                            RequestBody.create(MediaType.parse(imageType), File(paramsValue[i]))
                        )
                    } else {

                        // Any other value is sent as a plain text field.
                        builder.addFormDataPart(paramsName[i], paramsValue[i])
                    }
                }
            }
            return builder
        }

        fun getFileNameAndType(path: String): Array<String> {
            // If there is no slash, lastIndexOf returns -1 and the result starts at 0. In that
            // case the whole path becomes the file name.
            val fileName: String = path.substring(path.lastIndexOf("/") + 1)
            Log.e("FILENAME", fileName)
            // The path is turned into a file URI string so that getFileExtensionFromUrl can read
            // the extension. For "/storage/x/photo.png", that gives "png".
            val extension: String? =
                MimeTypeMap.getFileExtensionFromUrl(Uri.fromFile(File(path)).toString())
            val mimeType: String? = if (extension != null) {
                MimeTypeMap.getSingleton()
                    .getMimeTypeFromExtension(extension)
            } else {

                // When no extension is found, the type is built from the text after the last dot.
                // For example, "scan.xyz" gives "file/xyz".
                val ext = fileName.substring(fileName.lastIndexOf(".") + 1)
                "file/$ext"
            }

            // If MimeTypeMap knows no type for the extension, the second element becomes ""
            // instead of null.
            return arrayOf(fileName, mimeType ?: "")
        }
    }

}
