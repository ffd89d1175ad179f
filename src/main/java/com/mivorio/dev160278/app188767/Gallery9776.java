/*
 * Shows the gallery's photos full screen, one page per photo, in a swipeable pager. It starts at
 * the page given by the launching intent's "index_position" extra. A single caption flag is pushed
 * to the photo fragments as pages scroll, are selected or are toggled from the menu, and it is
 * saved across recreation under "CaptionState". The options menu, the share action provider and
 * the long-press context menu all use the current page to share the photo or set it as wallpaper.
 * An ad view is added below the pager only on tall enough screens.
 */
package com.mivorio.dev160278.app188767;

import android.app.Dialog;
import android.app.WallpaperManager;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.ContextMenu;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuInflater;
import com.actionbarsherlock.view.MenuItem;
import com.actionbarsherlock.widget.ShareActionProvider;

import java.io.IOException;
import java.io.InputStream;

public class Gallery9776 extends SherlockFragmentActivity implements ViewPager.OnPageChangeListener {
	int selectedIndex = -1;
	PhotoPagerAdapter pagerAdapter;
	PhotoViewPager pager;
    /**
     * When true, onCreate opens the pager at the index passed in the intent extras instead of the
     * first page.
     */
    private boolean useIntentIndex = true;

	/**
	 * Together with shareEnabled, this gates registration of the context menu, the menu entries
	 * that are kept and the actions that run.
	 */
	private boolean wallpaperEnabled = true;
	private boolean shareEnabled = true;
    /**
     * Starting caption state when there is no saved state; when false, the captions toggle is also
     * removed from the options menu.
     */
    private boolean captionsDefault = false;

    /**
     * Registered in onCreate and unregistered in onDestroy; the two calls must stay paired,
     * because unregistering a receiver that was never registered throws IllegalArgumentException.
     */
    private final BroadcastReceiver wallpaperReceiver = new WallpaperReceiver(this);
    private boolean adEnabled = true;

    private Toast toast = null;

    /**
     * Null until onCreateOptionsMenu runs; after that, onPageSelected keeps its share intent
     * pointing at the current page.
     */
    private ShareActionProvider shareProvider = null;
    private ShareHelper shareHelper = null;
    /**
     * Set just before the asset stream is handed to WallpaperManager and cleared when that throws
     * IOException; it is package-visible so other classes in the package can read it.
     */
    boolean settingWallpaper = false;
    /**
     * The initializer copies captionsDefault when the object is built, and onCreate then
     * overwrites it from the saved state or the default.
     */
    boolean captionVisible = captionsDefault;

