package com.dravalix.scs.scstracksdk

/**
 * One row of the dump table: a JSON text and its time text. A null id lets the database assign it.
 */
class DumpEntity(var id: Int?, var json: String?, var timestamp: String?)
