/*
 * Lists keyboard themes from one of three sources and applies the user's choice. The sources are
 * asset folders of the master package, the "themes" assets of another installed package whose name
 * arrives as folderName, or static themes paired with background assets or a saved photo. onCreate
 * must run first, because it fills themes, both preference editors and the adapter that
 * onItemClick and onCheckedChanged rely on. A pick or a select-all toggle is written to the two
 * preference editors and to static ThemeSettings fields, then announced as an
 * "OUT_KEYBOARD_THEME_CHANGED" broadcast. On the paths that check the photo flags, a
 * non-cancelable Yes/No dialog decides whether the photo is dropped before the broadcast goes out.
 */
package com.online;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences.Editor;
import android.content.pm.PackageManager.NameNotFoundException;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ToggleButton;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.sytavik.bestkeyboardtheames.blacklatherkeyboard.MainActivity;
import com.sytavik.bestkeyboardtheames.blacklatherkeyboard.R;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import unnamed.ItemInfo;
import unnamed.ThemeAdapter;
import unnamed.ThemeSettings;

public class OnlineSubThemeActivity extends Activity implements OnItemClickListener, OnCheckedChangeListener {

	/**
	 * ToggleButton to change setting.
	 */
	ToggleButton settingToggle;
	/**
	 * True if select all button is clicked, else false.
	 */
	boolean selectedAll;
	/**
	 * ThemeAdapter that sets in list view.
	 */
	ThemeAdapter adapter;
	/**
	 * Package name of master app.
	 */
	String masterPackage;
	/**
	 * True if the themes come from the master app.
	 */
	boolean isMaster;
	/**
	 * ListView to show themes.
	 */
	ListView themeList;
	/**
	 * Back button.
	 */
	ImageButton backButton;
	/**
	 * Keyboard themes names for the list.
	 */
	String[] themeNames;
	/**
	 * Background asset names from the master "background" folder, filled only for static themes;
	 * entry i is paired with themeNames[i], so it needs at least as many entries as themeNames.
	 */
	String[] backgroundNames;
	/**
	 * Folder name of the shown themes.
	 */
	String folderName;
	/**
	 * True if static theme is clicked, else false.
	 */
	boolean isStatic;
	/**
	 * ArrayList of {@link ItemInfo} to set in {@link ThemeAdapter}.
	 */
	ArrayList<ItemInfo> themes = new ArrayList<>();
	/**
	 * Current path of image.
	 */
	String imagePath = null;
	/**
	 * True if photo is applied on keyboard, else false.
	 */
	boolean photoSet;
	/**
	 * Decoded in ARGB_8888 from keyboard_image.png when that file exists, and null otherwise.
	 */
	Bitmap previewBitmap = null;
	/**
	 * Editor to edit data into saved preferences.
	 */
	Editor editor;
	/**
	 * Editor to edit data into the default preferences.
	 */
	Editor stateEditor;
	/**
	 * True if we have to ignore setOnCheckedListener of toggle button.
	 */
	boolean ignoreCheckChange;
	/**
	 * Loaded in onCreate and shown from onBackPressed only if loading has finished by then.
	 */
	private InterstitialAd interstitialAd;

