/*
 * Asks ActivityManager whether the system flags this device as low on RAM; callers must run API 19
 * or newer.
 */
package unnamed;

import android.annotation.TargetApi;
import android.app.ActivityManager;

@TargetApi(19)
class DeviceInfo
{
	public static boolean isLowRamDevice(ActivityManager manager)
	{
		return manager.isLowRamDevice();
	}
}
