package unnamed;

/**
 * Values found on start: the API level check, the master app's package and the screen size.
 */
public class Constants 
{
	/**
	 * Until they are set, these hold false, null and 0.
	 */
	public static boolean honeycombOrAbove ;
	
	public static String masterAppPackage ;
	
	public static int screenWidth, screenHeight ;
}
