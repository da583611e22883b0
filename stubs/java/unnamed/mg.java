package unnamed;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.material_lib.MaterialTabHost;

/**
 * Stand-in for the tab strip library: one tab of a MaterialTabHost, showing its text; a tap
 * selects it and tells its listener.
 */
public class mg extends TextView {
	mh listener;

	public mg(Context context) {
		super(context);
		setGravity(Gravity.CENTER);
		setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				((MaterialTabHost) getParent()).setSelectedNavigationItem(f());
				if (listener != null) {
					listener.a(mg.this);
				}
			}
		});
	}

	/** Sets the tab's text. */
	public mg a(CharSequence text) {
		setText(text);
		return this;
	}

	/** Sets the listener told when the tab is selected. */
	public mg a(mh listener) {
		this.listener = listener;
		return this;
	}

	/** The tab's position in its strip. */
	public int f() {
		return ((ViewGroup) getParent()).indexOfChild(this);
	}
}
