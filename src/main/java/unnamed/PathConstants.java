package unnamed;

/**
 * Folder that holds the theme images of a pack.
 */
public class PathConstants 
{
	/**
	 * This is a relative asset folder, so pack images are read as themes/1.png, themes/2.png and
	 * so on.
	 */
	public static String themeFolder = "themes";
}
