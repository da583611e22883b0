/*
 * Shows a grid of theme images loaded from URL strings and marks a selection on them. A cell is
 * marked with a visible check box and dark mask either when select-all is on or when its URL
 * equals selectedItem. setSelectedItem and setSelectAll change that state and call
 * notifyDataSetChanged, so the visible cells redraw with the new marks. Cells keep a ViewHolder in
 * their tag so recycled views skip the child view lookups.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;
import com.sytavik.bestkeyboardtheames.blacklatherkeyboard.R;

import java.util.ArrayList;

 public  class SubThemeAdapter extends BaseAdapter 
 {

	private Activity activity;
	private ArrayList<String> items;
	String selectedItem ;
	
	PackageManager packageManager ;
	
	int itemHeight ;
	
	boolean selectAll ;
	
	public SubThemeAdapter(Activity activity,ArrayList<String> items,String selectedItem,boolean selectAll) 
	{
			this.activity = activity;
			this.items = items ;
			this.selectedItem = selectedItem ;
			
			
			inflater = (LayoutInflater) this.activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			
			packageManager = activity.getPackageManager();
			
			// getDimension returns pixels for the current density, and the cast truncates, so
			// 120.6 becomes 120.
			itemHeight = (int) activity.getResources().getDimension(R.dimen.subtheme_height);
			
			this.selectAll = selectAll ;
		}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		// Unlike getItemId, this returns the URL string itself.
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {

		return position;
	}

	/**
	 * The inflater is static, so every new adapter overwrites the one shared by all instances.
	 */
	private static LayoutInflater inflater = null;

	@Override
	public View getView(int position, View convertView, ViewGroup parent) 
	{

		
		String imageURL = items.get(position);
		
		View vi = convertView;
		ViewHolder holder;
		
		if (convertView == null) 
		{
			vi = inflater.inflate(R.layout.sub_theme_raw_item, null);
			holder = new ViewHolder();
			
			holder.thumbnail = (ImageView) vi.findViewById(R.id.imageView1);
			holder.mask = vi.findViewById(R.id.rl_black_mask);
		} 
		else
			holder = (ViewHolder) vi.getTag();

		// Both branches set the check box and mask explicitly, because a recycled cell still shows
		// the marks of its previous position.
		if(!selectAll)
		{
		// Strings are compared by value, so a null selectedItem marks no cell.
		if(imageURL.equals(selectedItem))
		{
			vi.findViewById(R.id.iv_checkbox).setVisibility(View.VISIBLE);
			holder.mask.setVisibility(View.VISIBLE);
		}
		else
		{
			vi.findViewById(R.id.iv_checkbox).setVisibility(View.GONE);
			holder.mask.setVisibility(View.GONE);
		}
		}
		else
		{
			vi.findViewById(R.id.iv_checkbox).setVisibility(View.VISIBLE);
			holder.mask.setVisibility(View.VISIBLE);
		}
		// fit() waits until the ImageView is measured and scales the image to its size.
		Picasso.with(activity).load(imageURL).fit().into(holder.thumbnail);
		vi.setTag(holder);

		return vi;
	}



	
	public static class ViewHolder 
	{
		ImageView thumbnail;
		
		View mask ;
	}

	/**
	 * Choosing a single item always turns select-all off.
	 */
	public void setSelectedItem(String selectedItem)
	{
		this.selectedItem = selectedItem ;
		this.selectAll = false ;
		
		notifyDataSetChanged();
	}
	
	/**
	 * selectedItem is left as it is, so turning select-all off brings back the earlier single
	 * mark.
	 */
	public void setSelectAll(boolean selectAll)
	{
		this.selectAll = selectAll ;
		
		notifyDataSetChanged();
	}
}
