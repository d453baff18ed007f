/*
 * Checks that Robolectric starts the manifest's application class, and that GnApplication.instance
 * and GnApplication.context point at that object and its application context.
 */
package com.kq.bjmfdj

import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class GnApplicationTest {
    @Test
    fun manifestApplicationStarts() {
        val app = RuntimeEnvironment.getApplication()
        assertSame(app, GnApplication.instance)
        assertSame(app.applicationContext, GnApplication.context)
    }
}