    AdHelper adHelper = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.photo_viewer);

		ActionBar actionBar = getSupportActionBar();
		if (actionBar != null) {
			ActionBarHelper.setDisplayHomeAsUp(actionBar, true);
			ActionBarHelper.setTitle(actionBar, "Photos");
		}

        // Retain caption state
        if (savedInstanceState != null) {
            // A missing key falls back to true, which differs from captionsDefault.
            captionVisible = savedInstanceState.getBoolean("CaptionState", true);
        }
        else {
            captionVisible = captionsDefault;
        }

        adHelper = AdHelper.getInstance(this);

        IntentFilter filter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
        registerReceiver(wallpaperReceiver, filter);

		pagerAdapter = new PhotoPagerAdapter(this, getSupportFragmentManager());
		
		pager = (PhotoViewPager) findViewById(R.id.pager);
		// Converts a 20 dp gap between pages to pixels using the screen density, so a density of
		// 2.0 gives 40 px.
		pager.setPageMargin((int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20, getResources().getDisplayMetrics()));
		pager.setAdapter(pagerAdapter); 
		// The listener is what keeps captions and the share intent in step with the page the user
		// is on.
		pager.setOnPageChangeListener(this);

        if (wallpaperEnabled || shareEnabled) {
            // A long press on the photo opens the wallpaper / share context menu.
            registerForContextMenu(pager);
        }

        if (useIntentIndex) {
            Bundle bundle = getIntent().getExtras();
            int selectedIndex;
            if (bundle != null) {
                // -1 means no start page was given, so the pager stays on its first item.
                selectedIndex = bundle.getInt("index_position", -1);
            }
            else {
                selectedIndex = -1;
            }
            if (selectedIndex != -1) {
                pager.setCurrentItem(selectedIndex);
            }
        }

        if (adEnabled) {
            DisplayMetrics metrics = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(metrics);

            // Heights are in raw pixels: at 480 px no ad is added, at 600 px the ad is added and
            // shrunk to the compact size, and at 1280 px it keeps its normal size.
            boolean showAd = metrics.heightPixels > 500;
            boolean compactScreen = metrics.heightPixels < 800;
			if (showAd) {
				View adView = AdLayoutHelper.createAdView(getLayoutInflater());
				if (adView != null) {
					LinearLayout layout = (LinearLayout)findViewById(R.id.photoAdHolder);
					if (layout != null) {
						layout.addView(adView);
						if (compactScreen) {
							AdLayoutHelper.applyCompactSize(adView, AdLayoutHelper.getAdSize());
						}
					}
				}
			}
        }
	}

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterReceiver(wallpaperReceiver);
    }

    /**
     * Returns null when sharing is off or the path check fails. Otherwise it builds an image/jpeg
     * ACTION_SEND intent whose EXTRA_STREAM is a content URI made of the file provider authority
     * followed by the asset path from getPhotoAssetPath.
     */
    private Intent createShareIntent(int index) {
        Intent shareIntent = null;
        if (shareEnabled) {
            shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.setType("image/jpeg");

            String filePath = getPhotoAssetPath(index);
            if (filePath != "") {
                Uri imageUri = Uri.parse("content://com.mivorio.dev160278.app188767.provider.FileAssetProvider/" + filePath);
                shareIntent.putExtra(Intent.EXTRA_STREAM, imageUri);
            }
            else {
                shareIntent = null;
            }
        }
        return shareIntent;
    }

    /**
     * Wraps the share intent in the system chooser titled with share_using; it passes null through
     * when no share intent could be built.
     */
    private Intent createShareChooser(int index) {
        Intent shareChooser = null;
        if (shareEnabled) {
            Intent shareIntent = createShareIntent(index);
            if (shareIntent != null) {
                shareChooser = Intent.createChooser(shareIntent, getString(R.string.share_using));
            }
        }
        return shareChooser;
    }

    /**
     * Looks the index up in the photo file array resource and prefixes the gallery asset folder.
     * An index outside the array returns "", so with five entries index 4 gives the folder plus
     * the fifth name, while index 5 or -1 gives "".
     */
    String getPhotoAssetPath(int index) {
        String filePath = "";
        String[] filePaths = getResources().getStringArray(R.array.Gallery9776_photo_files);
        if (index >= 0 && index < filePaths.length) {
            filePath = filePaths[index];
            if (filePath != "") {
                filePath = "Gallery9776/gallery_188767_160278_9776/" + filePath;
            }
        }
        return filePath;
    }

	@Override
	public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        // display the title
        updateFragmentCaption(position, captionVisible, false);
        // During a swipe both the current page and the next one are partly visible, so both get
        // the caption state; on the last page position + 1 is dropped by the bounds check in
        // updateFragmentCaption.
        updateFragmentCaption(position + 1, captionVisible, false);

    }

    // Not used
	@Override
	public final void onPageScrollStateChanged(int state) {
	}

    // New page
	@Override
	public final void onPageSelected(int position) {

        pager.onPageChanged();

        // display the title
        updateFragmentCaption(position, captionVisible, false);

        // The provider exists only once the options menu has been created.
        if (shareProvider != null) {
            shareProvider.setShareIntent(createShareIntent(pager.getCurrentItem()));
        }
	}

    /**
     * Indexes outside 0 to getCount() - 1 are ignored. Otherwise it asks the adapter for the
     * fragment at that position and sets its caption visibility, with or without animation.
     */
    private void updateFragmentCaption(int index, boolean captionsVisible, boolean animate) {
        if (index >= 0 && index < pagerAdapter.getCount()) {
            PhotoViewerFragment photoFrag = (PhotoViewerFragment) pagerAdapter.instantiateItem(pager, index);
            if (photoFrag != null) {
                photoFrag.setCaptionVisible(captionsVisible, animate);
            }
        }
    }

	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog = null;
		switch (id) 
		{
		// Id 0 is the about dialog, shown through showDialog(0) from the options menu.
		case 0:
			dialog = DialogFactory.createAboutDialog(this);
			break;
		
		default:
			dialog = super.onCreateDialog(id);
			break;
		}
		return dialog;
	}


	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getSupportMenuInflater();
        inflater.inflate(R.menu.photo_viewer_options_menu, menu);

        if (menu != null)
        {
            if (!captionsDefault) {
                menu.removeItem(R.id.captions);
            }

            if (!shareEnabled) {
                menu.removeItem(R.id.share);
            }

            if (!wallpaperEnabled) {
                menu.removeItem(R.id.set_as_wallpaper);
            }

            // The shared default items are appended after the viewer's own items.
            inflater.inflate(R.menu.default_options_menu, menu);
        }

        MenuItem shareMenuItem = menu.findItem(R.id.share);
        if (shareMenuItem != null) {
            // The share history file name is set, and then the provider is given the intent for
            // the page currently shown.
            shareProvider = (ShareActionProvider) shareMenuItem.getActionProvider();
            shareProvider.setShareHistoryFileName("share_history.xml");
            if (shareProvider != null) {
                shareProvider.setShareIntent(createShareIntent(pager.getCurrentItem()));
            }
        }

		return super.onCreateOptionsMenu(menu);
	}

	@Override 
	public boolean onOptionsItemSelected(MenuItem item) {
		// Starts as true for the viewer's own items; only the default branch can report false.
		boolean handledItem = true;
		switch (item.getItemId()) 
		{ 
		case R.id.about:
			showDialog(0);
			break;

        case R.id.captions:
            captionVisible = !captionVisible;

            int currItem = pager.getCurrentItem();
            // The visible page animates its caption change; the loop below sets every other
            // fragment without animation and skips positions whose fragment is null.
            updateFragmentCaption(currItem, captionVisible, true);

            for (int i = 0; i < pagerAdapter.getCount(); i++) {
                PhotoViewerFragment photoFrag = pagerAdapter.getFragment(i);
                if (i != currItem && photoFrag != null) {
                    photoFrag.setCaptionVisible(captionVisible, false);
                }
            }
            break;

        case R.id.share:
            startActivity(createShareChooser(pager.getCurrentItem()));
            break;

        case R.id.set_as_wallpaper:
            setAsWallpaper(pager.getCurrentItem());
            break;

		default:
			// Items not handled here go first to the shared helper and then to the superclass.
			boolean handledHere = ActionBarHelper.handleOptionsItemSelected(this, item);
			if (!handledHere) {
				handledItem = super.onOptionsItemSelected(item);
			}
			break;
		}
		return handledItem;
	}

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);

        menu.setHeaderTitle(R.string.photo_context_menu_title);

        if (wallpaperEnabled) {
            // Group id 1 is wallpaper and group id 3 is share, and both use item id 0. The action
            // is chosen by group in onContextItemSelected, which always acts on the pager's
            // current page.
            menu.add(1, 0, 0, R.string.photo_context_menu_wallpaper);
        }
        if (shareEnabled)
        {
            menu.add(3, 0, 0, R.string.photo_context_menu_share);
        }
    }

    @Override
    public boolean onContextItemSelected(android.view.MenuItem item) {
        boolean menuHandled = false;

        // The target photo is the page on screen, not anything carried by the menu item.
        int item_position = pager.getCurrentItem();

        if (item_position != -1)
        {
            menuHandled = true;
            switch (item.getGroupId()) {
                case 1:
                    if (wallpaperEnabled) {
                        setAsWallpaper(item_position);
                    }
                    break;

                case 2:
                    break;

                case 3:
                    if (shareEnabled) {
                        Intent shareIntent = createShareChooser(item_position);
                        if (shareIntent != null) {
                            startActivity(shareIntent);
                        }
                    }
                    break;

                default:
                    // Groups other than 1, 2 and 3 go to the superclass.
                    menuHandled = super.onContextItemSelected(item);
                    break;

            } // switch
        }
        else
        {
            menuHandled = super.onContextItemSelected(item);
        }

        return menuHandled;
    }

    /**
     * The try-with-resources block closes the asset stream after setStream returns. An IOException
     * from opening the asset or from setting the wallpaper clears the flag and shows a toast.
     */
    private void setAsWallpaper(int index) {
        if (wallpaperEnabled) {
            String filePath = getPhotoAssetPath(index);
            if (filePath != "") {
                try (InputStream ins = getResources().getAssets().open(filePath)) {
                    settingWallpaper = true;
                    WallpaperManager.getInstance(this).setStream(ins);
                }
                catch (IOException e) {
                    settingWallpaper = false;
                    showToast("Failed to set wallpaper.");
                }
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        if (savedInstanceState != null) {
            // Read back under the same key in onCreate and onRestoreInstanceState.
            savedInstanceState.putBoolean("CaptionState", captionVisible);
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            // Uses the same key and the same fallback of true as onCreate, and it is set before
            // the superclass restores its state.
            captionVisible = savedInstanceState.getBoolean("CaptionState", true);
        }
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    /**
     * Reuses one Toast for the whole activity, so a new message replaces the text of the one on
     * screen instead of queuing behind it; null or empty messages are ignored.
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
