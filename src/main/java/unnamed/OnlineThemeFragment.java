/*
 * Shows store apps the user does not have yet and opens a tapped app's store link. onCreateView
 * shows progress and starts a worker thread. If the network is up, that thread loads the items
 * through ThemeRepository and hands them to showItems on the UI thread; otherwise it only hides
 * the progress. showItems binds an AppGridAdapter and only then registers this fragment as the
 * click listener, so no click arrives before items exist.
 */
package unnamed;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import com.sytavik.bestkeyboardtheames.blacklatherkeyboard.MainActivity;
import com.sytavik.bestkeyboardtheames.blacklatherkeyboard.R;

import java.util.ArrayList;

@TargetApi(11)
public class OnlineThemeFragment extends Fragment implements AdapterView.OnItemClickListener
{
	View rootView ;
	
	AppGridAdapter adapter ;
	
	int position = 0 ;
	
	ArrayList<StoreItem> items = new ArrayList<StoreItem>() ;
	
	public static OnlineThemeFragment instance ;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) 
	{
		// The static field always points at the most recently created view's fragment.
		instance = this ;
		rootView = inflater.inflate(R.layout.online_frag, container, false);
		
		MainActivity.instance.showProgress();
		
		// Loading queries the PackageManager once per catalog entry, so it runs off the UI thread.
		Thread thread = new Thread(new Runnable() {
			
			@Override
			public void run() {
				
				// Without a network nothing is loaded and only the progress indicator is hidden.
				if(isNetworkAvailable())
				{
					final ArrayList<StoreItem> storeItems = loadItems();
					
					// The grid may only be touched on the UI thread, so the result is posted
					// there.
					MainActivity.instance.runOnUiThread(new Runnable() {
						
						@Override
						public void run() 
						{
							showItems(storeItems);
						}
					});
				}
				else
				{
					MainActivity.instance.runOnUiThread(new Runnable() {
						
						@Override
						public void run() 
						{
							MainActivity.instance.hideProgress();
						}
					});
				}
			}
		});
		thread.start();
		
		return rootView ;
	}

	@Override
	public void onStart() 
	{
		
		super.onStart();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,long id) 
	{
		// position indexes the same list the adapter was built from in showItems; the link opens
		// through whatever app handles ACTION_VIEW for it.
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(items.get(position).link));
		startActivity(intent);
	}
	
	/**
	 * Runs on the worker thread; RecommendedThemeFragment loads the theme packs instead.
	 */
	ArrayList<StoreItem> loadItems()
	{
		// A new repository is created for each call, so its PackageManager field lasts only for
		// this pass.
		return new ThemeRepository().loadStoreItems(getActivity());
	}
	
	public void showItems(ArrayList<StoreItem> storeItems)
	{
		items = storeItems ;
		
		// The grid is looked up from rootView on each call rather than kept in a field.
		GridView gridView = (GridView) rootView.findViewById(R.id.gridView1);
		
		adapter = new AppGridAdapter(MainActivity.instance, items);
	
		gridView.setAdapter(adapter);
		gridView.setOnItemClickListener(this);
		
		MainActivity.instance.hideProgress();
	}
	
	private boolean isNetworkAvailable() {
	    ConnectivityManager connectivityManager 
	          = (ConnectivityManager) MainActivity.instance.getSystemService(Context.CONNECTIVITY_SERVICE);
	    NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
	    // getActiveNetworkInfo returns null when no network is active, which counts as
	    // unavailable.
	    return activeNetworkInfo != null && activeNetworkInfo.isConnected();
	}
	
}
