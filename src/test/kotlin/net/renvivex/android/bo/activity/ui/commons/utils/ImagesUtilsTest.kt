/*
 * Fixes the URL format of the image helpers: resizedImage adds format=webp before width and
 * height, and getWebpUrl and getResizedImage join their parameters with & when the URL already has
 * a query.
 */
package net.renvivex.android.bo.activity.ui.commons.utils

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ImagesUtilsTest {

    @Test
    fun resizedImageAsksForWebpThenSize() {
        assertEquals(
            "https://cdn.test/a.jpg?format=webp&width=300&height=200",
            "https://cdn.test/a.jpg".resizedImage(300, 200)
        )
    }

    @Test
    fun anExistingQueryIsExtended() {
        assertEquals("https://cdn.test/a.jpg?v=2&format=webp", "https://cdn.test/a.jpg?v=2".getWebpUrl())
        assertEquals("https://cdn.test/a.jpg?v=2&width=10&height=20", "https://cdn.test/a.jpg?v=2".getResizedImage(10, 20))
    }
}
