/*
 * Loads a classpath resource by name and returns its full text, closing the reader afterwards.
 */
package net.renvivex.android.bo.activity.commons.utils.test

import java.io.InputStreamReader

internal class MockServerDispatcher {

    fun getJsonContent(fileName: String) =
        InputStreamReader(
            javaClass
                .classLoader!!
                .getResourceAsStream(fileName)
        ).use { it.readText() }
}