	/**
	 * Reads the intent extras isMaster, isStatic and folderName, restores saved state, builds the
	 * item list for the chosen source, and schedules the hint popup.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		setContentView(R.layout.activity_sub_theme);


		// Any failure while setting up the interstitial or the banner is swallowed, so the theme
		// list still loads without ads.
		try
		{
			interstitialAd = new InterstitialAd(this);
			interstitialAd.setAdUnitId(getString(R.string.full));

			AdRequest adRequest = new AdRequest.Builder()
					.build();
			interstitialAd.loadAd(adRequest);
			AdRequest bannerRequest = new AdRequest.Builder()
					.build();
			AdView mAdView = (AdView) findViewById(R.id.adView);


			mAdView.loadAd(bannerRequest);
		}
		catch (Exception e) {
		}

		// Passed on to ThemeAdapter; in the online branch it is replaced by folderName before any
		// assets are read.
		masterPackage = getResources().getString(R.string.master_app_package);
		isMaster = getIntent().getBooleanExtra("isMaster", false);
		isStatic = getIntent().getBooleanExtra("isStatic", false);
		folderName = getIntent().getStringExtra("folderName");
		backButton = (ImageButton) findViewById(R.id.BackButton);
		settingToggle = (ToggleButton) findViewById(R.id.btnkeyboardSetting);
		backButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
		// Both editors are created once here and reused by every later handler; nothing reaches
		// storage until commit or apply is called.
		editor = ThemeSettings.themePrefs.edit();
		stateEditor=ThemeSettings.defaultPrefs.edit();
		// Select-all is restored only if it was saved as true for this same folder. For example,
		// saved "0galaxy" with folderName "1sky" turns it off.
		selectedAll = ThemeSettings.themePrefs.getBoolean("isSelectedAll", false);
		String savedFolderName = ThemeSettings.themePrefs.getString("folderName", "0galaxy");

		// The saved photo flag is copied into both the field and the static
		// ThemeSettings.photoSet.
		ThemeSettings.photoSet = photoSet = ThemeSettings.themePrefs.getBoolean("isPhotoSet", false);

		Context masterContext = null;
		try {
			// The master package context is used only to locate the files directory that holds
			// keyboard_image.png.
			masterContext = this.createPackageContext("com.sytavik.bestkeyboardtheames", Context.CONTEXT_RESTRICTED);
		} catch (NameNotFoundException e) {
			e.printStackTrace();
		}

		// If the package context could not be created, masterContext is still null here and this
		// app's own files directory is used.
		File internalFile = new File((masterContext != null ? masterContext : this).getFilesDir().getAbsolutePath(), "keyboard_image.png");
		if (selectedAll == false || !(folderName.equals(savedFolderName))) {
			selectedAll = false;
		}
		// The checked state is set before the listener is attached, so restoring it here sends no
		// broadcast.
		settingToggle.setChecked(selectedAll);
		settingToggle.setOnCheckedChangeListener(this);
		if (!isStatic) {
			if (isMaster) {
				// Titles take the form "folder/asset", e.g. folder "0galaxy" and asset "a.png"
				// give "0galaxy/a.png". The handlers later split on the last slash and read the
				// first character as a folder number.
				themeNames = listMasterAssets(folderName);
				for (int i = 0; i < themeNames.length; i++) {
					ItemInfo one = new ItemInfo();
					one.title = folderName + "/" + themeNames[i];
					themes.add(one);
				}
			} else {
				// In this case folderName is the package name of an installed theme pack, so
				// masterPackage is repointed to it before listThemeAssets reads its assets.
				masterPackage = folderName;
				try {
					themeNames = listThemeAssets("themes");
				} catch (IOException e) {

					e.printStackTrace();
				}
				// If the package is not installed, listThemeAssets returns an empty array and no
				// theme is listed.
				for (int i = 0; i < themeNames.length; i++) {
					ItemInfo one = new ItemInfo();
					one.title = "themes" + "/" + themeNames[i];

					themes.add(one);
				}
			}
		} else {
			// Static themes come from the master "staticTheme" folder, whatever folderName was
			// passed in the intent.
			folderName = "staticTheme";
			themeNames = listMasterAssets(folderName);
			backgroundNames = listMasterAssets("background");
			for (int i = 0; i < themeNames.length; i++) {
				ItemInfo one = new ItemInfo();
				one.title = folderName + "/" + themeNames[i];
				// Without a photo, each item gets its matching background asset; with a photo,
				// every item gets the same absolute path of the saved image.
				if (!photoSet) {
					one.url = "background" + "/" + backgroundNames[i];
				} else {

					one.url = internalFile.getAbsolutePath();

				}
				themes.add(one);
			}
		}
		themeList = (ListView) findViewById(R.id.gridView1);
		// The saved title, or "" if none, lets the adapter mark the current item.
		String selectedTheme = ThemeSettings.themePrefs.getString("selectedTheme", "");
		adapter = new ThemeAdapter(this, themes, selectedTheme, selectedAll, masterPackage, isStatic);
		themeList.setAdapter(adapter);
		themeList.setOnItemClickListener(this);

		if (internalFile.exists()) {
			// The file is decoded from this app's own files directory into previewBitmap.
			imagePath = getFilesDir().getAbsolutePath() + "/" + "keyboard_image.png";

			BitmapFactory.Options bfo = new BitmapFactory.Options();

			bfo.inPreferredConfig = Bitmap.Config.ARGB_8888;

			previewBitmap = BitmapFactory.decodeFile(imagePath, bfo);

		}

		// After 100 ms the popup is shown, since a popup cannot be anchored before the activity
		// window is attached. popupflg is stored as true even if showing failed.
		new Handler().postDelayed(new Runnable() {

			@Override
			public void run() {

				try
				{
					showPopup();
				}
				catch(Exception e)
				{}
				stateEditor.putBoolean("popupflg", true);
				stateEditor.commit();
			}
		}, 100);
		// The hint closes itself after 10 000 ms; the catch covers a popup that is still null
		// because showPopup failed.
		new Handler().postDelayed(new Runnable() {

			@Override
			public void run() {

				try
				{
					popup.dismiss();
				}
				catch(Exception e)
				{}
			}
		}, 10000);
	}
	/**
	 * Stays null until showPopup runs, which is why onBackPressed and onDestroy check it first.
	 */
	PopupWindow popup=null;
	/**
	 * Inflates popupwindowscreen at wrap-content size, makes it non-focusable and dismissable by
	 * an outside touch or its close button, and shows it below settingToggle shifted 1 px right
	 * and 30 px up.
	 */
	private void showPopup()
	{

		View popUpView = ((LayoutInflater) getApplicationContext().getSystemService(Activity.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.popupwindowscreen, null);

		popup = new PopupWindow(popUpView, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, true);
		popup.setFocusable(false);
		popup.setOutsideTouchable(true);
		popup.setAnimationStyle(R.style.PauseDialogAnimation);
		ImageButton closeButton=(ImageButton)popUpView.findViewById(R.id.imageButton1);
		closeButton.setOnClickListener(new OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				popup.dismiss();
			}
		});


