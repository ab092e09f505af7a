/*
 * Holds app-wide flags, order-status codes, preference keys and back-end endpoint URLs, plus a
 * recursive folder-deletion helper. All URLs are built once, when the object is first initialized,
 * from SERVER and DIRECTIONS_SERVER, which come from JVM system properties. Setting those
 * properties after AppConstants is first touched therefore changes nothing. Most endpoints are
 * URL_BASE followed by a path segment. deleteFolder walks a directory tree depth-first, removing
 * contents before the folder that holds them.
 */
package com.dranezo.phlebio.application

import java.io.File

object AppConstants {
    /**
     * A mutable var rather than a constant, so any caller can switch it at runtime and every later
     * reader sees the new value.
     */
    var DEBUG: Boolean = true

    var BACKGROUND_STATUS: Int = 0

    //Order status constants
    val NEW_ORDERS = "0"
    /**
     * Status codes are Strings, not Ints, so they must be compared as text; the values ascend from
     * "0" (NEW_ORDERS) to "7" (COMPLETED_ORDERS).
     */
    val ACCEPTED_ORDERS = "1"
    val PROGRESS_ORDERS = "2"
    val IN_ROUTE_ORDERS = "3"
    val ARRIVED_ORDERS = "4"
    val PERFORMED_ORDERS = "5"
    val DELIVERED_ORDERS = "6"
    val COMPLETED_ORDERS = "7"

    //App preference
    val PREF_USER_ID = "user_id"
    val PREF_LAT = "latitude"
    val PREF_LONG = "longitude"
    val PREF_IS_LOGGED_IN = "isLoggedIn"
    val PREF_USER_NAME = "user_name"
    val PREF_FIRST_NAME = "first_name"
    val PREF_LAST_NAME = "last_name"
    val PREF_EMAIL = "email"
    val PREF_IMAGE = "image"
    val PREF_PHONE = "phone"
    val PREF_TOKEN = "token"
    val PREF_MAP = "waze_map"
    val PREF_INROUTE = "NO"
    val GoogleApiKEy = "GoogleApiKEy"


    // Scheme, host and port of the back end and of the Directions service
    val SERVER: String = System.getProperty("phlebio.server", "https://api.sample-lab.example")
    /**
     * Each property is read only during object initialization, so a -Dphlebio.server or
     * -Dphlebio.directions override must be set before AppConstants is first accessed.
     */
    val DIRECTIONS_SERVER: String = System.getProperty("phlebio.directions", "https://maps.googleapis.com")

    //App Urls
    val URL_DOMAIN = "$SERVER/"

    //App Urls
    val URL_DOWNLOAD = "$SERVER/api/singulab/exportpdf/"

    //App Urls
    val URL_BASE = "$SERVER/" + "api/singulab/"

    /**
     * Built from DIRECTIONS_SERVER rather than SERVER, so overriding phlebio.server leaves this
     * URL on the directions host.
     */
    val URL_DIRECTIONS = "$DIRECTIONS_SERVER/maps/api/directions/"

    // Registration Api
    val URL_SIGN_UP = URL_BASE + "register"
    val URL_LOGIN = URL_BASE + "checklogin"

    //Dash Boards
    val URL_UPDATE_LOCATION = URL_BASE + "track_location"
    /**
     * The host is fixed here and follows neither system property; the string ends in "latlng=", so
     * coordinates are appended directly, e.g. "40.7,-74.0".
     */
    val URL_REVERSE_GEO_ADDRESS =
        "https://maps.googleapis.com/maps/api/geocode/json?latlng="


    //Orders
    val URL_GET_ORDERS = URL_BASE + "order_records"
    val URL_GET_ORDER_DETAILS = URL_BASE + "order_records_details"
    val URL_GET_DASHBOARD = URL_BASE + "dashboard"
    /**
     * Path segments are concatenated verbatim, mixed case included, so a change in casing produces
     * a different URL.
     */
    val URL_CHANGE_STATUS = URL_BASE + "Orderstatuschange"
    val URL_GET_FILE = URL_BASE + "zplfile"

    //NEW DASHBOARD
    val URL_GET_CLIENTS = URL_BASE + "dashboardorders"
    val URL_GET_PATIENTS_DATA = URL_BASE + "getpatientsdata"
    val URL_REJECT_FULL_ROUTE = URL_BASE + "dashboardrejectedallroute"
    val URL_ACCEPT_FULL_ROUTE = URL_BASE + "dashboardacceptedallroute"
    val URL_REJECT_CLIENT = URL_BASE + "dashboardclientrejected"
    val URL_ACCEPT_CLIENT = URL_BASE + "dashboardclientorderstatus"
    val URL_GET_CLIENT_ORDERS = URL_BASE + "orderrecords"
    val URL_CHANGE_STATUS_COLLECTED = URL_BASE + "collectedstatus"
    val URL_CHANGE_ORDER_STATUS_REJECTED = URL_BASE + "orderrejected"
    val URL_GET_COLLECTED_CLIENTS = URL_BASE + "Allcollectedorder"
    val URL_GET_SIGNLE_LAB_ZPL_FILE = URL_BASE+"singlezplfile"

