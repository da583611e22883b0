/*
 * Builds image URLs for a theme folder and lists catalog apps that are not installed as
 * StoreItems. The base URL, catalog arrays and package patterns come from StringTable, StringUtils
 * and AppCatalog. Both loaders store the activity's PackageManager in pm before calling
 * isPackageInstalled, which depends on it being set.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.StrictMode;
import android.util.Log;

import java.util.ArrayList;

@SuppressLint("DefaultLocale")
@TargetApi(9)
public class ThemeRepository 
{
	
	@TargetApi(9)
	public String[] buildImageUrls(String folderName) 
	{
		// When the flag is set, the calling thread's StrictMode policy is replaced by one that
		// permits everything, including disk and network access.
		if (ThemeSettings.strictMode) 
		{
			// allow every operation on the calling thread
			StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
			StrictMode.setThreadPolicy(policy);
		}

		String[] imgs = null ;
		try 
		{
			// Exactly seven URLs are built: for folder "x", each ends in /x/m1.png through
			// /x/m7.png after the decoded base and the theme folder.
			imgs = new String[7];
			
			for (int i = 0; i < imgs.length; i++) 
			{
				imgs[i] = StringUtils.decode(StringTable.key, StringTable.baseUrlStart) 
						+ StringUtils.decode(StringTable.key, StringTable.baseUrlEnd)
						+ "/"+ PathConstants.themeFolder + "/" + folderName + "/m"+ (i + 1) + ".png";
			}
		} 
		catch (Exception e) 
		{
			// Any failure while building gives an empty array, never a partly filled one.
			imgs = new String[] {};
		}
		return imgs;
	}
	PackageManager pm ;
	
	@TargetApi(9)
	public ArrayList<StoreItem> loadStoreItems(Activity activity) 
	{
		pm = activity.getPackageManager();
		
		ArrayList<StoreItem> storeItems = new ArrayList<StoreItem>();

		try
		{
			
			
			// titles sets the loop length, so packageNames and imageUrls must be at least as long.
			// A shorter array throws, and the catch below keeps the items added so far.
			for (int i = 0; i < AppCatalog.titles.length; i++) 
			{
				if(!isPackageInstalled(AppCatalog.packageNames[i]))
				{
					// The link is the store details page for the package name.
					storeItems.add(new StoreItem(AppCatalog.titles[i], AppCatalog.imageUrls[i], "http://play.google.com/store/apps/details?id=" + AppCatalog.packageNames[i]));
				}
				
			}
			
		}
		catch (NullPointerException e) 
		{
			Log.e("main", "null pointer " + e);
		}
		catch (Exception e) 
		{
			Log.e("main", "null pointer " + e);
		}
		
		
		
		return storeItems;
	}
	

	@TargetApi(9)
	public ArrayList<StoreItem> loadStoreItemsFor(Activity activity, String folderName) {
		pm = activity.getPackageManager();
		
		ArrayList<StoreItem> storeItems = new ArrayList<StoreItem>();
		
		try
		{
			for (int i = 0; i < AppCatalog.themeTitles.length; i++)
			{
				// The install check uses the package name with the decoded pattern replaced, while
				// the store link below keeps the name unchanged.
				if(!isPackageInstalled(AppCatalog.themePackageNames[i].replace(StringUtils.decode(StringTable.key, StringTable.packagePattern), StringUtils.decode(StringTable.key, StringTable.packageReplacement))))
				{
					storeItems.add(new StoreItem(AppCatalog.themeTitles[i], AppCatalog.themeImageUrls[i], "http://play.google.com/store/apps/details?id=" + AppCatalog.themePackageNames[i]));
				}
			}
		}
		catch (NullPointerException exception) 
		{
			Log.e("main", "null pointer " + exception);
		}
		catch (Exception ex) 
		{
			ex.printStackTrace();
		}
		
		return storeItems;
	}
	
	
	/**
	 * GET_ACTIVITIES is only a lookup flag here: finding the package at all returns true, and
	 * NameNotFoundException returns false.
	 */
	private boolean isPackageInstalled(String packagename) 
	{
		try 
		{
			pm.getPackageInfo(packagename, PackageManager.GET_ACTIVITIES);
		} 
		catch (PackageManager.NameNotFoundException e) 
		{
			return false;
		}
		return true;
	}

}
