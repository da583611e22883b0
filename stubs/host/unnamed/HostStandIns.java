package unnamed;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.content.res.AssetManager;
import android.content.res.Resources;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;

import java.io.File;
import java.nio.file.Files;

/**
 * Stand-in for the device around the app: installs the master app and one sibling theme pack
 * (the apks that the build makes from stubs/master and stubs/pack) in Robolectric's package
 * manager, and gives this app a signing certificate as a device gives every installed app.
 */
public class HostStandIns {
	public static final String MASTER = "com.sytavik.bestkeyboardtheames";
	public static final String PACK = "com.sytavik.bestkeyboardtheames.blueleatherkeyboard";

	public static void install() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).signatures =
				new Signature[] { new Signature("30820122300d06092a864886f70d01010105000382010f003082010a0282010100") };
		installApk(MASTER, "master.apk");
		installApk(PACK, "pack.apk");
	}

	static void installApk(String packageName, String apk) throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		String path = new File("target", apk).getAbsolutePath();
		PackageInfo info = new PackageInfo();
		info.packageName = packageName;
		info.applicationInfo = new ApplicationInfo();
		info.applicationInfo.packageName = packageName;
		info.applicationInfo.sourceDir = path;
		info.applicationInfo.dataDir = Files.createTempDirectory(packageName).toString();
		shadowOf(app.getPackageManager()).installPackage(info);
		AssetManager assets = new AssetManager();
		assets.addAssetPath(path);
		Resources resources = app.getResources();
		ShadowPackageManager.resources.put(packageName,
				new Resources(assets, resources.getDisplayMetrics(), resources.getConfiguration()));
	}
}
