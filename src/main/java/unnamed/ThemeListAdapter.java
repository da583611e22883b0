package unnamed;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.sytavik.bestkeyboardtheames.blacklatherkeyboard.R;

import java.util.ArrayList;

/**
 * Grid adapter for the offline theme list; it marks the item whose name is
 * ThemeSettings.folderPath, and none while a static theme is selected.
 */
public class ThemeListAdapter extends BaseAdapter 
{
	private Activity activity;
	private ArrayList<ThemeItem> items;
	String packName ;
	
	public ThemeListAdapter(Activity activity, ArrayList<ThemeItem> items, String packName) 
	{
		this.activity = activity;
		this.items = items ;
		this.packName = packName ;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) 
	{
		ThemeItem item = items.get(position);
		View vi = convertView;
		if (vi == null) 
		{
			// Rows are reused, so the mark and the image are reset on every call.
			vi = activity.getLayoutInflater().inflate(R.layout.sub_theme_raw_item, null);
		}
		// The pack name "Static Selected" hides every mark. Otherwise an item is marked when its
		// name equals ThemeSettings.folderPath, so a null folderPath marks none.
		int mark = !packName.equals("Static Selected") && item.name.equals(ThemeSettings.folderPath) ? View.VISIBLE : View.GONE ;
		vi.findViewById(R.id.iv_checkbox).setVisibility(mark);
		vi.findViewById(R.id.rl_black_mask).setVisibility(mark);
		
		// 0: this app's icon, 1: an album of the master app, 2: the icon of another pack
		String packageName = item.type == 2 ? item.name : item.type == 1 ? ThemeSettings.masterPackage : activity.getPackageName();
		// Example: a type 1 item named 1galaxy reads albums/1galaxy.png from the master app. Types
		// 0 and 2 read album_icon.png.
		String path = item.type == 1 ? "albums/" + item.name + ".png" : "album_icon.png";
		((ImageView) vi.findViewById(R.id.imageView1)).setImageBitmap(ThemeAdapter.loadAsset(activity, packageName, path));
		return vi;
	}
}
