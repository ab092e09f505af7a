package com.dranezo.phlebio.model.dex

/**
 * A diagnosis code: its description text and code value.
 */
class DxcodeItem(var text: String, var value: String)
