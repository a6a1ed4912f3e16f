/*
 * Launches MainActivity under Robolectric against a fake Play Store and checks the toast and
 * dialog it shows for a delivered referrer and for each failure.
 */
package com.nguyenhoanglam.playreferrer

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric.setupActivity
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog.getLatestDialog
import org.robolectric.shadows.ShadowToast.getTextOfLatestToast

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {

    /**
     * Each call builds a fresh activity, then returns the newest toast text.
     */
    private fun start() = setupActivity(MainActivity::class.java).let { getTextOfLatestToast() }

    @Test
    fun showsReferrer() {
        installPlayStore("utm_source=ad")
        assertEquals("Referrer OK", start())
        assertEquals("utm_source=ad", getLatestDialog().findViewById<android.widget.TextView>(android.R.id.message)?.text)
        assertEquals("Referrer", shadowOf(getLatestDialog()).title)
    }

    @Test
    fun toastsWhyNot() {
        // No Play Store is installed yet, so this launch is expected to report no support.
        assertEquals("Referrer feature not supported", start())
        installPlayStore("")
        val app = shadowOf(setupActivity(MainActivity::class.java).application)
        // single() fails unless exactly one connection was unbound; calling onServiceDisconnected
        // on it simulates a dropped service.
        app.unboundServiceConnections.single().onServiceDisconnected(playStore)
        assertEquals("Referrer service disconnected", getTextOfLatestToast())
        // An unbindable component makes bindService fail on the next launch.
        app.declareComponentUnbindable(playStore)
        assertEquals("Referrer service unavailable", start())
    }
}
