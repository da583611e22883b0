package unnamed;

/**
 * The theme images loaded for the preview pager.
 */
public class ThemeData 
{
	public static String masterPackage ;
	
	public static String[] themes ;
}
