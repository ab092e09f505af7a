/*
 * Captures ArrayList<TubeeModel> as a Gson TypeToken, keeping the element type past erasure.
 */
package com.dranezo.phlebio.activity

import com.google.gson.reflect.TypeToken
import com.dranezo.phlebio.model.TubeeModel
import java.util.ArrayList

class RegularPatientTubeeListToken internal constructor() :
    TypeToken<ArrayList<TubeeModel>>()
