/*
 * Robolectric tests for the route map and supply-hub map screens, run against the in-memory
 * backend. Each test opens a screen, gets its GoogleMap through mapOf, waits for the asynchronous
 * route or hub data, and then compares markers, the polyline and the labels with values rebuilt
 * from backend data. NewLocationService.mCurrentLocation is static state shared by all tests. A
 * test sets it to fake a GPS fix, and the @After hook resets it to null, so a test that sets
 * nothing runs with no fix.
 */
package com.dranezo.phlebio

import android.location.Location
import android.view.View
import android.widget.Button
import backend.haversine
import com.dranezo.phlebio.activity.MapsActivity
import com.dranezo.phlebio.activity.NewMainActivity
import com.dranezo.phlebio.activity.SupplyMapActivity
import com.dranezo.phlebio.service.NewLocationService
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.MapFragment
import com.google.android.gms.maps.MapView
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.model.LatLng
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import kotlin.math.roundToLong

class MapsTest : AppTest() {
    @After
    fun noFix() {
        // The static location would otherwise carry into the next test, and the no-fix route test
        // relies on it being null.
        NewLocationService.mCurrentLocation = null
    }

    /**
     * Takes any getMapAsync reference, passes it a callback that stores the map, and polls until
     * that callback has fired. The non-null assertion on return relies on waitUntil returning only
     * after the map was set.
     */
    private fun mapOf(holder: (OnMapReadyCallback) -> Unit): GoogleMap {
        var map: GoogleMap? = null
        holder { map = it }
        waitUntil("the map") { map != null }
        return map!!
    }

    /**
     * Uses the same haversine as the backend, so expected distances are computed exactly as the
     * screen computes them.
     */
    private fun LatLng.metresTo(o: LatLng) = haversine(latitude, longitude, o.latitude, o.longitude)

    @Test
    fun routeMapShowsNumberedStopsTheRouteAndItsDistanceAndTime() {
        // This fix becomes the first point of the expected polyline below.
        NewLocationService.mCurrentLocation = Location("gps").apply { latitude = 40.7484; longitude = -73.9857 }
        val intent = openHome(1).drawer(R.id.action_route_map)
        assertEquals(MapsActivity::class.java.name, intent.component!!.className)
        val maps = Robolectric.buildActivity(MapsActivity::class.java, intent).setup().get()
        val map = mapOf((maps.fragmentManager.findFragmentById(R.id.mapNearBy) as MapFragment)::getMapAsync)
        // The polyline is drawn some time after the map is ready, so every check below waits for
        // it first.
        waitUntil("the route") { map.polylines.isNotEmpty() }

        // Expected stops are technician 1's visits whose status string sorts below "5", ordered by
        // stop. The comparison is on text, not numbers.
        val stops = backend.visits.filter { it.techId == 1 && it.status < "5" }.sortedBy { it.stop }
            .map { v -> backend.clients.first { it.id == v.clientId } }
        assertEquals("${stops.size} Stops", maps.text(R.id.totalStop))
        // The first marker is the current location. The stop markers follow in stop order.
        assertEquals(listOf("You are here") + stops.map { it.name }, map.markers.map { it.title })
        val points = stops.map { LatLng(it.latitude, it.longitude) }
        assertEquals(points, map.markers.drop(1).map { it.position })
        map.markers.drop(1).forEach { assertNotNull(it.icon.bitmap) }
        // The camera centres on the first stop, not on the fix.
        assertEquals(points[0], map.cameraPosition.target)

        val line = listOf(LatLng(40.7484, -73.9857)) + points
        assertEquals(line, map.polylines.single().points)
        // zipWithNext makes one leg per consecutive pair, so the fix plus three stops gives three
        // legs.
        val metres = line.zipWithNext().sumOf { (a, b) -> a.metresTo(b) }
        assertEquals(String.format("%.1f km", metres / 1000), maps.text(R.id.totalDistance))
        // Seconds at 50 km/h, rounded, then rounded up to whole minutes: 12,600 m gives 907 s, and
        // (907 + 59) / 60 = 16 mins.
        assertEquals("${((metres / 50000 * 3600).roundToLong() + 59) / 60} mins", maps.text(R.id.totalTime))
        assertEquals(maps.text(R.id.totalDistance), maps.text(R.id.txtDistance))
    }

