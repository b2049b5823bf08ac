package com.dravalix.scs.scscommunicationsdk

class CoolerConnection {
    /**
     * Orders by timestamp first; packets with equal timestamps are ordered by length, shortest
     * first.
     */
    object EventOrderComparator : Comparator<PacketData> {
        override fun compare(
            a: PacketData,
            b: PacketData,
        ): Int {
            val result = a.timestamp.compareTo(b.timestamp)
            return if (result != 0) result else a.length.compareTo(b.length)
        }
    }

    object TimestampComparator : Comparator<CoolerEventEntry> {
        override fun compare(
            a: CoolerEventEntry,
            b: CoolerEventEntry,
        ): Int {
            val ta = a.timestamp
            val tb = b.timestamp
            // Returns only -1, 0 or 1. Equal timestamps compare equal, so a stable sort keeps
            // their input order.
            return if (ta < tb) {
                -1
            } else if (ta == tb) {
                0
            } else {
                1
            }
        }
    }

    /**
     * Sorts by day in ascending order.
     */
    object StoreHoursIdComparator : Comparator<StoreHours> {
        override fun compare(
            a: StoreHours,
            b: StoreHours,
        ): Int = a.day - b.day
    }

    inner class ScsGattCallback {
        // Reports the successful connection to the registered callback.
        inner class ConnectedNotifier() : Runnable {
            override fun run() {
                // Nothing is sent when no connect callback is registered. The reported time is the
                // current clock minus timeOffset.
                connectCallback?.let {
                    it.onEvent(
                        CoolerEventData(
                            sku,
                            deviceAddress,
                            bottlerAssetName,
                            CoolerEventType.CONNECTED_TO_SCS_COOLER,
                            "${contextRef.get()!!.getString(ResourceIds.scsc_connected_to)} $coolerName",
                            false,
                            0,
                            isPaired,
                            System.currentTimeMillis() - timeOffset,
                        ),
                    )
                }
            }
        }
    }
}
