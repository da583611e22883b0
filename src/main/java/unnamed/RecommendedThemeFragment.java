/*
 * Fills an OnlineThemeFragment grid with store items that ThemeRepository loads for the themes
 * folder. A tap opens OnlineViewPagerActivity for the tapped item's pack and title.
 */
package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;

import com.sytavik.bestkeyboardtheames.blacklatherkeyboard.OnlineViewPagerActivity;

import java.util.ArrayList;

/**
 * Shows the theme packs that are not installed yet; tapping one opens its preview.
 */
public class RecommendedThemeFragment extends OnlineThemeFragment 
{
	@Override
	ArrayList<StoreItem> loadItems() 
	{
		return new ThemeRepository().loadStoreItemsFor(getActivity(), PathConstants.themeFolder);
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) 
	{
		StoreItem item = items.get(position);
		Intent intent = new Intent(getActivity(), OnlineViewPagerActivity.class);
		// The pack name is the id query parameter of the item's store link, so a link ending in
		// ?id=a.b gives a.b; a link without id puts null.
		intent.putExtra("packName", Uri.parse(item.link).getQueryParameter("id"));
		intent.putExtra("themeName", item.title);
		startActivity(intent);
	}
}
