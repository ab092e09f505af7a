/*
 * Holds one service hub's name, address and coordinates; the coordinates default to 0.0.
 */
package com.dranezo.phlebio.model

/**
 * A service hub on the supply map.
 */
class SupplyHub {
    var servicehubname = ""
    var address = ""
    var latitude = 0.0
    var longitude = 0.0
}