    //Chattings;
    val URL_ADD_ORDER_MESSAGE = URL_BASE + "storeorderconversation"
    val URL_ADD_STORE_MESSAGE = URL_BASE + "storemessage"
    val URL_FETCH_ADMIN_MESSAGE = URL_BASE + "fetchmessages"
    val URL_GET_ADMIN_LIST = URL_BASE + "adminlist"
    val URL_FETCH_ORDER_MESSAGE = URL_BASE + "fetchorderconversation"

    //Service Hub

    val URL_GET_SERVICE_HUB_LIST = URL_BASE + "servicehub"
    val URL_START_SHIFT = URL_BASE + "startshift"
    val URL_END_SHIFT = URL_BASE + "Endshift"


    //Phelutomist
    val URL_GET_PATIENTS = URL_BASE + "patientslist"
    val URL_GET_PATIENT_ORDERS = URL_BASE + "patientsorderrecords"
    val URL_REJECT_PATIENT_ORDERS = URL_BASE + "patientorderrejected"
    val URL_DELIVER_TO_LAB = URL_BASE + "delivertolab"
    val URL_GET_LABORATORIEST_LIST = URL_BASE + "laboratorieslist"
    val URL_ADD_PATIENT_DATA = URL_BASE + "addpatientdata"
    val URL_GET_REJECT_REASONS = URL_BASE + "reject_reasons"
    val URL_COLLECT_PATIENT_ORDERS = URL_BASE + "patientordercollected"
    val urlbatchcollect = URL_BASE + "batchcollectdata"

    //SERVICE HUB
    val URL_GET_PATIENT_ZPL_FILE = URL_BASE + "patientzplfile"
    val URL_GET_SUPPLY_HUBS = URL_BASE + "supplyhub"

    // Map Routes
    val URL_GET_MAP_ROUTES = URL_BASE + "maproute"


    val URL_collectnewpatientsdata = URL_BASE + "collectnewpatientsdata"
    val atservicehubupdate = URL_BASE + "atservicehubupdate"
    /**
     * Resolves to the same string as URL_GET_SERVICE_HUB_LIST, since both append "servicehub" to
     * URL_BASE.
     */
    val servicehub = URL_BASE + "servicehub"
    val techlist=URL_BASE +"availabletechnicianlist"
    val transferclients=URL_BASE +"transferclients"
    val misseddraworders=URL_BASE +"misseddraworders"
    val endshift_reject_reasons=URL_BASE +"endshift_reject_reasons"
    val URL_providerlist=URL_BASE +"providerlist"
    val URL_dexlist=URL_BASE +"dxcodeSearchWithDesc"
    val URL_testtubelist=URL_BASE +"testtubelist"
    val URL_testcollectedlist=URL_BASE +"testcollectedlist"
    val URL_insurancelist=URL_BASE +"insurancelist"
    val URL_ethicitylist=URL_BASE +"ethnicitylist"
    val URL_patientorderdata=URL_BASE +"patientorderdata"
    val URL_collectpatientdata=URL_BASE +"collectpatientdata"
    val URL_exportpdf=URL_BASE +"exportpdf"

    val URL_vieworderimagestore=URL_BASE +"vieworderimagestore  "

    val URL_googlemapapikey=URL_BASE+"googlemapapikey"

    /**
     * Returns true at once for a path that does not exist. Otherwise child deletions are attempted
     * but their results are ignored. A folder that still holds a file which would not delete makes
     * the final directory.delete() return false.
     */
    fun deleteFolder(directory: File): Boolean {
        if (!directory.exists())
            return true

        val files = directory.listFiles()

        // File.listFiles returns null for a non-directory or on an I/O error. In that case no
        // children are visited, and the path itself is deleted directly, which also removes a
        // plain file passed in.
        if (files != null) {
            for (f in files) {
                // Each subfolder is emptied by a recursive call before the loop moves on, so the
                // deepest entries are removed first.
                if (f.isDirectory)
                // recursively delete sub-folders, which will delete file inside of that.
                    deleteFolder(f)
                else {
                    // delete file if is a file
                    f.delete()
                }
            }
        }
        // the result reflects only the deletion of this directory itself
        return directory.delete()
    }
}
