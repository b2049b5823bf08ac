package com.dravalix.scs.scstracksdk

/**
 * Delegates every call to the EventsDao that the database provides once, at construction.
 */
class LocalEventsDataSource (database: EventsDB) : BaseSdkRecord(), EventDao {

    private val eventsDao: EventsDao

    init { eventsDao = database.eventsDao() }

    override suspend fun getEventsByIds(ids: IntArray): List<EventEntity> = eventsDao.getEventsByIds( ids )

    override suspend fun insertEvents(eventItems: List<EventEntity> ) : Array<Long> = eventsDao.insertEvents(eventItems)

    override suspend fun countEventsByIds(ids: IntArray): Long = eventsDao.countEventsByIds( ids )

    override suspend fun upsertEvent(item: EventEntity) { eventsDao.upsertEvent(item) }

    /**
     * True only when exactly one row was deleted. Zero rows, such as an event not stored, gives
     * false.
     */
    override suspend fun deleteItem(item: EventEntity): Boolean {
        return  eventsDao.deleteEvent(item) == 1
    }

    override suspend fun getEventCount(): Long = eventsDao.getEventCount()

    override suspend fun deleteEventsByIds(ids: Array<Long>) {
        eventsDao.deleteEventsByIds(ids)
    }

    override suspend fun clearEvents() { eventsDao.clearEvents() }
}
