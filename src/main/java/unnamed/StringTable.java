package unnamed;

/**
 * Hidden strings. Their encoded values are not part of these sources, so they stay unset, and
 * key is filled in by the splash screen.
 */
public class StringTable 
{
	/**
	 * Stays null until the splash screen sets it.
	 */
	public static String key ;
	
	public static String baseUrlStart, baseUrlEnd, packagePattern, packageReplacement ;
}
