package unnamed;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.sytavik.bestkeyboardtheames.blacklatherkeyboard.R;

import java.io.InputStream;
import java.util.ArrayList;

/**
 * List adapter for the themes of another package; the images are read from that package's
 * assets, static themes are drawn on their background, and the selected theme, or every theme
 * when selectedAll is set, is marked.
 */
public class ThemeAdapter extends BaseAdapter 
{
	private Activity activity;
	private ArrayList<ItemInfo> items;
	String selectedTheme ;
	boolean selectedAll ;
	String packageName ;
	boolean isStatic ;
	
	/**
	 * Every instance shares this field, and each constructor replaces it with the inflater of the
	 * newest activity.
	 */
	private static LayoutInflater inflater = null;
	
	public ThemeAdapter(Activity activity, ArrayList<ItemInfo> items, String selectedTheme, boolean selectedAll, String packageName, boolean isStatic) 
	{
		this.activity = activity;
		this.items = items ;
		this.selectedTheme = selectedTheme ;
		this.selectedAll = selectedAll ;
		this.packageName = packageName ;
		this.isStatic = isStatic ;
		inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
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
		ItemInfo item = items.get(position);
		View vi = convertView;
		if (vi == null) 
		{
			// The list reuses rows, so every state below is set on each call, not only when a row
			// is inflated.
			vi = inflater.inflate(R.layout.sub_theme_raw_item, null);
		}
		// The checkbox and the mask share one visibility. selectedAll overrides the title match,
		// and a null selectedTheme matches no item.
		int mark = selectedAll || item.title.equals(selectedTheme) ? View.VISIBLE : View.GONE ;
		vi.findViewById(R.id.iv_checkbox).setVisibility(mark);
		vi.findViewById(R.id.rl_black_mask).setVisibility(mark);
		
		ImageView thumbnail = (ImageView) vi.findViewById(R.id.imageView1);
		// The thumbnail is the asset named by the item's title in packageName. If it can't be
		// read, the null bitmap leaves the image empty.
		thumbnail.setImageBitmap(loadAsset(activity, packageName, item.title));
		if (isStatic) 
		{
			// A url starting with "/" is the keyboard photo file, anything else an asset path.
			Bitmap background = item.url.startsWith("/") ? BitmapFactory.decodeFile(item.url) : loadAsset(activity, packageName, item.url);
			// If the decode fails, the drawable gets no bitmap and no exception is raised.
			thumbnail.setBackground(new BitmapDrawable(activity.getResources(), background));
		}
		return vi;
	}
	
	/**
	 * Decodes an image from the assets of the given package, or returns null if it can't be read.
	 */
	static Bitmap loadAsset(Context context, String packageName, String path) 
	{
		try 
		{
			// Any failure gives null, such as a package that isn't installed or a missing asset,
			// so callers must accept a null bitmap.
			InputStream in = context.getPackageManager().getResourcesForApplication(packageName).getAssets().open(path);
			Bitmap bitmap = BitmapFactory.decodeStream(in);
			in.close();
			return bitmap ;
		} 
		catch (Exception e) 
		{
			return null ;
		}
	}
	
	/**
	 * Choosing a single theme turns select-all off.
	 */
	public void setSelectedTheme(String selectedTheme)
	{
		this.selectedTheme = selectedTheme ;
		this.selectedAll = false ;
		
		// Redraws the rows so the marks follow the new choice.
		notifyDataSetChanged();
	}
	
	public void setSelectedAll(boolean selectedAll)
	{
		// Turning this off keeps selectedTheme, so that theme is marked again.
		this.selectedAll = selectedAll ;
		
		notifyDataSetChanged();
	}
}
