package com.dranezo.phlebio.activity

import android.view.View

/**
 * Accepts any argument and does nothing; callable only within this file.
 */
private fun View.setOnItemClickListener(any: Any) {}
