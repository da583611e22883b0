package com.example.material_lib;

/**
 * Stand-in for the tab strip library: listener of a tab; onTabSelected is called when the tab is
 * selected.
 */
public interface MaterialTabListener {

	void onTabSelected(MaterialTab tab);

	void onTabReselected(MaterialTab tab);

	void onTabUnselected(MaterialTab tab);
}
