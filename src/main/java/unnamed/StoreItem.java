package unnamed;

/**
 * One app of the store grid: its title, image address and store link.
 */
public class StoreItem 
{
	public String title, url, link ;
	
	/**
	 * url is the image address. link is the store page, whose id parameter names the pack.
	 */
	public StoreItem(String title, String url, String link) 
	{
		this.title = title ;
		this.url = url ;
		this.link = link ;
	}
}
