/*
 * Holds one client's name, address and map position; both coordinates stay 0.0 until they are set.
 */
package com.dranezo.phlebio.model

/**
 * A client on the route map.
 */
class MapClients {
    var clientName = ""
    var address = ""
    var client_latitude = 0.0
    var client_longitude = 0.0
}
