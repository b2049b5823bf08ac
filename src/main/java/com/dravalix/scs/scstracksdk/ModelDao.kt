/*
 * Room DAO for model rows. It can insert and update rows, look them up by model name, by the first
 * 19 characters of the parent name, or all at once, and read the latest update time.
 * insertOrUpdate looks a row up by model name and then chooses insert or update.
 */
package com.dravalix.scs.scstracksdk

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Update

@Dao
internal abstract class ModelDao {
    @Insert
    abstract suspend fun insert(model: ModelEntity): Long

    @Update
    abstract suspend fun update(model: ModelEntity): Int

    @Query(value = "SELECT * FROM ${ScsMonSdkModels.TABLE_NAME} WHERE ${ScsMonSdkModels.COL_MODEL_NAME} = :key")
    abstract suspend fun findByKey(key: String): ModelEntity?

    @Query(value = "SELECT * FROM ${ScsMonSdkModels.TABLE_NAME} WHERE substr(model_parent_name, 1,19)=:key")
    abstract suspend fun findByName(key: String): List<ModelEntity>

    @Query(value = "SELECT * FROM ${ScsMonSdkModels.TABLE_NAME}")
    abstract suspend fun findAll(): List<ModelEntity>

    /**
     * Despite its name, count returns the largest updated_utc, or null when the table is empty.
     */
    @Query(value = "SELECT MAX(updated_utc) FROM ${ScsMonSdkModels.TABLE_NAME}")
    abstract suspend fun count(): Long?

    suspend fun insertOrUpdate(model: ModelEntity){
        // It inserts when no row has this modelName, otherwise it updates the row found.
        val item = findByKey(model.modelName)
        if (item == null){
            insert(model)
        } else {
            update(model)
        }
    }


}
