/*
 * Exposes the track's outlet types and outlets as LiveData for the venues screen, loading both
 * once at construction. createVenue and updateVenue call the track off the main thread and then
 * switch back. There they refresh the outlet list on SUCCESS or raise a single error event on
 * FAILED.
 */
package com.melnoria.connect.ui.venues

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.melnoria.connect.model.ErrorCode
import com.melnoria.connect.model.Venue
import com.melnoria.connect.ui.shared.BaseTrackViewModel
import com.melnoria.connect.util.SingleLiveEvent
import com.dravalix.scs.scstracksdk.ScsTrack
import com.dravalix.scs.scstracksdk.ServerInfo
import com.dravalix.scs.scstracksdk.UploadResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class VenuesViewModel(scstTrack: ScsTrack) : BaseTrackViewModel(scstTrack) {
    private val venueNames: MutableLiveData<List<String>> = MutableLiveData()
    private val venueItems: MutableLiveData<List<Venue>> = MutableLiveData()
    private val errorEvent = SingleLiveEvent<ErrorCode>()
    val onError: LiveData<ErrorCode>
        get() = errorEvent

    /**
     * Runs on the thread that builds the view model, and setting value requires the main thread.
     */
    init {
        venueNames.value = track.outletTypes
        val list = track.outlets
        venueItems.value = list.toVenueItems()
    }

    fun getVenueNames(): LiveData<List<String>> {
        return venueNames
    }

    fun getVenueItems(): LiveData<List<Venue>> {
        return venueItems
    }

    /**
     * Keeps only url and token from each ServerInfo.
     */
    private fun List<ServerInfo>.toVenueItems(): List<Venue> {
        return map {
            Venue(
                it.url,
                it.token
            )
        }
    }

    /**
     * The track call runs on the IO dispatcher. Results other than SUCCESS or FAILED leave both
     * the list and the error event untouched.
     */
    fun createVenue(venueName: String, venueTypeName: String) {
        viewModelScope.launch(Dispatchers.IO) {
            val result = track.assignUser(venueTypeName, venueName)
            // This launch inherits viewModelScope's main dispatcher, which setting a LiveData
            // value requires.
            viewModelScope.launch {
                if (result.source == UploadResult.SUCCESS) {
                    // The list is re-read from the track rather than edited locally.
                    venueItems.value = track.outlets.toVenueItems()
                } else if (result.source == UploadResult.FAILED) {
                    errorEvent.value = ErrorCode.ACTIVATION_FAILED_NETWORK
                }
            }
        }
    }

    /**
     * Same flow as createVenue, with the previous name also passed to the track.
     */
    fun updateVenue(venueName: String, venueTypeName: String, previousVenueName: String) {
        viewModelScope.launch(Dispatchers.IO) {
            val result = track.updateOutletDetails(venueTypeName, venueName, previousVenueName)
            viewModelScope.launch {
                if (result.source == UploadResult.SUCCESS) {
                    venueItems.value = track.outlets.toVenueItems()
                } else if (result.source == UploadResult.FAILED) {
                    errorEvent.value = ErrorCode.ACTIVATION_FAILED_NETWORK
                }
            }

        }
    }

}
