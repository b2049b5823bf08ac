package com.melnoria.connect.ui.venues

import com.dravalix.scs.scstracksdk.BackendStandIn
import org.json.JSONArray
import org.json.JSONObject
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder

/** Rows of a class on the backend stand-in, read with the master key (the REST API), for the screen tests. */
object BackendRows {
    fun find(className: String, where: Map<String, String>): List<JSONObject> {
        val query = URLEncoder.encode(JSONObject(where).toString(), "UTF-8")
        val connection = open("classes/$className?where=$query")
        try {
            val results = JSONObject(connection.inputStream.bufferedReader().readText()).getJSONArray("results")
            return (0 until results.length()).map { results.getJSONObject(it) }
        } finally {
            connection.disconnect()
        }
    }

    /** Removes a row a test made (a claim of the stand-in cooler, which the other tests expect unclaimed). */
    fun delete(className: String, objectId: String) {
        val connection = open("classes/$className/$objectId")
        connection.requestMethod = "DELETE"
        try {
            connection.inputStream.readBytes()
        } finally {
            connection.disconnect()
        }
    }

    private fun open(path: String): HttpURLConnection {
        val connection = URL("${BackendStandIn.serverUrl()}$path").openConnection() as HttpURLConnection
        val settings = BackendStandIn.settings()
        connection.setRequestProperty("X-Parse-Application-Id", settings.getString("appId"))
        connection.setRequestProperty("X-Parse-Master-Key", settings.getString("masterKey"))
        return connection
    }
}
