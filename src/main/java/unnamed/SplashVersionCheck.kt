/*
 * Decides where the splash screen goes next. It fetches remote version info off the main thread,
 * compares it with the installed version code, and opens either the update screen with that info
 * or the welcome screen, finishing the splash on both paths.
 */
package unnamed

import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import com.telmenix.ear_view.SplashActivity
import com.telmenix.ear_view.WelcomeActivity
import com.telmenix.ear_view.update.UpdateActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun SplashActivity.checkForUpdate() {
    val repository = UpdateRepository(this, UpdateClient(UpdateClientConfig()))
    val versionInfo: UpdateVersionInfoModel? = withContext(Dispatchers.IO) {
        repository.fetchVersionInfo()
    }

    // Below API 28, or when the fetch returns null, the comparison is skipped and the welcome
    // screen opens.
    if (versionInfo != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
        val context = repository.context
        val currentVersionCode: Int = try {
            val packageInfo = context.packageManager.getPackageInfo(context.packageName, 0)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                packageInfo.longVersionCode.toInt()
            } else {
                @Suppress("DEPRECATION")
                packageInfo.versionCode
            }
        } catch (e: PackageManager.NameNotFoundException) {
            // An unresolvable package counts as version 1.
            1
        }

        // Remote 5 against installed 4 opens the update screen; equal versions fall through to the
        // welcome screen.
        if (versionInfo.version > currentVersionCode) {
            val intent = Intent(this, UpdateActivity::class.java)
            intent.putExtra("versionInfo", versionInfo)
            startActivity(intent)
            finish()
            return
        }
    }

    // No update needed or version check failed — proceed to app
    startActivity(Intent(this, WelcomeActivity::class.java))
    finish()
}
