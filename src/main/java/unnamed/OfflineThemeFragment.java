/*
 * Lists the themes a user can open and routes each tap to the matching sub-theme screen.
 * onCreateView must run first: it resolves the master package's context and preferences into the
 * static ThemeSettings fields and builds the grid and its header. onStart then rereads the folder
 * settings and starts ThemeLoadTask. In the background that task gathers the default theme, the
 * master package's asset albums and the installed theme packs; on the UI thread it binds the list
 * to the grid. The header opens the master's static themes and shows a check mark while a static
 * theme is active.
 */
package unnamed;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.AssetManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.sytavik.bestkeyboardtheames.blacklatherkeyboard.MainActivity;
import com.sytavik.bestkeyboardtheames.blacklatherkeyboard.R;
import com.sytavik.bestkeyboardtheames.blacklatherkeyboard.SubThemeActivity;
import com.online.OnlineSubThemeActivity;

import in.srain.cube.views.GridViewWithHeaderAndFooter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

@TargetApi(11)
public class OfflineThemeFragment extends Fragment 
{

	View rootView ;
	 String[] albums ;
	
    GridViewWithHeaderAndFooter gridView ;
	 ArrayList<ThemeItem> themes = new ArrayList<ThemeItem>();
	
	ThemeListAdapter adapter ;
	
	int position = 0 ;
	
	ImageView checkBox ;
	
	View headerView ;
	
	String packName ;
	
	 private   String prefsName = "THEME_PREFS";
	 SharedPreferences.Editor prefsEditor ;
	 
	 Context packageContext;
	
	 @Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		 
		rootView = inflater.inflate(R.layout.offlline_frag, container, false);
		
		
        // masterPackage must be set before createPackageContext here and before listAssets reads
        // it during loading.
        ThemeSettings.masterPackage = getResources().getString(R.string.master_app_package);		
		try {
			packageContext = MainActivity.instance.createPackageContext(ThemeSettings.masterPackage, 0);
		} catch (PackageManager.NameNotFoundException e1) {

			e1.printStackTrace();
		}
		// If the master package is not installed, packageContext stays null and this app's own
		// THEME_PREFS are used.
		ThemeSettings.themePrefs = (packageContext != null ? packageContext : MainActivity.instance).getSharedPreferences(prefsName, Context.MODE_PRIVATE);
		ThemeSettings.defaultPrefs = PreferenceManager.getDefaultSharedPreferences(MainActivity.instance);
		
		// Without a stored packName, this app's own package name is used and is also copied into
		// ThemeSettings.packName.
		ThemeSettings.packName = packName = ThemeSettings.themePrefs.getString("packName", MainActivity.instance.getPackageName());
		ThemeSettings.folderName = ThemeSettings.themePrefs.getString("folderName", "themes");
		
		// A non-null activeContext makes the default preferences the source of folder and
		// static-theme state; otherwise the theme preferences are read, with defaults of "themes"
		// and true either way.
		if(ThemeSettings.activeContext != null)
		{
			ThemeSettings.folderPath = ThemeSettings.defaultPrefs.getString("folderName", "themes");
			ThemeSettings.staticTheme = ThemeSettings.defaultPrefs.getBoolean("staticTheme", true);
			
		}
		else
		{
			ThemeSettings.folderPath = ThemeSettings.themePrefs.getString("folderName", "themes");
			ThemeSettings.staticTheme = ThemeSettings.themePrefs.getBoolean("staticTheme", true);
			if(ThemeSettings.folderPath.equals(MainActivity.instance.getPackageName()))
			{
				//folderPath still points at this app's own package, so fall back to the default album icon
				ThemeSettings.folderPath = "file:///android_asset/album_icon.png";
			}
		}
		// theme_no and folderPosition both default to 0 when never stored.
		ThemeSettings.themeNo = ThemeSettings.themePrefs.getInt("theme_no", 0);
		ThemeSettings.folderPosition = ThemeSettings.themePrefs.getInt("folderPosition", 0);
		
		ThemeSettings.selectedAll =  ThemeSettings.themePrefs.getBoolean("isSelectedAll", false);
		prefsEditor = ThemeSettings.themePrefs.edit();
		
		gridView = (GridViewWithHeaderAndFooter) rootView.findViewById(R.id.gridView1);
		
