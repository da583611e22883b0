package unnamed;

/**
 * The apps and theme packs offered in the store grids, as parallel arrays; the images are
 * shipped in the assets.
 */
public class AppCatalog 
{
	/**
	 * These arrays are parallel. Index i of titles, packageNames and imageUrls is one app, so all
	 * three must keep the same length and order.
	 */
	public static String[] titles = { "Best Keyboard Themes", "Photo Keyboard" };
	
	public static String[] packageNames = { "com.sytavik.bestkeyboardtheames", "com.sytavik.photokeyboard" };
	
	public static String[] imageUrls = { "file:///android_asset/catalog/app1.png", "file:///android_asset/catalog/app2.png" };
	
	/**
	 * The three theme arrays follow the same rule.
	 */
	public static String[] themeTitles = { "Blue Leather Keyboard", "Red Leather Keyboard" };
	
	public static String[] themePackageNames = { "droid.photokeypad.myphotokeyboard.blueleatherkeyboard", "droid.photokeypad.myphotokeyboard.redleatherkeyboard" };
	
	public static String[] themeImageUrls = { "file:///android_asset/catalog/theme1.png", "file:///android_asset/catalog/theme2.png" };
}
