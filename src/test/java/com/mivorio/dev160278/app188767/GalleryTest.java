package com.mivorio.dev160278.app188767;

import static android.view.MotionEvent.ACTION_DOWN;
import static android.view.MotionEvent.ACTION_MOVE;
import static android.view.MotionEvent.ACTION_POINTER_2_DOWN;
import static android.view.MotionEvent.ACTION_POINTER_2_UP;
import static android.view.MotionEvent.ACTION_UP;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.actionbarsherlock.app.ActionBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.io.FileNotFoundException;
import java.io.InputStream;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class GalleryTest {

    private final Context context = RuntimeEnvironment.getApplication();

    private static Gallery9776_Index openGrid() throws Exception {
        return (Gallery9776_Index) LaunchGallery.launchApp();
    }

    /** Taps a grid cell and starts the pager that the tap asks for. */
    private static ActivityController<Gallery9776> openPhoto(int position) throws Exception {
        Gallery9776_Index grid = openGrid();
        GridView gridview = (GridView) grid.findViewById(R.id.gridview);
        gridview.performItemClick(gridview.getChildAt(position), position, position);
        Intent started = shadowOf(grid).getNextStartedActivity();
        assertEquals(position, started.getIntExtra("index_position", -1));
        return Robolectric.buildActivity(Gallery9776.class, started).setup();
    }

    private static PhotoViewerFragment page(Gallery9776 gallery, int index) {
        return gallery.pagerAdapter.getFragment(index);
    }

    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** One pointer per x, y pair. */
    private static MotionEvent touch(int action, float... xy) {
        int count = xy.length / 2;
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[count];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
        for (int i = 0; i < count; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
        }
        long now = SystemClock.uptimeMillis();
        return MotionEvent.obtain(now, now, action, count, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0);
    }

    private static String sizeOf(ImageView view) {
        Bitmap bitmap = ((BitmapDrawable) view.getDrawable()).getBitmap();
        return bitmap.getWidth() + "x" + bitmap.getHeight();
    }

    /** Long-presses a view and picks an item of the context menu that opens. */
    private static void contextMenu(View view, int item) {
        view.performLongClick();
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(item);
    }

    private static Uri sharedStream(Intent chooser) {
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/jpeg", send.getType());
        return send.getParcelableExtra(Intent.EXTRA_STREAM);
    }

    private static Uri photoUri(String file) {
        return Uri.parse("content://com.mivorio.dev160278.app188767.provider.FileAssetProvider/Gallery9776/gallery_188767_160278_9776/" + file);
    }

    private static byte[] read(InputStream in) throws Exception {
        byte[] bytes = new byte[in.available()];
        assertEquals(bytes.length, in.read(bytes));
        in.close();
        return bytes;
    }

    @Test
    public void gridShowsEveryPhotoUnderThemedBarWithAd() throws Exception {
        Gallery9776_Index grid = openGrid();
        assertEquals(0, grid.getSupportActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP);
        View bar = grid.getWindow().getDecorView().findViewById(grid.getResources().getIdentifier("action_bar_container", "id", "android"));
        assertEquals(0xFF37474F, ((ColorDrawable) ReflectionHelpers.getField(bar, "mBackground")).getColor());

        // A 320 x 470 px screen: min(106, 156) = 106, 320 / 106 rounds up to 4 columns of 76 px.
        GridView gridview = (GridView) grid.findViewById(R.id.gridview);
        assertEquals(4, gridview.getNumColumns());
        String[] thumbnails = {"200x150", "150x200", "90x90", "240x135"};
        assertEquals(thumbnails.length, gridview.getChildCount());
        for (int i = 0; i < thumbnails.length; i++) {
            ImageView cell = (ImageView) gridview.getChildAt(i);
            assertEquals(76, cell.getWidth());
            assertEquals(thumbnails[i], sizeOf(cell));
        }

        View ad = ((LinearLayout) grid.findViewById(R.id.contentLayout)).getChildAt(1);
        assertTrue(ad instanceof ads.AdBanner);
        assertEquals(320, ad.getLayoutParams().width);
        assertEquals(50, ad.getLayoutParams().height);
    }

    @Test
    public void tappedCellOpensPagerOnItsPhoto() throws Exception {
        Gallery9776 gallery = openPhoto(2).get();
        assertEquals(2, gallery.pager.getCurrentItem());
        assertEquals("360x360", sizeOf(page(gallery, 2).imageView));
        assertEquals("Photos", gallery.getSupportActionBar().getTitle());
        assertTrue((gallery.getSupportActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0);
    }

    @Test
    public void newPageCarriesShareAndUnzoomsPageLeftBehind() throws Exception {
        Gallery9776 gallery = openPhoto(1).get();
        page(gallery, 1).imageView.zoomTo(2f, 0f);

        gallery.pager.setCurrentItem(2);
        assertEquals(1f, page(gallery, 1).imageView.getScale(), 0.001f);
        Object shareModel = ReflectionHelpers.callStaticMethod(Class.forName("com.actionbarsherlock.widget.ActivityChooserModel"), "get",
                ClassParameter.from(Context.class, gallery), ClassParameter.from(String.class, "share_history.xml"));
        Intent shareIntent = ReflectionHelpers.callInstanceMethod(shareModel, "getIntent");
        assertEquals(photoUri("photo3.jpg"), shareIntent.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void photoZoomsByDoubleTapAndPinchAndPans() throws Exception {
        Gallery9776 gallery = openPhoto(0).get();
        ImageViewTouch photo = page(gallery, 0).imageView;
        // 400 x 300 fitted to the view's width, centred.
        assertEquals(320f, photo.getImageRect().width(), 0.01f);
        assertEquals((photo.getHeight() - 240) / 2f, photo.getImageRect().top, 0.01f);

        for (float step : new float[] {2f, 3f, 1f}) {
            for (int tap = 0; tap < 4; tap++) {
                photo.dispatchTouchEvent(touch(tap % 2 == 0 ? ACTION_DOWN : ACTION_UP, 100, 100));
                idle(50);
            }
            idle(500);
            assertEquals(step, photo.getScale(), 0.001f);
        }

        // Fingers 200, 300, then 1200 px apart about x = 150: 4 times the scale the pinch began at.
        photo.dispatchTouchEvent(touch(ACTION_DOWN, 50, 200));
        photo.dispatchTouchEvent(touch(ACTION_POINTER_2_DOWN, 50, 200, 250, 200));
        photo.dispatchTouchEvent(touch(ACTION_MOVE, 0, 200, 300, 200));
        float imageX = (150 - photo.getImageRect().left) / photo.getImageRect().width();
        photo.dispatchTouchEvent(touch(ACTION_MOVE, -450, 200, 750, 200));
        assertEquals(4f, photo.getScale(), 0.001f);
        assertEquals(imageX, (150 - photo.getImageRect().left) / photo.getImageRect().width(), 0.001f);
        photo.dispatchTouchEvent(touch(ACTION_POINTER_2_UP, -450, 200, 750, 200));
        photo.dispatchTouchEvent(touch(ACTION_UP, -450, 200));
        idle(600);
        assertEquals(3f, photo.getScale(), 0.001f);

        // A drag on the zoomed photo pans it and leaves the page where it is.
        float left = photo.getImageRect().left;
        for (int x : new int[] {160, 100, 40}) {
            gallery.pager.dispatchTouchEvent(touch(x == 160 ? ACTION_DOWN : ACTION_MOVE, x, 200));
        }
        gallery.pager.dispatchTouchEvent(touch(ACTION_UP, 40, 200));
        assertEquals(left - 120f, photo.getImageRect().left, 0.01f);
        assertEquals(0, gallery.pager.getCurrentItem());

        photo.dispatchTouchEvent(touch(ACTION_DOWN, 100, 100));
        idle(1000);
        assertEquals(2, ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().getCount());
    }

    @Test
    public void shareSendsThePhotoThatTheProviderServes() throws Exception {
        Gallery9776 gallery = openPhoto(1).get();
        shadowOf(gallery).clickMenuItem(R.id.share);
        Uri stream = sharedStream(shadowOf(gallery).getNextStartedActivity());
        assertEquals(photoUri("photo2.jpg"), stream);
        assertArrayEquals(read(context.getAssets().open("Gallery9776/gallery_188767_160278_9776/photo2.jpg")),
                read(context.getContentResolver().openInputStream(stream)));
        assertEquals("image/jpeg", context.getContentResolver().getType(stream));
        try {
            context.getContentResolver().openInputStream(photoUri("missing.jpg"));
            throw new AssertionError("a missing photo was opened");
        }
        catch (FileNotFoundException expected) {
        }

        contextMenu(gallery.pager, 1);
        assertEquals(photoUri("photo2.jpg"), sharedStream(shadowOf(gallery).getNextStartedActivity()));

        Gallery9776_Index grid = openGrid();
        contextMenu(((GridView) grid.findViewById(R.id.gridview)).getChildAt(2), 1);
        assertEquals(photoUri("photo3.jpg"), sharedStream(shadowOf(grid).getNextStartedActivity()));
    }

    @Test
    public void wallpaperIsSetFromPagerAndGridAndTheUserIsTold() throws Exception {
        WallpaperManager wallpaper = WallpaperManager.getInstance(context);
        Gallery9776 gallery = openPhoto(1).get();
        shadowOf(gallery).clickMenuItem(R.id.set_as_wallpaper);
        assertEquals(300, shadowOf(wallpaper).getBitmap(WallpaperManager.FLAG_SYSTEM).getWidth());
        assertTrue(gallery.settingWallpaper);
        // The phone broadcasts the change; a second broadcast tells the user nothing more.
        context.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
        context.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
        idle(10);
        assertFalse(gallery.settingWallpaper);
        assertEquals(1, ShadowToast.shownToastCount());
        assertEquals("Wallpaper set.", ShadowToast.getTextOfLatestToast());

        gallery.pager.setCurrentItem(3);
        contextMenu(gallery.pager, 0);
        assertEquals(480, shadowOf(wallpaper).getBitmap(WallpaperManager.FLAG_SYSTEM).getWidth());

        Gallery9776_Index grid = openGrid();
        contextMenu(((GridView) grid.findViewById(R.id.gridview)).getChildAt(2), 0);
        assertEquals(360, shadowOf(wallpaper).getBitmap(WallpaperManager.FLAG_SYSTEM).getWidth());
        context.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
        idle(10);
        assertFalse(grid.settingWallpaper);
    }

    private static View caption(Gallery9776 gallery, int index) {
        return page(gallery, index).getView().findViewById(R.id.caption);
    }

    @Test
    public void captionsFollowTheCaptionsItemAndSurviveRecreation() throws Exception {
        ActivityController<Gallery9776> controller = openPhoto(1);
        Gallery9776 gallery = controller.get();
        assertEquals(View.GONE, caption(gallery, 1).getVisibility());

        shadowOf(gallery).clickMenuItem(R.id.captions);
        assertEquals(View.VISIBLE, caption(gallery, 1).getVisibility());
        assertNotNull(caption(gallery, 1).getAnimation());
        assertEquals(View.VISIBLE, caption(gallery, 2).getVisibility());
        assertNull(caption(gallery, 2).getAnimation());

        gallery = controller.recreate().get();
        assertEquals(View.VISIBLE, caption(gallery, 1).getVisibility());
        shadowOf(gallery).clickMenuItem(R.id.captions);
        assertEquals(View.GONE, caption(gallery, 1).getVisibility());
    }

    @Test
    public void aboutShowsOnBothScreensAndUpClosesThePager() throws Exception {
        shadowOf(openGrid()).clickMenuItem(R.id.about);
        AlertDialog about = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Gallery", shadowOf(about).getTitle());
        assertEquals("Version 1.0", shadowOf(about).getMessage());

        Gallery9776 gallery = openPhoto(0).get();
        shadowOf(gallery).clickMenuItem(R.id.about);
        assertEquals("Version 1.0", shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage());
        shadowOf(gallery).clickMenuItem(android.R.id.home);
        assertTrue(gallery.isFinishing());
    }

    @Test
    public void adsAreSizedByTheScreen() throws Exception {
        RuntimeEnvironment.setQualifiers("w300dp");
        View gridAd = ((LinearLayout) openGrid().findViewById(R.id.contentLayout)).getChildAt(1);
        assertEquals(LinearLayout.LayoutParams.WRAP_CONTENT, gridAd.getLayoutParams().height);

        RuntimeEnvironment.setQualifiers("w320dp-h600dp");
        View ad = ((LinearLayout) openPhoto(0).get().findViewById(R.id.photoAdHolder)).getChildAt(0);
        assertEquals(240, ad.getLayoutParams().width);
        assertEquals(37, ad.getLayoutParams().height);

        RuntimeEnvironment.setQualifiers("h500dp");
        assertEquals(0, ((LinearLayout) openPhoto(0).get().findViewById(R.id.photoAdHolder)).getChildCount());
    }
}