		popup.showAsDropDown(settingToggle,1, -30);

	}

	/**
	 * Dismisses the hint, lets super finish the screen, then shows the interstitial if it has
	 * loaded; any ad error is ignored.
	 */
	@Override
	public void onBackPressed() {
		if(popup != null)
		{
			popup.dismiss();
		}
		super.onBackPressed();
		try
		{
		if (interstitialAd.isLoaded())
			interstitialAd.show();
		}
		catch (Exception e) {
		}
	}

	/**
	 * list all theme assets.
	 *
	 * @return String array, empty if the package is not installed.
	 * @throws IOException exception for file not found.
	 */
	private String[] listThemeAssets(String name) throws IOException {
		String[] resultList = new String[0];
		try {
			// Reads from whatever masterPackage holds at call time, so in onCreate it runs only
			// after masterPackage has been set to folderName.
			resultList = getPackageManager().getResourcesForApplication(masterPackage).getAssets().list(name);
		} catch (NameNotFoundException e) {

			e.printStackTrace();
		}
		return resultList;
	}

	/**
	 * Applies one theme. The title, folder and folder position go into the intent and preferences;
	 * online packs also add text and swipe colours read from the pack's resources for index pos.
	 */
	@Override
	public void onItemClick(final AdapterView<?> parent, final View view, final int pos, final long id) {
		// The flag makes onCheckedChanged ignore this programmatic uncheck; otherwise it would run
		// its own fallback to the first theme and send a second broadcast.
		ignoreCheckChange = true;
		settingToggle.setChecked(false);
		ignoreCheckChange = false;
		editor.putBoolean("isSelectedAll", false);

		// The intent is filled by both branches below and sent at the end, or from a dialog
		// button.
		final Intent in = new Intent("OUT_KEYBOARD_THEME_CHANGED");
		ThemeSettings.staticTheme = isStatic;
		editor.putBoolean("staticTheme", isStatic);
		stateEditor.putBoolean("staticTheme", isStatic);
		if (isMaster) {
			ThemeSettings.repeatAll = false;
			adapter.setSelectedTheme(themes.get(pos).title);
			in.putExtra("isOnline", false);
			in.putExtra("position", pos);
			in.putExtra("selectedTheme", themes.get(pos).title);
			// The folder is the title up to its last slash, e.g. "0galaxy/a.png" gives "0galaxy".
			in.putExtra("folderName", themes.get(pos).title.substring(0, themes.get(pos).title.lastIndexOf("/")));
			if (!isStatic) {
				// The folder position is the first character of the title parsed as an int, so
				// non-static master folders must start with a digit: "0galaxy/a.png" gives 0.
				// Static themes use 0.
				int fPos = Integer.parseInt(themes.get(pos).title.substring(0, 1));
				in.putExtra("folderPosition", fPos);
			} else {
				in.putExtra("folderPosition", 0);
			}

			ThemeSettings.selectedTheme = themes.get(pos).title;
			editor.putString("selectedTheme", ThemeSettings.selectedTheme);

			// In the master branch the folder is saved only in the default preferences, while the
			// selected theme goes to the theme preferences.
			stateEditor.putString("folderName", themes.get(pos).title.substring(0, themes.get(pos).title.lastIndexOf("/")));
			editor.commit();

			ThemeSettings.folderName = themes.get(pos).title.substring(0, themes.get(pos).title.lastIndexOf("/"));
			stateEditor.commit();
		} else {
			ThemeSettings.repeatAll = false;
			adapter.setSelectedTheme(themes.get(pos).title);
			in.putExtra("isOnline", true);
			in.putExtra("position", pos);
			Resources packResources = null;
			try {
				// Here folderName is the package name of the theme pack, used both to load its
				// resources and as the resource package in getIdentifier.
				packResources = getApplicationContext().getPackageManager().getResourcesForApplication(folderName);
			} catch (NameNotFoundException e) {
				e.printStackTrace();
			}
			// Text color resource "colorCode<pos>" must exist in the theme package; if it is
			// missing, getInteger throws. If the package is not found, packResources is null and this
			// throws.
			int colorCode = packResources.getInteger(packResources.getIdentifier("colorCode" + pos, "color", folderName));
			int swipeColorCode;
			try {
				// The swipe colour is optional: any failure to find or read it falls back to
				// white.
				swipeColorCode = packResources.getInteger(packResources.getIdentifier("swipeColorCode" + pos, "color", folderName));
			} catch (Exception e) {
				swipeColorCode = Color.WHITE;
			}
			in.putExtra("swipeColorCode", swipeColorCode);
			in.putExtra("textColorCode",
					colorCode);
			in.putExtra("selectedTheme", themes.get(pos).title);
			in.putExtra("folderName", folderName);
			in.putExtra("folderPosition", 0);
			ThemeSettings.selectedTheme = themes.get(pos).title;

			editor.putString("selectedTheme", ThemeSettings.selectedTheme);

			editor.putString("folderName", folderName);
			stateEditor.putString("folderName", folderName);
			Log.d("main", "set FolderName  " + ThemeSettings.currentFolder);
			editor.commit();

			ThemeSettings.folderName = folderName;
			stateEditor.commit();

		}
		in.putExtra("staticTheme", isStatic);
		// For non-static themes with a portrait or landscape photo flag set, Yes clears both flags
		// and sends photochange true, while No keeps the photo and sends photochange false.
		// Without a flag set, both flags are cleared anyway and photochange is true. Static themes
		// broadcast at once and leave the photo flags untouched.
		if (!isStatic) {
			if (ThemeSettings.themePrefs.getBoolean("isPhotoSet", false) || ThemeSettings.themePrefs.getBoolean("isLandScapePhotoSet", false)) {
				AlertDialog.Builder builder = new AlertDialog.Builder(OnlineSubThemeActivity.this);
				builder.setCancelable(false);
				builder.setMessage(R.string.Alert_string).setPositiveButton("Yes", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						in.putExtra("photochange", true);
						editor.putBoolean("isPhotoSet", false);
						editor.putBoolean("isLandScapePhotoSet", false);
						// useApply chooses between the asynchronous apply and the blocking commit
						// for the pending edits.
						if (ThemeSettings.useApply) {
							editor.apply();
						} else {
							editor.commit();
						}
						sendBroadcast(in);
					}
				}).setNegativeButton("No", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						in.putExtra("photochange", false);
						if (ThemeSettings.useApply) {
							editor.apply();
						} else {
							editor.commit();
						}
						sendBroadcast(in);
					}
				}).show();
			} else {
				editor.putBoolean("isPhotoSet", false);
				editor.putBoolean("isLandScapePhotoSet", false);
				in.putExtra("photochange", true);
				if (ThemeSettings.useApply) {
					editor.apply();
				} else {
					editor.commit();
				}
				sendBroadcast(in);
			}
		} else {
			sendBroadcast(in);
		}

	}

	/**
	 * Always reads from the master app package, whatever masterPackage holds; returns an empty
	 * array if that package or folder cannot be read. Needs MainActivity.instance to be set.
	 */
	private String[] listMasterAssets(String name) {
		String[] resultList = new String[0];
		try {
			// Unlike listThemeAssets, an IOException is also caught here and yields the empty
			// array.
			resultList = MainActivity.instance.getPackageManager().getResourcesForApplication(getResources().getString(R.string.master_app_package)).getAssets().list(name);

		} catch (NameNotFoundException e) {

			e.printStackTrace();
		} catch (IOException e) {

			e.printStackTrace();
		}
		return resultList;
	}

	/**
	 * Reacts only to user changes of the select-all toggle; changes made while ignoreCheckChange
	 * is true are skipped.
	 */
	@Override
	public void onCheckedChanged(final CompoundButton buttonView, final boolean isChecked) {
		if (!ignoreCheckChange) {
			if (isChecked) {
				// Turning select-all on marks every item in the adapter. The selected theme
				// becomes the folder name for master themes and the first title for online packs,
				// and the broadcast carries isSelectAll true.
				editor.putBoolean("isSelectedAll", true);
				final Intent in = new Intent("OUT_KEYBOARD_THEME_CHANGED");
				adapter.setSelectedAll(true);
				in.putExtra("staticTheme", isStatic);

				if (isMaster) {
					in.putExtra("selectedTheme", folderName);
					in.putExtra("folderName", folderName);
					in.putExtra("isSelectAll", true);
					if (!isStatic) {
						// The same first-digit rule applies to folderName itself, e.g. "0galaxy"
						// gives folder position 0.
						int fPos = Integer.parseInt(folderName.substring(0, 1));
						in.putExtra("folderPosition", fPos);
					} else {
						in.putExtra("folderPosition", 0);
					}

					ThemeSettings.selectedTheme = folderName;
				} else {
					in.putExtra("selectedTheme", folderName);
					in.putExtra("folderName", folderName);
					in.putExtra("isSelectAll", true);
					in.putExtra("isOnline", true);
					in.putExtra("folderPosition", 0);
					// Online select-all also reports how many themes the pack lists.
					in.putExtra("totalOnlineThemes", themes.size());
					ThemeSettings.selectedTheme = themes.get(0).title;

				}
				editor.putString("selectedTheme", ThemeSettings.selectedTheme);

				editor.putString("folderName", folderName);
				stateEditor.putString("folderName", folderName);
				stateEditor.putBoolean("staticTheme", isStatic);
				ThemeSettings.folderName = folderName;
				editor.commit();
				stateEditor.commit();
				// This is the same photo prompt as in onItemClick, but the answer is sent as
				// isAllRepeat rather than photochange. Static select-all skips the prompt and
				// sends isAllRepeat true.
				if (!isStatic) {
					if (ThemeSettings.themePrefs.getBoolean("isPhotoSet", false) || ThemeSettings.themePrefs.getBoolean("isLandScapePhotoSet", false)) {
						AlertDialog.Builder builder = new AlertDialog.Builder(OnlineSubThemeActivity.this);
						builder.setCancelable(false);
						builder.setMessage(R.string.Alert_string).setPositiveButton("Yes", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								in.putExtra("isAllRepeat", true);
								editor.putBoolean("isPhotoSet", false);
								editor.putBoolean("isLandScapePhotoSet", false);
								if (ThemeSettings.useApply) {
									editor.apply();
								} else {
									editor.commit();
								}
								sendBroadcast(in);
							}
						}).setNegativeButton("No", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								in.putExtra("isAllRepeat", false);
								if (ThemeSettings.useApply) {
									editor.apply();
								} else {
									editor.commit();
								}
								sendBroadcast(in);
							}
						}).show();
					} else {
						editor.putBoolean("isPhotoSet", false);
						editor.putBoolean("isLandScapePhotoSet", false);
						if (ThemeSettings.useApply) {
							editor.apply();
						} else {
							editor.commit();
						}
						in.putExtra("isAllRepeat", true);

						sendBroadcast(in);
					}
				} else {
					in.putExtra("isAllRepeat", true);
					sendBroadcast(in);
				}
			} else {
				// Turning select-all off falls back to the first theme of the list, so the list
				// must not be empty.
				editor.putBoolean("isSelectedAll", false);
				final Intent in = new Intent("OUT_KEYBOARD_THEME_CHANGED");
				if (isMaster) {
					ThemeSettings.repeatAll = false;
					adapter.setSelectedTheme(themes.get(0).title);
					in.putExtra("isOnline", false);
					in.putExtra("position", 0);
					in.putExtra("selectedTheme", themes.get(0).title);
					in.putExtra("folderName", themes.get(0).title.substring(0, themes.get(0).title.lastIndexOf("/")));
					if (!isStatic) {
						int fPos = Integer.parseInt(themes.get(0).title.substring(0, 1));
						in.putExtra("folderPosition", fPos);
					} else {
						in.putExtra("folderPosition", 0);
					}

					ThemeSettings.selectedTheme = themes.get(0).title;
					editor.putString("selectedTheme", ThemeSettings.selectedTheme);

					stateEditor.putString("folderName", themes.get(0).title.substring(0, themes.get(0).title.lastIndexOf("/")));
					editor.commit();

					ThemeSettings.folderName = themes.get(0).title.substring(0, themes.get(0).title.lastIndexOf("/"));
					stateEditor.commit();
				} else {
					ThemeSettings.repeatAll = false;
					adapter.setSelectedTheme(themes.get(0).title);
					in.putExtra("isOnline", true);
					in.putExtra("position", 0);
					Resources packResources = null;
					try {
						packResources = getApplicationContext().getPackageManager().getResourcesForApplication(folderName);
					} catch (NameNotFoundException e) {
						e.printStackTrace();
					}
					// Colour resources are looked up for index 0, i.e. "colorCode0" and
					// "swipeColorCode0".
					int colorCode = packResources.getInteger(packResources.getIdentifier("colorCode" + 0, "color", folderName));
					int swipeCode;
					try {
						swipeCode = packResources.getInteger(packResources.getIdentifier("swipeColorCode" + 0, "color", folderName));
					} catch (Exception e) {
						swipeCode = Color.WHITE;
					}

					in.putExtra("textColorCode", colorCode);
					in.putExtra("swipeColorCode", swipeCode);

					in.putExtra("selectedTheme", themes.get(0).title);
					in.putExtra("folderName", folderName);
					in.putExtra("folderPosition", 0);
					ThemeSettings.selectedTheme = themes.get(0).title;

					editor.putString("selectedTheme", ThemeSettings.selectedTheme);

					stateEditor.putString("folderName", folderName);

					editor.commit();

					ThemeSettings.folderName = folderName;
					stateEditor.commit();

				}
				// Unlike the other paths, this prompt runs for static themes too whenever a photo
				// flag is set.
				if (ThemeSettings.themePrefs.getBoolean("isPhotoSet", false) || ThemeSettings.themePrefs.getBoolean("isLandScapePhotoSet", false)) {
					AlertDialog.Builder builder = new AlertDialog.Builder(OnlineSubThemeActivity.this);
					builder.setCancelable(false);
					builder.setMessage(R.string.Alert_string).setPositiveButton("Yes", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int id) {
							in.putExtra("photochange", true);
							editor.putBoolean("isPhotoSet", false);
							editor.putBoolean("isLandScapePhotoSet", false);
							if (ThemeSettings.useApply) {
								editor.apply();
							} else {
								editor.commit();
							}
							sendBroadcast(in);
						}
					}).setNegativeButton("No", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int id) {
							in.putExtra("photochange", false);
							if (ThemeSettings.useApply) {
								editor.apply();
							} else {
								editor.commit();
							}
							sendBroadcast(in);
						}
					}).show();
				} else {
					editor.putBoolean("isPhotoSet", false);
					editor.putBoolean("isLandScapePhotoSet", false);
					in.putExtra("photochange", true);
					if (ThemeSettings.useApply) {
						editor.apply();
					} else {
						editor.commit();
					}
					sendBroadcast(in);
				}
			}
		}
	}

	@Override
	protected void onDestroy() {
		// Dismissing an open popup before the activity goes away keeps its window from outliving
		// the activity; System.gc only asks the VM for a collection.
		if (popup != null) {
			popup.dismiss();
		}
		System.gc();
		super.onDestroy();
	}
}
