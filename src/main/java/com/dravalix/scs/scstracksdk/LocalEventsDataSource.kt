/*
 * Puts the EventDao interface over the events DAO taken from the given EventsDB, passing each call
 * straight through. Only deleteItem changes the result, turning the row count into a Boolean.
 */
package com.dravalix.scs.scstracksdk

class LocalEventsDataSource (database: EventsDB) : BaseSdkRecord(), EventDao {

    private val eventsDao: EventsDao

    /**
     * The DAO is fetched once, when the object is built, and reused for every call.
     */
    init { eventsDao = database.eventsDao() }

    override suspend fun getByTypes(ids: IntArray): List<EventEntity> = eventsDao.getByItemTypes( ids )

    override suspend fun insertAll(eventItems: List<EventEntity> ) : Array<Long> = eventsDao.insertAll(eventItems)

    override suspend fun getCountByTypes(ids: IntArray): Long = eventsDao.countByItemTypes( ids )

    override suspend fun insert(item: EventEntity) { eventsDao.insert(item) }

    override suspend fun deleteItem(item: EventEntity): Boolean {
        // True only when exactly one row was removed; an event that is already gone gives false.
        return  eventsDao.delete(item) == 1
    }

    override suspend fun getCount(): Long = eventsDao.count()

    override suspend fun deleteByIds(ids: Array<Long>) {
        eventsDao.deleteByIds(ids)
    }

    override suspend fun deleteAll() { eventsDao.deleteAll() }
}
