/*
 * Shows the gallery as a grid of thumbnails whose column count and cell size come from the display
 * size. Tapping a cell is handled by a GalleryItemClickListener. A long press opens a context menu
 * whose items carry the grid position as their item id, and that position is used to set the photo
 * as wallpaper or to share it. The action bar and activity theme come from ActionBarHelper in
 * onCreate, and the action bar theme is applied again in onStart. A wallpaper-change receiver is
 * registered in onCreate and unregistered in onDestroy.
 */
package com.mivorio.dev160278.app188767;

import android.app.Dialog;
import android.app.WallpaperManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.Display;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuInflater;

import java.io.IOException;
import java.io.InputStream;

public class Gallery9776_Index extends SherlockActivity {

	/**
	 * -1 until onCreate looks it up; onStart reuses the same value.
	 */
	int themeIndex = -1;
    private int savedIndex = -1;
	private boolean showAds = true;
	
	private boolean wallpaperEnabled = true;
	private boolean shareEnabled = true;

    private Toast toast = null;

    boolean settingWallpaper = false;

    /**
     * Paired registerReceiver/unregisterReceiver calls in onCreate and onDestroy.
     */
    private final BroadcastReceiver wallpaperReceiver = new IndexWallpaperReceiver(this);

	@Override
    public void onCreate(Bundle savedInstanceState) {

    	super.onCreate(savedInstanceState);
        setContentView(R.layout.photo_index_gallery9776);

        IntentFilter filter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
        registerReceiver(wallpaperReceiver, filter);
        
    	if (themeIndex == -1) {
    		themeIndex = ActionBarHelper.getThemeIndex(this);
    	}
    	
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null)
        {
    		ActionBarHelper.setDisplayHomeAsUp(actionBar, false);
    		ActionBarHelper.setupActionBarTheme(actionBar, themeIndex);
        }

        GridView gridview = (GridView) findViewById(R.id.gridview);
        if (gridview != null) {

            final WindowManager wm = (WindowManager)getSystemService(Context.WINDOW_SERVICE);
    		Display display = wm.getDefaultDisplay();
    		
			// A cell is a third of the shorter screen side. For a 720x1280 display that is
			// min(240, 426) = 240, which gives 720 / 240 = 3 columns.
			galleryItemSize = Math.min(display.getWidth() / 3, display.getHeight() / 3);
			mNumGridColumns = display.getWidth()/galleryItemSize;
			// Rounds the column count up when the width is not an exact multiple of the cell size.
			// For 1280x720, 1280 / 240 = 5 but 5.33 > 5, so there are 6 columns.
			if (mNumGridColumns < (double)display.getWidth()/galleryItemSize)
			{
				mNumGridColumns = mNumGridColumns + 1;
			}
			
			// The final cell size is 4 px less than an equal share of the width: 720 / 3 - 4 =
			// 236, or 1280 / 6 - 4 = 209.
			galleryItemSize = display.getWidth() / mNumGridColumns - 4;

			gridAdapter = new GridAdapter(this, this);

            gridview.setNumColumns(mNumGridColumns);
            gridview.setAdapter(gridAdapter);

            if (wallpaperEnabled || shareEnabled) {
                // The GridView supplies AdapterContextMenuInfo, which onCreateContextMenu reads to
                // get the pressed position.
                registerForContextMenu(gridview);
            }

            gridview.setOnItemClickListener(new GalleryItemClickListener(this));

        }

