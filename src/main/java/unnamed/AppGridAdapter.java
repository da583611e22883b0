/*
 * Shows one grid cell per StoreItem, each with a downloaded thumbnail and a title in a font loaded
 * from the app's assets. The constructor reads the pixel size of the theme_item_frame drawable
 * once. getView then uses that size to have Picasso scale every thumbnail. Cells are recycled: a
 * ViewHolder is stored as the view's tag, so a reused view skips inflation and the lookup of its
 * child views.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.squareup.picasso.Picasso;
import com.sytavik.bestkeyboardtheames.blacklatherkeyboard.R;

import java.util.ArrayList;

public class AppGridAdapter extends BaseAdapter 

{
	private Activity activity;

	private ArrayList<StoreItem> items;

	public DisplayImageOptions options;
	
	Typeface typeface ;
	
	int itemWidth ;
	int itemHeight ;
	
	FrameLayout.LayoutParams layoutParams ;
	
	private static LayoutInflater inflater = null;

	public AppGridAdapter(Activity activity, ArrayList<StoreItem> items) {
		this.activity = activity;

		this.items = items ;
		
		options = DisplayImageOptions.createSimple();
		
		// The typeface is loaded once per adapter and applied only when a cell is newly inflated;
		// recycled cells keep the font they already have.
		typeface = Typeface.createFromAsset(activity.getAssets(), "fontstyle/rob.ttf");
		inflater = (LayoutInflater) this.activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		

		// With inJustDecodeBounds set, decodeResource reads only the image header. No bitmap is
		// allocated, and outWidth and outHeight receive the density-scaled pixel size.
		BitmapFactory.Options outDimens = new BitmapFactory.Options();
		outDimens.inJustDecodeBounds = true;
		BitmapFactory.decodeResource(activity.getResources(), R.drawable.theme_item_frame, outDimens);
		itemWidth = outDimens.outWidth ;
		itemHeight = outDimens.outHeight ;
		 
		layoutParams = new FrameLayout.LayoutParams(itemWidth, itemHeight);
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
	
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		StoreItem item = items.get(position);
		String imageURL = item.url;
	
		View vi = convertView;
		ViewHolder holder;

		if (convertView == null) 
			
		{
			// Inflated without a parent, so the cell's root layout params from the XML are not
			// applied here.
			vi = inflater.inflate(R.layout.online_raw_item, null);
			holder = new ViewHolder();
			
			holder.thumbnail = (ImageView) vi.findViewById(R.id.imageView1);
			holder.label = (TextView) vi.findViewById(R.id.textView1);
			holder.label.setTypeface(typeface);
		
		} else
			holder = (ViewHolder) vi.getTag();

	
		// Every thumbnail is resized to the frame drawable's pixel size, so all cells load images
		// of the same dimensions.
		Picasso.with(activity).load(imageURL).resize(itemWidth, itemHeight).into(holder.thumbnail);
		// The concatenation turns a null title into the visible text "null" rather than throwing.
		holder.label.setText("" + item.title); 
		
		// The tag is set on every call, so a recycled view always gives back the holder that
		// getTag reads above.
		vi.setTag(holder);

		return vi;
	}

	public static class ViewHolder {
		ImageView thumbnail;
		TextView label;
	}

}
