/*
 * Lists the keyboard themes stored as assets in a folder named by the launching intent, and lets
 * the user pick one theme or switch on "select all" with a toggle. Each choice is written to the
 * theme and settings preferences held by ThemeSettings, mirrored in its static fields, and
 * announced by an OUT_KEYBOARD_THEME_CHANGED broadcast. If a portrait or landscape photo
 * background is set, a non-cancelable dialog asks first, and the broadcast is sent only from its
 * buttons. onCreate also requests an interstitial ad that is shown as soon as it loads, loads a
 * banner, and shows a hint popup under the toggle from 100 ms until 10 s.
 */
package com.sytavik.bestkeyboardtheames.blacklatherkeyboard;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ToggleButton;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import unnamed.SubThemeAdapter;
import unnamed.ThemeSettings;

public class SubThemeActivity extends Activity implements AdapterView.OnItemClickListener, CompoundButton.OnCheckedChangeListener {
    /**
     * Per-theme colors read from resources and indexed by list position, so each array needs at
     * least as many entries as themePaths has items.
     */
    int[] textColors, swipeColors;
    ListView themeList;
    String keyboardImagePath = null;
    Bitmap keyboardImage = null;
    ImageButton backButton;
    ToggleButton keyboardSettingToggle;
    /**
     * Both editors are created once in onCreate and reused, so puts made in one handler stay
     * pending until the next commit or apply.
     */
    SharedPreferences.Editor themeEditor, settingsEditor;
    /**
     * Full asset URLs in the order the asset listing returned them, so a position is the same
     * index in the adapter, this list and the color arrays.
     */
    ArrayList<String> themePaths = new ArrayList<>();
    String[] themeFiles;
    // Suppresses onCheckedChanged while the toggle is reset from code
    boolean ignoreCheck;
    /**
     * Stays null until the delayed showPopupWindow call runs, which is why onBackPressed checks
     * it.
     */
    PopupWindow popupWindow = null;
    SubThemeAdapter themeAdapter;
    private InterstitialAd interstitialAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_sub_theme);


        // Ad setup failures are swallowed so the theme list still loads without ads.
        try {
            interstitialAd = new InterstitialAd(this);
            interstitialAd.setAdUnitId(getString(R.string.full));
            AdRequest adRequest = new AdRequest.Builder().build();
            interstitialAd.loadAd(adRequest);
            // The listener shows the interstitial as soon as the load completes, with no user
            // action needed.
            interstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    try {
                        if (interstitialAd.isLoaded()) {
                            interstitialAd.show();
                        }
                    } catch (Exception e) {
                    }
                }
            });
            AdRequest bannerRequest = new AdRequest.Builder().build();
            ((AdView) findViewById(R.id.adView)).loadAd(bannerRequest);
        } catch (Exception e) {
        }

        textColors = getResources().getIntArray(R.array.text_color_array);
        swipeColors = getResources().getIntArray(R.array.swipe_color_array);
        backButton = (ImageButton) findViewById(R.id.BackButton);
        keyboardSettingToggle = (ToggleButton) findViewById(R.id.btnkeyboardSetting);
        themeEditor = ThemeSettings.themePrefs.edit();
        settingsEditor = ThemeSettings.defaultPrefs.edit();
        // The folder name stored by an earlier selection, defaulting to "1galaxy" when nothing was
        // saved.
        String oldFolderName = ThemeSettings.themePrefs.getString("folderName", "1galaxy");
        String packageName = getPackageName();
        ThemeSettings.folderName = getIntent().getStringExtra("folderName");
        // The "themes" folder is stored under this app's package name. For example, folderName
        // "themes" with a stored value equal to the package name keeps selectAll, while any other
        // stored value clears it.
        String newFolderName = ThemeSettings.folderName.equals("themes") ? packageName : getIntent().getStringExtra("folderName");
        if (ThemeSettings.selectAll) {
            if (!newFolderName.equals(oldFolderName)) {
                ThemeSettings.selectAll = false;
            }
        }
        // The state is set before the listener is attached, so restoring it does not run
        // onCheckedChanged.
        keyboardSettingToggle.setChecked(ThemeSettings.selectAll);
        keyboardSettingToggle.setOnCheckedChangeListener(this);
        try {
            // Returns bare entry names relative to the folder, not paths.
            themeFiles = listAssets(ThemeSettings.folderName);
        } catch (IOException e) {
            e.printStackTrace();
        }
        for (int i = 0; i < themeFiles.length; i++) {
            themePaths.add("file:///android_asset/" + ThemeSettings.folderName + "/" + themeFiles[i]);
        }
        themeList = (ListView) findViewById(R.id.gridView1);
        // The saved theme has no asset URL prefix, so the prefix is added again before the adapter
        // compares it with themePaths entries.
        String theme = ThemeSettings.themePrefs.getString("selectedTheme", "");
        themeAdapter = new SubThemeAdapter(SubThemeActivity.this, themePaths, "file:///android_asset/" + theme, ThemeSettings.selectAll);
        themeList.setAdapter(themeAdapter);
        themeList.setOnItemClickListener(this);
        // A keyboard image saved earlier in internal storage is decoded at ARGB_8888. Without that
        // file, both keyboardImagePath and keyboardImage stay null.
        if (new File(getFilesDir().getAbsolutePath() + "/keyboard_image.png").exists()) {
            keyboardImagePath = getFilesDir().getAbsolutePath() + "/keyboard_image.png";
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inPreferredConfig = Bitmap.Config.ARGB_8888;
            keyboardImage = BitmapFactory.decodeFile(keyboardImagePath, options);
        }
        backButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // This runs 100 ms after onCreate posts it. popupflg is stored as true even when showing
        // the popup throws.
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                try {
                    showPopupWindow();
                } catch (Exception e) {
                }
                settingsEditor.putBoolean("popupflg", true);
                settingsEditor.commit();
            }
        }, 100);
        // Ten seconds after creation the hint popup is closed, and any exception from the dismiss
        // is ignored.
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                try {
                    popupWindow.dismiss();
                } catch (Exception e) {
                }
            }
        }, 10000);
    }

    /**
     * Builds a non-focusable popup from popupwindowscreen, whose close button dismisses it, and
     * anchors it under the toggle 1 px right and 30 px up. Each call replaces the popupWindow
     * reference.
     */
    private void showPopupWindow() {
        LayoutInflater inflater = (LayoutInflater) this.getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View popupView = inflater.inflate(R.layout.popupwindowscreen, null);
        popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setFocusable(false);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setAnimationStyle(R.style.PauseDialogAnimation);
        ImageButton closeButton = (ImageButton) popupView.findViewById(R.id.imageButton1);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        popupWindow.showAsDropDown(keyboardSettingToggle, 1, -30);
    }

    @Override
    public void onBackPressed() {
        // Closes the hint popup, if one was created, before the activity finishes.
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
        super.onBackPressed();
    }


    /**
     * An empty folder yields an empty array. The IOException is left to the caller.
     */
    private String[] listAssets(String assetDir) throws IOException {
        return getAssets().list(assetDir);
    }

    /**
     * Selects a single theme. This turns off select-all, highlights the row, saves the choice, and
     * sends the broadcast either at once or after the photo dialog is answered.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // The flag is raised around the programmatic uncheck so onCheckedChanged does not treat it
        // as a user action and broadcast a second change.
        ignoreCheck = true;
        keyboardSettingToggle.setChecked(false);
        ignoreCheck = false;
        ThemeSettings.selectAll = false;
        themeAdapter.setSelectedItem(themePaths.get(position));

        // The intent is final so the dialog callbacks can add photochange and send it later.
        final Intent intent = new Intent("OUT_KEYBOARD_THEME_CHANGED");
        intent.putExtra("isOnline", true);
        intent.putExtra("position", position);
        intent.putExtra("textColorCode", textColors[position]);
        intent.putExtra("swipeColorCode", swipeColors[position]);
        intent.putExtra("selectedTheme", themePaths.get(position).replace("file:///android_asset/", ""));
        // The folder extra is always the package name and folder position 0, whatever asset folder
        // was listed.
        intent.putExtra("folderName", getPackageName());
        intent.putExtra("folderPosition", 0);

        ThemeSettings.selectedTheme = themePaths.get(position).replace("file:///android_asset/", "");
        themeEditor.putString("selectedTheme", ThemeSettings.selectedTheme);
        themeEditor.putString("folderName", "file:///android_asset/album_icon.png");
        settingsEditor.putString("folderName", "file:///android_asset/album_icon.png");
        settingsEditor.putBoolean("staticTheme", false);
        ThemeSettings.backgroundPath = "file:///android_asset/album_icon.png";
        // The theme choice is committed before any dialog appears, so it is saved regardless of
        // the answer.
        themeEditor.commit();
        settingsEditor.commit();
        // With a photo background set, the user chooses: Yes clears both photo flags and sends
        // photochange true, while No keeps them and sends photochange false.
        if (ThemeSettings.themePrefs.getBoolean("isPhotoSet", false)
                || ThemeSettings.themePrefs.getBoolean("isLandScapePhotoSet", false)) {
            AlertDialog.Builder builder = new AlertDialog.Builder(SubThemeActivity.this);
            builder.setCancelable(false);
            builder.setMessage(R.string.Alert_string).setPositiveButton("Yes", new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    intent.putExtra("photochange", true);
                    themeEditor.putBoolean("isPhotoSet", false);
                    themeEditor.putBoolean("isLandScapePhotoSet", false);
                    // useApply chooses between an asynchronous apply and a blocking commit for the
                    // same pending edits.
                    if (ThemeSettings.useApply) {
                        themeEditor.apply();
                    } else {
                        themeEditor.commit();
                    }
                    sendBroadcast(intent);
                }
            }).setNegativeButton("No",
                    new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            intent.putExtra("photochange", false);
                            if (ThemeSettings.useApply) {
                                themeEditor.apply();
                            } else {
                                themeEditor.commit();
                            }
                            sendBroadcast(intent);
                        }
                    }).show();
        } else {
            // With no photo set, the flags are cleared anyway and the broadcast goes out
            // immediately with photochange true.
            themeEditor.putBoolean("isPhotoSet", false);
            themeEditor.putBoolean("isLandScapePhotoSet", false);
            intent.putExtra("photochange", true);
            if (ThemeSettings.useApply) {
                themeEditor.apply();
            } else {
                themeEditor.commit();
            }
            sendBroadcast(intent);
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (!ignoreCheck) {
            if (isChecked) {
                ThemeSettings.selectAll = true;
                themeAdapter.setSelectAll(true);
                // The select-all broadcast names the package as both theme and folder and carries
                // the theme count, instead of a position or colors.
                final Intent intent = new Intent("OUT_KEYBOARD_THEME_CHANGED");
                intent.putExtra("selectedTheme", getPackageName());
                intent.putExtra("folderName", getPackageName());
                intent.putExtra("isSelectAll", true);
                intent.putExtra("isOnline", true);
                intent.putExtra("folderPosition", 0);
                intent.putExtra("totalOnlineThemes", themePaths.size());
                // themePaths.get(0) needs at least one listed theme, in this branch and in the
                // unchecked branch.
                ThemeSettings.selectedTheme = themePaths.get(0);
                themeEditor.putString("folderName", getPackageName());
                themeEditor.putString("selectedTheme", ThemeSettings.selectedTheme);
                themeEditor.commit();
                // The photo dialog has the same shape as in onItemClick, but the answer is sent as
                // isAllRepeat rather than photochange.
                if (ThemeSettings.themePrefs.getBoolean("isPhotoSet", false)
                        || ThemeSettings.themePrefs.getBoolean("isLandScapePhotoSet", false)) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(SubThemeActivity.this);
                    builder.setCancelable(false);
                    builder.setMessage(R.string.Alert_string).setPositiveButton("Yes", new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            intent.putExtra("isAllRepeat", true);
                            themeEditor.putBoolean("isPhotoSet", false);
                            themeEditor.putBoolean("isLandScapePhotoSet", false);
                            if (ThemeSettings.useApply) {
                                themeEditor.apply();
                            } else {
                                themeEditor.commit();
                            }
                            sendBroadcast(intent);
                        }
                    }).setNegativeButton("No",
                            new DialogInterface.OnClickListener() {

                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    intent.putExtra("isAllRepeat", false);
                                    if (ThemeSettings.useApply) {
                                        themeEditor.apply();
                                    } else {
                                        themeEditor.commit();
                                    }
                                    sendBroadcast(intent);

                                }
                            }).show();
                } else {
                    themeEditor.putBoolean("isPhotoSet", false);
                    themeEditor.putBoolean("isLandScapePhotoSet", false);
                    intent.putExtra("isAllRepeat", true);
                    if (ThemeSettings.useApply) {
                        themeEditor.apply();
                    } else {
                        themeEditor.commit();
                    }
                    sendBroadcast(intent);
                }
            } else {
                // Unchecking selects theme 0, with the same extras onItemClick would send for
                // position 0.
                ThemeSettings.selectAll = false;

                themeAdapter.setSelectedItem(themePaths.get(0));
                Intent intent = new Intent("OUT_KEYBOARD_THEME_CHANGED");
                intent.putExtra("isOnline", true);
                intent.putExtra("position", 0);
                intent.putExtra("textColorCode", textColors[0]);
                intent.putExtra("swipeColorCode", swipeColors[0]);
                intent.putExtra("selectedTheme", themePaths.get(0).replace("file:///android_asset/", ""));
                intent.putExtra("folderName", getPackageName());
                intent.putExtra("folderPosition", 0);
                ThemeSettings.selectedTheme = themePaths.get(0).replace("file:///android_asset/", "");
                themeEditor.putString("selectedTheme", ThemeSettings.selectedTheme);
                themeEditor.commit();
                if (ThemeSettings.themePrefs.getBoolean("isPhotoSet", false)
                        || ThemeSettings.themePrefs.getBoolean("isLandScapePhotoSet", false)) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(SubThemeActivity.this);
                    builder.setCancelable(false);
                    builder.setMessage(R.string.Alert_string).setPositiveButton("Yes", new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            intent.putExtra("photochange", true);
                            themeEditor.putBoolean("isPhotoSet", false);
                            themeEditor.putBoolean("isLandScapePhotoSet", false);
                            if (ThemeSettings.useApply) {
                                themeEditor.apply();
                            } else {
                                themeEditor.commit();
                            }
                            sendBroadcast(intent);
                        }
                    }).setNegativeButton("No",
                            new DialogInterface.OnClickListener() {

                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    intent.putExtra("photochange", false);
                                    if (ThemeSettings.useApply) {
                                        themeEditor.apply();
                                    } else {
                                        themeEditor.commit();
                                    }
                                    sendBroadcast(intent);

                                }
                            }).show();
                } else {
                    themeEditor.putBoolean("isPhotoSet", false);
                    themeEditor.putBoolean("isLandScapePhotoSet", false);
                    intent.putExtra("photochange", true);
                    if (ThemeSettings.useApply) {
                        themeEditor.apply();
                    } else {
                        themeEditor.commit();
                    }
                    sendBroadcast(intent);
                }
            }
            // This runs for both toggle directions right after the dialog is shown, before the
            // user answers it, so these settings never wait on the dialog.
            settingsEditor.putBoolean("staticTheme", false);
            settingsEditor.putString("folderName", "file:///android_asset/album_icon.png");
            ThemeSettings.backgroundPath = "file:///android_asset/album_icon.png";
            settingsEditor.commit();
        }
    }

    @Override
    protected void onDestroy() {
        // Requests a garbage collection before normal teardown.
        System.gc();
        super.onDestroy();
    }


}
