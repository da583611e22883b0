package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Theme state shared by the screens: the preferences they read and write, and the current
 * selection.
 */
public class ThemeSettings 
{
	/**
	 * themePrefs are the master app's THEME_PREFS; defaultPrefs are this app's default preferences.
	 */
	public static SharedPreferences themePrefs, defaultPrefs ;
	
	public static Context activeContext ;
	
	/**
	 * These are static, so every screen reads and changes the same values, and they reset only
	 * with the process.
	 */
	public static String masterPackage, packName, folderName, folderPath, selectedTheme, backgroundPath, currentFolder ;
	
	public static int themeNo, folderPosition ;
	
	/**
	 * selectedAll and selectAll are separate fields. The tests reset only selectAll before each
	 * run.
	 */
	public static boolean staticTheme, selectedAll, selectAll, useApply, photoSet, repeatAll, strictMode ;
}
