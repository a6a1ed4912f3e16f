/*
 * Reads the install referrer from the Play Install Referrer service when the activity is created
 * and shows it in a dialog. onCreate calls initReferrer, which builds the client and starts an
 * asynchronous connection. The listener then either reads the referrer, closes the connection and
 * passes the string to showReferrer, or shows a toast for a failure or a disconnect.
 */
package com.nguyenhoanglam.playreferrer

import android.os.Bundle
import android.support.v7.app.AlertDialog
import android.support.v7.app.AppCompatActivity
import android.widget.Toast
import com.android.installreferrer.api.InstallReferrerClient
import com.android.installreferrer.api.InstallReferrerStateListener

class MainActivity : AppCompatActivity() {

    /**
     * Assigned in initReferrer before startConnection, because the listener's OK branch reads this
     * same field.
     */
    private lateinit var mReferrerClient: InstallReferrerClient

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        initReferrer()
    }

    private fun initReferrer() {
        mReferrerClient = InstallReferrerClient.newBuilder(this).build()
        // The connection result arrives later through the listener, not as a return value.
        mReferrerClient.startConnection(object : InstallReferrerStateListener {
            override fun onInstallReferrerSetupFinished(responseCode: Int) {
                // Response codes other than the three handled here do nothing.
                when (responseCode) {
                    InstallReferrerClient.InstallReferrerResponse.OK -> {
                        Toast.makeText(this@MainActivity, "Referrer OK", Toast.LENGTH_SHORT).show()
                        // Read before endConnection, while the client is still connected.
                        val details = mReferrerClient.installReferrer
                        val referrer = details.installReferrer
                        mReferrerClient.endConnection()
                        showReferrer(referrer)
                    }
                    InstallReferrerClient.InstallReferrerResponse.FEATURE_NOT_SUPPORTED -> {
                        Toast.makeText(this@MainActivity, "Referrer feature not supported", Toast.LENGTH_SHORT).show()
                    }
                    InstallReferrerClient.InstallReferrerResponse.SERVICE_UNAVAILABLE -> {
                        Toast.makeText(this@MainActivity, "Referrer service unavailable", Toast.LENGTH_SHORT).show()
                    }
                }
            }

            override fun onInstallReferrerServiceDisconnected() {
                Toast.makeText(this@MainActivity, "Referrer service disconnected", Toast.LENGTH_SHORT).show()
            }
        })
    }

    fun showReferrer(referrer: String) {
        val builder = AlertDialog.Builder(this)
        builder.setMessage(referrer)
            .setCancelable(true)
            .setPositiveButton("Ok") { _, _ ->

            }
        val dialog = builder.create()
        dialog.setTitle("Referrer")
        dialog.show()
    }
}
