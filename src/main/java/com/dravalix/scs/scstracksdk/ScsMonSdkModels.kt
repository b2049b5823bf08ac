package com.dravalix.scs.scstracksdk

/**
 * Table and column names of the `model` table, as EventsDB_Impl creates it and ModelDao2 queries it.
 */
internal object ScsMonSdkModels {
    const val TABLE_NAME = "model"
    const val COL_MODEL_NAME = "model_name"
}
