// Stand-in for the lab's back end (and for Google's Directions service), because the real servers
// can't be had here. This file holds the wire formats: request bodies, PDF, polyline, distances, dates.
package backend

import com.sun.net.httpserver.HttpExchange
import java.net.URLDecoder
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter
import kotlin.math.asin
import kotlin.math.cos
import kotlin.math.roundToLong
import kotlin.math.sin
import kotlin.math.sqrt

class Part(val name: String, val filename: String, val contentType: String, val bytes: ByteArray)

/** One request's fields (query, form or multipart text parts) and file parts. */
class Req(val fields: Map<String, String>, val files: List<Part>, val base: String) {
    operator fun get(name: String) = fields[name] ?: ""
}

fun readRequest(ex: HttpExchange): Req {
    val fields = LinkedHashMap<String, String>()
    val files = ArrayList<Part>()
    fun add(k: String, v: String) = fields.putIfAbsent(k, v)
    fun addEncoded(s: String?) = s?.split('&')?.filter { it.isNotEmpty() }?.forEach {
        val kv = it.split('=', limit = 2)
        add(URLDecoder.decode(kv[0], "UTF-8"), URLDecoder.decode(kv.getOrElse(1) { "" }, "UTF-8"))
    }
    addEncoded(ex.requestURI.rawQuery)
    val body = ex.requestBody.readBytes()
    val type = ex.requestHeaders.getFirst("Content-Type") ?: ""
    if (type.startsWith("multipart/form-data")) {
        val boundary = type.substringAfter("boundary=").trim('"', ' ')
        for (chunk in String(body, Charsets.ISO_8859_1).split("--$boundary").drop(1)) {
            if (chunk.startsWith("--")) break
            val head = chunk.removePrefix("\r\n").substringBefore("\r\n\r\n")
            val content = chunk.substringAfter("\r\n\r\n").removeSuffix("\r\n").toByteArray(Charsets.ISO_8859_1)
            val disposition = head.lines().firstOrNull { it.startsWith("Content-Disposition", true) } ?: continue
            val name = Regex("""\bname="([^"]*)"""").find(disposition)?.groupValues?.get(1) ?: continue
            val filename = Regex("""filename="([^"]*)"""").find(disposition)?.groupValues?.get(1)
            if (filename == null) add(name, String(content, Charsets.UTF_8))
            else files += Part(name, filename, head.lines().firstOrNull { it.startsWith("Content-Type", true) }
                ?.substringAfter(':')?.trim() ?: "", content)
        }
    } else addEncoded(String(body, Charsets.UTF_8))
    val host = ex.requestHeaders.getFirst("Host") ?: "127.0.0.1:${ex.localAddress.port}"
    return Req(fields, files, "http://$host")
}

/** The ids of a list the app sends as "12,15", ",7,9", "[12, 15]" or " ,E11.9". */
fun ids(s: String) = s.split(',', '[', ']').map { it.trim() }.filter { it.isNotEmpty() }

private val inputDates = listOf("MM/dd/yyyyHH:mm", "M/d/yyyy H:m:s", "M/d/yyyy H:m", "yyyy-M-d H:m:s", "yyyy-M-d H:m")
    .map { DateTimeFormatter.ofPattern(it) }

/** Parses the date-times the app sends (see jobs-B §3.7) into "yyyy-MM-dd HH:mm", or null. */
fun parseDate(s: String): String? = inputDates.firstNotNullOfOrNull {
    try { LocalDateTime.parse(s.trim(), it) } catch (e: Exception) { null }
}?.format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm"))

fun now(pattern: String): String = LocalDateTime.now().format(DateTimeFormatter.ofPattern(pattern))

/** Great-circle distance in metres. */
fun haversine(lat1: Double, lng1: Double, lat2: Double, lng2: Double): Double {
    val r = Math.toRadians(1.0)
    val h = sin((lat2 - lat1) * r / 2).let { it * it } + cos(lat1 * r) * cos(lat2 * r) * sin((lng2 - lng1) * r / 2).let { it * it }
    return 2 * 6371000.0 * asin(sqrt(h))
}

/** Google's encoded polyline algorithm. */
fun encodePolyline(points: List<Pair<Double, Double>>): String {
    val sb = StringBuilder()
    var last = 0L to 0L
    for ((lat, lng) in points) {
        val cur = (lat * 1e5).roundToLong() to (lng * 1e5).roundToLong()
        for (d in listOf(cur.first - last.first, cur.second - last.second)) {
            var v = if (d < 0) (d shl 1).inv() else d shl 1
            while (v >= 0x20) { sb.append(((0x20 or (v and 0x1f).toInt()) + 63).toChar()); v = v shr 5 }
            sb.append((v + 63).toInt().toChar())
        }
        last = cur
    }
    return sb.toString()
}

/** A plain PDF, one Letter page of Helvetica text lines per entry of pages. */
fun pdf(pages: List<List<String>>): ByteArray {
    fun esc(s: String) = s.map { if (it.code > 255) '?' else it }.joinToString("")
        .replace("\\", "\\\\").replace("(", "\\(").replace(")", "\\)")
    val font = 3 + 2 * pages.size
    val objs = mutableListOf("<< /Type /Catalog /Pages 2 0 R >>",
        "<< /Type /Pages /Kids [${pages.indices.joinToString(" ") { "${3 + 2 * it} 0 R" }}] /Count ${pages.size} >>")
    pages.forEachIndexed { i, lines ->
        objs += "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 612 792] /Resources << /Font << /F1 $font 0 R >> >> /Contents ${4 + 2 * i} 0 R >>"
        val stream = "BT /F1 12 Tf 18 TL 50 740 Td " + lines.joinToString(" ") { "(${esc(it)}) Tj T*" } + " ET"
        objs += "<< /Length ${stream.length} >>\nstream\n$stream\nendstream"
    }
    objs += "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica /Encoding /WinAnsiEncoding >>"
    val sb = StringBuilder("%PDF-1.4\n")
    val offsets = objs.mapIndexed { i, o -> sb.length.also { sb.append("${i + 1} 0 obj\n$o\nendobj\n") } }
    val xref = sb.length
    sb.append("xref\n0 ${objs.size + 1}\n0000000000 65535 f \n")
    offsets.forEach { sb.append(String.format("%010d 00000 n \n", it)) }
    sb.append("trailer\n<< /Size ${objs.size + 1} /Root 1 0 R >>\nstartxref\n$xref\n%%EOF\n")
    return sb.toString().toByteArray(Charsets.ISO_8859_1)
}

/**
 * Stands in for Google's Directions service (GET /maps/api/directions/json): a straight-line route
 * through origin, waypoints and destination, as the one leg the app reads, its length from the
 * coordinates and its duration from a fixed 50 km/h.
 */
fun directions(r: Req): Map<String, Any?> {
    fun point(s: String) = s.removePrefix("via:").split(',').takeIf { it.size == 2 }
        ?.let { (a, b) -> a.trim().toDoubleOrNull()?.let { la -> b.trim().toDoubleOrNull()?.let { la to it } } }
    val origin = point(r["origin"]); val dest = point(r["destination"])
    // Only literal "lat,lng" pairs are read, so an origin or destination given as an address or
    // place name, which Google's service geocodes, yields an empty route list in this stub.
    // Non-numeric waypoints are dropped in the same way on the next line rather than geocoded.
    if (origin == null || dest == null) return mapOf("routes" to emptyList<Any>())
    val all = listOf(origin) + r["waypoints"].split('|').mapNotNull(::point) + listOf(dest)
    val m = all.zipWithNext().sumOf { (a, b) -> haversine(a.first, a.second, b.first, b.second) }
    val min = ((m / (50000.0 / 3600)).roundToLong() + 59) / 60
    // The reply holds only routes, without the top-level status field that Google's service always
    // sends. Each distance and duration carries only its text, not the numeric value Google pairs
    // with it.
    return mapOf("routes" to listOf(mapOf(
        "legs" to listOf(mapOf(
            "distance" to mapOf("text" to if (m < 1000) "${m.roundToLong()} m" else String.format("%.1f km", m / 1000)),
            "duration" to mapOf("text" to if (min >= 60) "${min / 60} hour${if (min >= 120) "s" else ""} ${min % 60} mins" else "$min min${if (min == 1L) "" else "s"}"))),
        "overview_polyline" to mapOf("points" to encodePolyline(all)))))
}
