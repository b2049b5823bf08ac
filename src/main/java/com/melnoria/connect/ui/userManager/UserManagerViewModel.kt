/*
 * Produces the storekeeper login URL for a web view and exposes it as LiveData. The view model
 * registers with the track in init and unregisters in onCleared. If the track already has a server
 * URL, loadLoginPage builds the login URL at once. Otherwise it starts authentication, and
 * onConfigChanged builds the URL when INITIAL_AUTHENTICATION_COMPLETED arrives.
 */
package com.melnoria.connect.ui.userManager

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.melnoria.connect.ui.shared.BaseTrackViewModel
import com.dravalix.scs.scstracksdk.ScsTrack
import com.dravalix.scs.scstracksdk.ActivationStatus
import java.net.URL

class UserManagerViewModel(track: ScsTrack):
    BaseTrackViewModel(track) {

    private val loginUrl = MutableLiveData<String>()

    init {
        track.addListener(this)
    }


    private fun buildLoginUrl(url: URL) {
        var path = url.path

        val parse = path.indexOf("parse")
        path = path.substring(0, parse)
        loginUrl.value = "${url.protocol}://${url.host}$path" + "storekeeper-admin/storekeeperlogin"
    }

    override fun onCleared() {
        track.removeListener(this)
        super.onCleared()
    }

    fun loadLoginPage() {
        val baseUrl = track.serverUrl
        if(baseUrl != null) {
            buildLoginUrl(baseUrl)
        } else {
            track.authenticate("00485020524")
        }
    }

    fun getLoginUrl(): LiveData<String> {
        return loginUrl
    }

    override fun onConfigChanged(loadingStatus: ActivationStatus) {
        when(loadingStatus) {
            // This completes the authentication branch of loadLoginPage. Every other status is
            // ignored.
            ActivationStatus.INITIAL_AUTHENTICATION_COMPLETED -> {
                val baseUrl = track.serverUrl
                if(baseUrl != null) {
                    buildLoginUrl(baseUrl)
                }
            }
            else -> {}
        }
    }
}