    @Test
    @Config(shadows = [StreetGeocoder::class])
    fun withNoFixTheRouteStartsAtTheFirstStopAndATappedStopShowsItsNumberAndAddress() {
        backend.visits.first { it.id == 207 }.techId = 1 // Willow Creek, at Harbor View's latitude of 40.70
        loggedInAs(1)
        // No intent and no fix here, so the route has no current-location marker.
        val maps = Robolectric.buildActivity(MapsActivity::class.java).setup().get()
        val map = mapOf((maps.fragmentManager.findFragmentById(R.id.mapNearBy) as MapFragment)::getMapAsync)
        waitUntil("the route") { map.polylines.isNotEmpty() }
        val stops = map.markers
        // With no fix, the polyline starts at the first marker, and that marker is a stop.
        assertEquals(stops[0].position, map.polylines.single().points[0])

        val willow = stops.indexOfFirst { it.title == "Willow Creek Home" }
        StreetGeocoder.street = "1 Willow Ln, Queens, NY"
        map.clickMarker(stops[willow])
        // The stop label is the marker index plus one.
        assertEquals("Stop ${willow + 1}", maps.text(R.id.stopPosition))
        assertEquals("1 Willow Ln, Queens, NY", maps.text(R.id.txtAddress))
        StreetGeocoder.street = ""
        map.clickMarker(stops[0])
        assertEquals("Stop 1", maps.text(R.id.stopPosition))
        StreetGeocoder.street = null
        // With the geocoder street set first to empty and then to null, the address label keeps
        // the street shown earlier.
        map.clickMarker(stops[2])
        assertEquals("Stop 3", maps.text(R.id.stopPosition))
        assertEquals("1 Willow Ln, Queens, NY", maps.text(R.id.txtAddress))
    }

    @Test
    fun supplyHubsShowOneMarkerPerHub() {
        val intent = openHome(1).drawer(R.id.action_hubs)
        assertEquals(SupplyMapActivity::class.java.name, intent.component!!.className)
        val hubs = Robolectric.buildActivity(SupplyMapActivity::class.java, intent).setup().get()
        // This screen hosts a MapView rather than a MapFragment.
        val map = mapOf(hubs.findViewById<MapView>(R.id.mapView)::getMapAsync)
        // hubList fills only when the hubs arrive. Markers and addresses are then expected in the
        // backend's hub order.
        waitUntil("the hubs") { hubs.hubList.isNotEmpty() }

        assertEquals("Supply Hubs Nearby", hubs.txtTitle.text.toString())
        assertEquals(backend.supplyHubs.map { it.name }, map.markers.map { it.title })
        assertEquals(backend.supplyHubs.map { LatLng(it.latitude, it.longitude) }, map.markers.map { it.position })
        assertEquals(backend.supplyHubs.map { it.address }, hubs.hubList.map { it.address })
    }

    @Test
    fun startShiftOnTheMapAcceptsTheWholeRoute() {
        loggedInAs(2)
        // Captured before the click. The list holds the visit objects themselves, so the later
        // status check sees their updated values.
        val open = backend.visits.filter { it.techId == 2 && it.status == "0" }
        val maps = Robolectric.buildActivity(MapsActivity::class.java).setup().get()
        val start = maps.findViewById<Button>(R.id.btnStartShift)
        // A visible button alone doesn't mean the route has loaded, so the test also waits for the
        // distance label.
        waitUntil("the route") { start.visibility == View.VISIBLE && maps.text(R.id.totalDistance).isNotEmpty() }

        start.performClick()
        val dialog = shownDialog(R.id.btnSubmit)
        dialog.type(R.id.etReason, "Starting at the Queens end")
        dialog.tap(R.id.btnSubmit)
        waitUntil("the home screen") { shadowOf(maps).peekNextStartedActivity() != null }
        assertEquals(NewMainActivity::class.java.name, started(maps).component!!.className)

        // The count in the alert equals the number of open visits captured above.
        assertEquals("Route accepted: ${open.size} client(s) accepted", alertText())
        assertTrue(maps.isFinishing)
        assertEquals(1, backend.technicians.first { it.id == 2 }.onShift)
        assertTrue(open.all { it.status == "1" })
        // The reason typed in the dialog is stored as the latest history entry on every order of
        // those visits.
        backend.orders.filter { o -> open.any { it.id == o.visitId } }
            .forEach { assertEquals("Starting at the Queens end", it.history.last().message) }
    }
}
