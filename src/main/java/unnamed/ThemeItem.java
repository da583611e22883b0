package unnamed;

/**
 * One entry in the offline theme grid, with a name and a source type.
 */
public class ThemeItem 
{
	String name ;
	int type ;
	
	//types of items
	//0 mean default asset theme
	//1 mean album in the master app's assets
	//2 mean other installed theme app
	public ThemeItem(String name, int type) 
	{
		this.name = name ;
		this.type = type ;
	}
}
