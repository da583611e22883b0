/*
 * Shows one preview image in a bare ImageView that Picasso fills from the address given to
 * setData. When that load ends, whether it succeeds or fails, it closes the loading dialog shared
 * through OnlineViewPagerActivity.
 */
package unnamed;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.sytavik.bestkeyboardtheames.blacklatherkeyboard.OnlineViewPagerActivity;

/**
 * One page of the theme preview; the loading dialog closes once its image has loaded or failed.
 */
public class ThemePreviewFragment extends Fragment 
{
	String imageUrl ;
	
	/**
	 * Only the image address is kept; position and packName are ignored. It must be called before
	 * the view is created, or Picasso is given a null address.
	 */
	public void setData(String imageUrl, int position, String packName) 
	{
		this.imageUrl = imageUrl ;
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) 
	{
		ImageView imageView = new ImageView(getActivity());
		Picasso.with(getActivity()).load(imageUrl).into(imageView, new Callback() {
			
			@Override
			public void onSuccess() 
			{
				OnlineViewPagerActivity.dismissLoadingDialog();
			}
			
			@Override
			public void onError() 
			{
				// Dismissing on failure as well keeps the dialog from staying open when an image
				// can't be loaded.
				OnlineViewPagerActivity.dismissLoadingDialog();
			}
		});
		return imageView ;
	}
}
