/*
 * Checks under Robolectric that each resource name in R's nested classes, except styleable,
 * resolves at runtime to the same int that R declares. It also checks that enough names were found
 * for the comparison to mean something, and that one known string id maps back to its own entry
 * name.
 */
package com.lanbeto.ycyl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.res.Resources;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Every resource packaged from res/ keeps the id that the committed R.java gives it. */
@RunWith(RobolectricTestRunner.class)
public class ResourceIdsTest {

    @Test
    public void packagedResourcesKeepTheIdsOfRJava() throws Exception {
        Resources res = RuntimeEnvironment.getApplication().getResources();
        int checked = 0;
        for (Class<?> type : R.class.getDeclaredClasses()) {
            // R.styleable holds attribute arrays and indexes rather than resource ids, so its
            // fields cannot be read with getInt or looked up by getIdentifier.
            if (type == R.styleable.class) {
                continue;
            }
            for (Field field : type.getFields()) {
                int packaged = res.getIdentifier(field.getName(), type.getSimpleName(), "com.lanbeto.ycyl");
                // getIdentifier gives 0 when no resource of that name and type was packaged, so
                // such a field is neither compared nor counted.
                if (packaged != 0) {
                    assertEquals(type.getSimpleName() + "/" + field.getName(), field.getInt(null), packaged);
                    checked++;
                }
            }
        }
        // Needing more matches than R.id alone has fields proves that types other than id were
        // resolved too, not only a handful of names.
        assertTrue("resources were packaged", checked > R.id.class.getFields().length);
        assertEquals("app_name", res.getResourceEntryName(R.string.app_name));
    }
}