		// The header is inflated once per view creation and attached to the grid only later, in
		// showThemes.
		headerView = MainActivity.instance.getLayoutInflater().inflate(R.layout.layotu_header_view, null);
		headerView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The header always opens the master app's static theme folder, which the isStatic
				// and isMaster extras mark.
				Intent intent = new Intent(MainActivity.instance, OnlineSubThemeActivity.class);
				intent.putExtra("isStatic", true);
				intent.putExtra("folderName", "staticTheme");
				intent.putExtra("isMaster", true);
				
				startActivity(intent);
				
			}
		});
		
		return rootView ;
	}

	/**
	 * The theme list is rebuilt on every start so that theme apps installed or removed meanwhile
	 * show up; the list the grid still shows is left as it is until the new one is bound.
	 */
	@Override
	public void onStart() 
	{
		
		if(themes != null)
		{
			themes = new ArrayList<ThemeItem>();
		}
		
		// defaultPrefs is set in onCreateView, so this rereads on each start the same keys chosen
		// there; a value changed while the fragment was stopped is then picked up before loading.
		if(ThemeSettings.defaultPrefs != null)
		{
			if(ThemeSettings.activeContext != null)
			{
				ThemeSettings.folderPath = ThemeSettings.defaultPrefs.getString("folderName", "themes");
				ThemeSettings.staticTheme = ThemeSettings.defaultPrefs.getBoolean("staticTheme", true);
				
			}
			else
			{
				ThemeSettings.folderPath = ThemeSettings.themePrefs.getString("folderName", "themes");
				ThemeSettings.staticTheme = ThemeSettings.themePrefs.getBoolean("staticTheme", true);
				if(ThemeSettings.folderPath.equals(MainActivity.instance.getPackageName()))
				{
					//folderPath still points at this app's own package, so fall back to the default album icon
					ThemeSettings.folderPath = "file:///android_asset/album_icon.png";
				}
			}
		}
		
		// The empty String array reaches loadThemes as its params, which it does not read.
		new ThemeLoadTask().execute(new String[0]);
		
		super.onStart();
	}
	
	
	/**
	 * Reads the file names under path from the master package's assets through that package's
	 * Resources. It returns null if the master is not installed or listing fails. Names are
	 * relative to path, so an entry a.png comes back as "a.png".
	 */
	private String[] listAssets(String path)
	{
		String[] assets = null ;
		AssetManager assetManager ;
		try 
		{
			assetManager = MainActivity.instance.getPackageManager().getResourcesForApplication(ThemeSettings.masterPackage).getAssets();
			assets = assetManager.list(path);
		} catch (PackageManager.NameNotFoundException e1) {
			e1.printStackTrace();
		}catch (IOException e) {
			e.printStackTrace();
		}
		return assets ;
	}
	
	
	/**
	 * A raw AsyncTask that also acts as the grid's click listener, so clicks index the outer
	 * themes list that showThemes replaces.
	 */
	class ThemeLoadTask extends AsyncTask implements AdapterView.OnItemClickListener
	{
		private ThemeLoadTask()
		{
		}

		@Override
		protected void onPreExecute() 
		{
			// The grid stays disabled from here until showThemes re-enables it after binding.
			MainActivity.instance.showProgress();
			gridView.setEnabled(false);
			super.onPreExecute();
		}

		@Override
		protected Object doInBackground(Object[] params) 
		{
			
			// execute received a String[], which becomes the varargs array as it is, so this cast
			// holds; any other array type would throw ClassCastException.
			return loadThemes((String[]) params);
		}

		@Override
		protected void onPostExecute(Object result) 
		{
			// Runs on the UI thread, which is why the grid is bound there and not in loadThemes.
			showThemes((ArrayList<ThemeItem>) result);
		}

		/**
		 * Fills a new list of its own, which showThemes then binds, in the order the adapter shows:
		 * the default theme, then albums, then installed packs.
		 */
		protected ArrayList<ThemeItem> loadThemes(String... params)
		{
			ArrayList<ThemeItem> themes = new ArrayList<ThemeItem>();
			// Type 0 is always first, so position 0 of the grid body is the default theme.
			themes.add(new ThemeItem("file:///android_asset/album_icon.png", 0));
			
			// listAssets can return null, and then no album is listed.
			albums = listAssets("albums");
			if (albums == null)
			{
				albums = new String[0];
			}
			
			for (String item : albums) 
			{
				// Every ".png" in the name is removed, not only a trailing one: "a.png" becomes
				// album "a".
				themes.add(new ThemeItem(item.replace(".png", ""), 1));
			}
			
			
			try
			{
				List<ApplicationInfo> infos = MainActivity.instance.getPackageManager().getInstalledApplications(PackageManager.GET_META_DATA);
				
				String myPackName = MainActivity.instance.getPackageName();
				for (ApplicationInfo appInfo : infos) 
				{
					Log.d("main", "packName: " + appInfo.packageName);
					
					String packName = appInfo.packageName;
					
					// Only packages whose name contains the theme prefix are kept, excluding this
					// app and the master. Each becomes a type 2 entry in the order the
					// PackageManager lists them.
					if(packName.contains("com.sytavik.bestkeyboardtheames") && !packName.equals(myPackName) && !packName.equals(ThemeSettings.masterPackage))
					{
						themes.add(new ThemeItem(packName, 2));
					}
				}
				
			}
			catch (Exception e) 
			{

				try
				{
					// If that listing fails, the packages with a launcher activity are scanned.
					Intent mainIntent = new Intent(Intent.ACTION_MAIN);
					mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);
					List<ResolveInfo> resolveInfoList = MainActivity.instance.getPackageManager().queryIntentActivities(mainIntent, 0);
					
					String myPackName = MainActivity.instance.getPackageName();
					
					for (ResolveInfo resolveInfo : resolveInfoList) 
					{
						
						String packName = resolveInfo.activityInfo.packageName;
						
						if(packName.contains("com.sytavik.bestkeyboardtheames") && !packName.equals(myPackName) && !packName.equals(ThemeSettings.masterPackage))
						{
							themes.add(new ThemeItem(packName, 2));
						}
						
					}
				}
				catch (Exception e2)
				{
					
				}
				
			}
			
			return themes ;
		}
		
		protected void showThemes(ArrayList<ThemeItem> result)
		{
			// The field now holds the same list the new adapter shows, keeping click positions and
			// cells aligned.
			themes = result;
			
			checkBox = (ImageView) headerView.findViewById(R.id.iv_checkbox);
			// With a static theme active, "Static Selected" replaces the stored package name as
			// the selection handed to the adapter.
			if(ThemeSettings.staticTheme)
			{
				checkBox.setVisibility(View.VISIBLE);
				ThemeSettings.packName = "Static Selected";
			}
			else
			{
				checkBox.setVisibility(View.GONE);
			}
			
			adapter = new ThemeListAdapter(MainActivity.instance, themes, ThemeSettings.packName);
			// showThemes runs on every start, so the header is only added while the grid has none;
			// otherwise it would appear once per restart.
			if(gridView.getHeaderViewCount() == 0)
			{
				gridView.addHeaderView(headerView);
			}
			gridView.setAdapter(adapter);
			gridView.setEnabled(true);
			// Each run registers its own task as the listener, replacing the one from the previous
			// start.
			gridView.setOnItemClickListener(this);
			
			MainActivity.instance.hideProgress();
			super.onPostExecute(result);
		}

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,long id) 
		{
			
			// The grid has already taken the header row out of the position, so it indexes themes.
			ThemeItem item = themes.get(position);
			
			// Type 0 opens the local themes folder, type 1 an album in the master app (isMaster
			// set), and type 2 an installed pack by its package name; any other type does nothing.
			switch (item.type) 
			{
			case 0:
			{
				Intent intent = new Intent(MainActivity.instance, SubThemeActivity.class);
				intent.putExtra("folderName", "themes");
				startActivity(intent);
				
				break;
			}
			case 1:
			{
				Intent intent = new Intent(MainActivity.instance, OnlineSubThemeActivity.class);
				intent.putExtra("folderName", item.name);
				intent.putExtra("isMaster", true);
				
				startActivity(intent);
				
				break;
			}
			case 2:
			{
				
				Intent intent = new Intent(MainActivity.instance, OnlineSubThemeActivity.class);
				intent.putExtra("folderName", item.name);
				
				startActivity(intent);
			
				break;
			}
			
			}
			
		}
	};
}
