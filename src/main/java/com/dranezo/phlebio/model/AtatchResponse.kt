package com.dranezo.phlebio.model

/**
 * A file attached to an order: its name and download link.
 */
class AtatchResponse(val filename: String?, val filelink: String?)
