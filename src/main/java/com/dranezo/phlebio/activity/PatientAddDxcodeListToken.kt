/*
 * Captures ArrayList<DxcodeItem> as a Gson TypeToken, keeping the element type past erasure.
 */
package com.dranezo.phlebio.activity

import com.google.gson.reflect.TypeToken
import com.dranezo.phlebio.model.dex.DxcodeItem
import java.util.ArrayList

class PatientAddDxcodeListToken internal constructor() :
    TypeToken<ArrayList<DxcodeItem>>()
