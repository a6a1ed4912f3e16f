// Play Store stand-in.
package com.nguyenhoanglam.playreferrer

import android.content.ComponentName
import android.content.pm.PackageInfo
import android.content.pm.ServiceInfo
import android.os.Bundle
import com.google.android.finsky.externalreferrer.IGetInstallReferrerService
import org.robolectric.RuntimeEnvironment.getApplication
import org.robolectric.Shadows.shadowOf

val playStore = ComponentName("com.android.vending", "com.google.android.finsky.externalreferrer.GetInstallReferrerService")

fun installPlayStore(referrer: String) {
    shadowOf(getApplication().packageManager).installPackage(PackageInfo().apply {
        packageName = playStore.packageName
        versionCode = 80837300
        services = arrayOf(ServiceInfo().apply { name = playStore.className })
    })
    shadowOf(getApplication()).apply { setUnbindServiceCallsOnServiceDisconnected(false) }.setComponentNameAndServiceForBindService(playStore, object : IGetInstallReferrerService.Stub() {
        // Only install_referrer is set; the real Play Store service also returns click and
        // install-begin timestamps.
        override fun getInstallReferrer(params: Bundle) = Bundle().apply { putString("install_referrer", referrer) }
    })
}
