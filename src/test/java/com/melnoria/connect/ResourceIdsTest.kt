/*
 * Checks that the numbers the code holds as resource ids match the app's resource table. Each
 * static int field of the five id classes is looked up by its field name under the resource type
 * mapped to its class, in package com.melnoria.connect. The value must equal the id the table
 * returns, and the total count of fields checked must match a fixed figure.
 */
package com.melnoria.connect

import android.app.Application
import com.dravalix.scs.scscommunicationsdk.CoolerResources
import com.dravalix.scs.scstracksdk.DrawableIds
import com.dravalix.scs.scstracksdk.IdResources
import com.dravalix.scs.scstracksdk.StringResourceIds
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import java.lang.reflect.Modifier

/** The numbers the code holds as resource ids name the same resources in the built resource table. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ResourceIdsTest {
    @Test
    fun everyFixedIdResolvesToItsResource() {
        val resources = RuntimeEnvironment.getApplication().resources
        val tables = mapOf(ViewIds::class.java to "id", IdResources::class.java to "id", StringResourceIds::class.java to "string",
            CoolerResources::class.java to "string", DrawableIds::class.java to "drawable")
        var checked = 0
        for ((table, type) in tables) {
            // Only static int fields are treated as ids; other fields of these classes are
            // skipped.
            for (field in table.declaredFields.filter { Modifier.isStatic(it.modifiers) && it.type == Int::class.javaPrimitiveType }) {
                assertEquals("${table.simpleName}.${field.name}", field.getInt(null), resources.getIdentifier(field.name, type, "com.melnoria.connect"))
                checked++
            }
        }
        // The fixed per-class counts add up to 1457. If a class gains or loses an int field, or
        // the filter stops matching, this total fails even though every field that was checked
        // matched.
        assertEquals(633 + 213 + 337 + 151 + 123, checked)
    }
}
