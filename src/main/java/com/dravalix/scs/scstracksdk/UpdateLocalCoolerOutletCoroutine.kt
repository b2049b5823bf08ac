package com.dravalix.scs.scstracksdk

// Updates a cooler's outlet in the local store and notifies listeners of the changed cooler.
internal suspend fun updateLocalCoolerOutlet(repo: CoolersRepositoryImpl,  coolerName: String, outletName: String?): Boolean {

        if (repo.localStore == null) {
            throw NullPointerException()
        }
        // The store must be an OutletDao; any other type throws ClassCastException here.
        val sensorDao: OutletDao = repo.localStore as OutletDao
        var rowsChanged: Int
        rowsChanged =  sensorDao.countMatching(coolerName,outletName)
        val tracks: CoolerEntity? = repo.findById(coolerName)

        // Only TrackListener callbacks are told, and only when the cooler is found.
        if(tracks != null) {
            for (cb in repo.callbacks) {
                if(cb is TrackListener) {
                    cb.publishCooler(tracks)
                }
            }
        }
        return rowsChanged > 0
    }
