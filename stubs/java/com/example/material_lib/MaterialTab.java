package com.example.material_lib;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Stand-in for the tab strip library: one tab of a MaterialTabHost, showing its text; a tap
 * selects it and tells its listener.
 */
public class MaterialTab {
	final TextView view;
	MaterialTabListener listener;

	public MaterialTab(Context context) {
		view = new TextView(context);
		view.setGravity(Gravity.CENTER);
		view.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				((MaterialTabHost) view.getParent()).setSelectedNavigationItem(getPosition());
				if (listener != null) {
					listener.onTabSelected(MaterialTab.this);
				}
			}
		});
	}

	public MaterialTab setText(CharSequence text) {
		view.setText(text);
		return this;
	}

	public MaterialTab setTabListener(MaterialTabListener listener) {
		this.listener = listener;
		return this;
	}

	/** The tab's position in its strip. */
	public int getPosition() {
		return ((ViewGroup) view.getParent()).indexOfChild(view);
	}
}
