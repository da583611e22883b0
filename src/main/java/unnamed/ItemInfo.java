/*
 * Plain holder pairing a url with a title in public fields.
 */
package unnamed;

public class ItemInfo 
{
	
	public String url, title ;
	
}
