package com.dranezo.phlebio.model

/**
 * A test collected for a patient: quantity, lab test id and name, chosen tube name and id.
 */
class TubeeModel(
    var qty: String,
    var name: String,
    var tid: String,
    var pname: String,
    var tubeName: String,
    var collectedid: String
)
