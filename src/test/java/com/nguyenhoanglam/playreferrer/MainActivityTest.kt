package com.nguyenhoanglam.playreferrer

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric.setupActivity
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast.getTextOfLatestToast

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {

    @Test
    fun toastsWhyNot() {
        setupActivity(MainActivity::class.java)
        assertEquals("Referrer feature not supported", getTextOfLatestToast())
    }
}
