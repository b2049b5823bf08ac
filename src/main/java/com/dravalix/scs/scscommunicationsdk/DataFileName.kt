/*
 * Splits a data file name at underscores into a prefix and major and minor versions. Only a name
 * of exactly six parts is parsed: part 0 is the prefix, part 1 the major and part 3 the minor
 * version. Any other name keeps null and zeros, and a part that is not a number resets all three.
 */
package com.dravalix.scs.scscommunicationsdk

class DataFileName(val fileName: String) {
    var prefix: String? = null
        private set
    var versionMajor = 0
        private set
    var versionMinor = 0
        private set

    init {
        // Empty trailing parts are dropped, so a name ending in an underscore still counts six
        // parts.
        val fileNameParts =
            fileName.split("_".toRegex()).dropLastWhile { it.isEmpty() }
                .toTypedArray()
        try {
            // ab_1_2_3_4_x.bin gives prefix ab, major 1 and minor 3.
            if (fileNameParts.size == 6) {
                prefix = fileNameParts[0]
                versionMajor = fileNameParts[1].toInt()
                val versionMajorPatch = fileNameParts[2].toInt()
                versionMinor = fileNameParts[3].toInt()
                val versionMinorPatch = fileNameParts[4].toInt()
                val fileInfo = fileNameParts[5].split("\\.".toRegex()).dropLastWhile { it.isEmpty() }
                    .toTypedArray()[0]
            }
        } catch (exception: ArrayIndexOutOfBoundsException) {
            exception.message
        } catch (exception: NumberFormatException) {
            // A prefix already set is cleared too, so a half-parsed name leaves nothing.
            prefix = null
            versionMajor = 0
            versionMinor = 0
        }
    }
}
