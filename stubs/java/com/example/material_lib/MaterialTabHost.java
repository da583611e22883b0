package com.example.material_lib;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Stand-in for the tab strip library: a row of tabs, the selected one in white, the others in
 * grey.
 */
public class MaterialTabHost extends LinearLayout {
	private int selected;

	public MaterialTabHost(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** Makes a new tab. */
	public MaterialTab newTab() {
		return new MaterialTab(getContext());
	}

	/** Adds the tab at the end of the strip. */
	public void addTab(MaterialTab tab) {
		addView(tab.view, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
		setSelectedNavigationItem(selected);
	}

	/** Marks the tab at the position as selected. */
	public void setSelectedNavigationItem(int position) {
		selected = position;
		for (int i = 0; i < getChildCount(); i++) {
			((TextView) getChildAt(i)).setTextColor(i == position ? Color.WHITE : Color.GRAY);
		}
	}
}