		//See if ad
		if (showAds)
		{
			View adView = AdLayoutHelper.createAdView(getLayoutInflater());
			
			if (adView != null)
			{
				LinearLayout layout = (LinearLayout)findViewById(R.id.contentLayout);
				if (layout != null)
				{
					layout.addView(adView);
        			if (AdLayoutHelper.shouldApplyAdSize(this)) {
        				AdLayoutHelper.applyAdSize(adView, AdLayoutHelper.getAdSize());
        			}
				}
			}
		}
        // Applied after the content and the optional ad view have been added.
        ActionBarHelper.applyActivityTheme(this, themeIndex);    	
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterReceiver(wallpaperReceiver);
    }

	int galleryItemSize = 0;
	GridAdapter gridAdapter;
	private int mNumGridColumns = 0;

	@Override
	protected void onStart()
	{
		super.onStart();
        // Runs on every start, not just on creation.
        ActionBarHelper.applyActionBarTheme(getSupportActionBar(), themeIndex); 
	}
	
    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);

        // The pressed grid position becomes the item id of both entries, and the group id (1 for
        // wallpaper, 3 for share) chooses the action.
        AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) menuInfo;
        menu.setHeaderTitle(R.string.photo_context_menu_title);

        if (wallpaperEnabled) {
            menu.add(1, info.position, 0, R.string.photo_context_menu_wallpaper);
        }
        if (shareEnabled) {
            menu.add(3, info.position, 0, R.string.photo_context_menu_share);
        }
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        boolean menuHandled = true;

        // The item id is the grid position stored in onCreateContextMenu.
        int itemId = item.getItemId();
        if (itemId != -1)
        {
            switch (item.getGroupId()) {
                case 1:
                    if (wallpaperEnabled) {
                        String filePath = getPhotoAssetPath(itemId);
                        if (filePath != "") {
                            // The try-with-resources block closes the asset stream once setStream
                            // returns or throws.
                            try (InputStream ins = getResources().getAssets().open(filePath)) {
                                // Same flag handling as Gallery9776.setAsWallpaper: set before the
                                // stream is handed over, and cleared when opening or setting fails.
                                settingWallpaper = true;
                                WallpaperManager.getInstance(this).setStream(ins);
                            }
                            catch (IOException e) {
                                settingWallpaper = false;
                                showToast("Failed to set wallpaper.");
                            }
                        }
                    }
                 break;

                case 2:
                    break;

                case 3:
                    if (shareEnabled) {
                        Intent shareChooser = null;
                        if (shareEnabled) {
                            // Builds the same image/jpeg ACTION_SEND intent as the full-screen
                            // viewer, with a content URI of the provider authority followed by the
                            // asset path, and only opens the chooser when the path check passes.
                            Intent shareIntent = new Intent(Intent.ACTION_SEND);
                            shareIntent.setType("image/jpeg");
                            String filePath = getPhotoAssetPath(itemId);
                            if (filePath != "") {
                                Uri imageUri = Uri.parse("content://com.mivorio.dev160278.app188767.provider.FileAssetProvider/" + filePath);
                                shareIntent.putExtra(Intent.EXTRA_STREAM, imageUri);
                                shareChooser = Intent.createChooser(shareIntent, getString(R.string.share_using));
                            }
                        }
                        if (shareChooser != null) {
                            startActivity(shareChooser);
                        }
                    }
                 break;

                default:
                    // Groups other than 1, 2 and 3 go to the superclass.
                    menuHandled = super.onContextItemSelected(item);
                    break;

            }
        }
        else
        {
            menuHandled = super.onContextItemSelected(item);
        }
        return menuHandled;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getSupportMenuInflater();
    	if (inflater != null) {
            inflater.inflate(R.menu.default_options_menu, menu);
    	}
        return super.onCreateOptionsMenu(menu);
    }
    
	@Override 
	public boolean onOptionsItemSelected(com.actionbarsherlock.view.MenuItem item) {
		// The shared helper gets first chance at the item; the superclass sees it only when the
		// helper returns false.
		boolean handledItem = ActionBarHelper.handleOptionsItemSelected(this, item);
		if (!handledItem) {
			handledItem = super.onOptionsItemSelected(item);
		}
		return handledItem;
	}

   @Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog = null;
		switch (id) 
		{
		// Id 0 is the about dialog.
		case 0:
			dialog = DialogFactory.createAboutDialog(this);
			break;
		
		default:
			dialog = super.onCreateDialog(id);
			break;
		}
		return dialog;
	}

	/**
	 * Maps a grid position to its asset path by prefixing the gallery folder. Callers pass
	 * positions from the grid, which must be valid indexes into the photo array.
	 */
	String getPhotoAssetPath(int index) {
        String filePath = "";
        String[] filePaths = getResources().getStringArray(R.array.Gallery9776_photo_files);
        if (filePaths[index] != "") {
            filePath = "Gallery9776/gallery_188767_160278_9776/" + filePaths[index];
        }
		return filePath;
	}

    /**
     * One Toast is reused, so a new message replaces the one on screen; null or empty messages are
     * ignored.
     */
    void showToast(String message) {
        if (message != null && message.length() > 0) {
            if (toast == null) {
                toast = Toast.makeText(this, "", Toast.LENGTH_SHORT);
            }
            if (toast != null) {
                toast.setText(message);
                toast.show();
            }
        }
    }

}
