/*
 * Exercises the dashboard opened from the AR room activity, mostly its inspiration gallery, under
 * Robolectric against the BackendServer that TestHost.start returns before each test. The static
 * helpers build on one another: fromRoom yields a dashboard controller, gallery digs the
 * InspirationFragment out of the tab's child fragments, and pin, search, openFilters and choose
 * act on it. logIn, openPreview and tapFirst follow intents recorded by the shadow into newly
 * built activities. Network answers arrive asynchronously, so tests poll with TestHost.waitFor and
 * advance the main looper with idle before reading views, and lastCall reads the server's request
 * log to check the query a filter produced.
 */
package com.calvevik.artyhome.gallery;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.calvevik.artyhome.R;
import com.calvevik.artyhome.TestHost;
import com.calvevik.artyhome.customcontrols.ArtyNoResults;
import com.calvevik.artyhome.customcontrols.ArtyToolbar;
import com.calvevik.artyhome.customcontrols.AssetPreviewItem;
import com.calvevik.artyhome.customcontrols.dialogs.LoginVerificationDialog;
import com.calvevik.artyhome.customcontrols.pinterest_control.PinterestView;
import com.calvevik.artyhome.customviews.ArtySearchBar;
import com.calvevik.artyhome.customviews.TagDrawer;
import com.calvevik.artyhome.customviews.TagView;
import com.calvevik.artyhome.models.dto.ProjectAsset;
import com.calvevik.artyhome.mvp.dashboard.DashboardActivity;
import com.calvevik.artyhome.mvp.editprofile.EditProfileActivity;
import com.calvevik.artyhome.mvp.favorites.FavoritesActivity;
import com.calvevik.artyhome.mvp.filters.BottomSheetFilterParrent;
import com.calvevik.artyhome.mvp.filters.inspiration.FragmentFilterInspiration;
import com.calvevik.artyhome.mvp.inspirationgallery.InspirationGalleryFragment;
import com.calvevik.artyhome.mvp.inspirationgallery.inspiration.InspirationFragment;
import com.calvevik.artyhome.mvp.ixrizo.PDRoomFurnitureActivity;
import com.calvevik.artyhome.mvp.login.LoginAcivity;
import com.calvevik.artyhome.mvp.myproifile.MyPostsActivity;
import com.calvevik.artyhome.mvp.myproifile.ProfileFragment;
import com.calvevik.artyhome.mvp.preview.InspirationPreviewFragment;
import com.calvevik.artyhome.mvp.preview.PreviewActivity;
import com.calvevik.artyhome.mvp.professionals.MeetDesignersFragment;
import com.calvevik.artyhome.mvp.register.registerfirststep.RegisterFirstAcivity;
import com.calvevik.artyhome.mvp.tutorials.TutorialsActivity;
import com.calvevik.artyhome.mvp.tutorials.TutorialsFragment;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import app.core.main.data.session.SessionManager;
import app.inspiration.album.InspirationPresenterImpl;
import app.network.api.ApiManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.net.ServerSocket;
import java.time.Duration;
import java.util.List;

import backend.standin.BackendServer;

import static com.calvevik.artyhome.TestHost.tapRipple;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The dashboard and its inspiration gallery, reached from the AR room, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class GalleryTest {

    /**
     * Replaced before every test by the server TestHost.start returns; lastCall reads the requests
     * it has recorded.
     */
    private BackendServer backend;

    @Before
    public void setUp() {
        backend = TestHost.start();
    }

    /** The room's bottom navigation opens the dashboard on the tapped tab. */
    static ActivityController<DashboardActivity> fromRoom(int tab) {
        // The room is built only to obtain the intent its bottom navigation fires when a tab is
        // selected.
        PDRoomFurnitureActivity room = Robolectric.buildActivity(PDRoomFurnitureActivity.class).setup().get();
        ((BottomNavigationView) room.findViewById(R.id.bottomNavigationView)).setSelectedItemId(tab);
        // That intent carries the chosen tab; visible() attaches the dashboard to a window so its
        // lists lay out and view holders can be found by adapter position.
        return Robolectric.buildActivity(DashboardActivity.class, shadowOf(room).getNextStartedActivity()).setup().visible();
    }

    static InspirationFragment gallery(FragmentActivity activity) {
        // Two levels deep: the dashboard's container holds the tab fragment, and that fragment's
        // child manager holds the gallery, so this works only while the inspiration tab is the one
        // shown.
        Fragment tab = activity.getSupportFragmentManager().findFragmentById(R.id.fragmentContainer);
        return (InspirationFragment) tab.getChildFragmentManager().findFragmentById(R.id.containerInspiration);
    }

    static void idle(long millis) {
        // Advances the paused main looper's clock by millis and runs everything posted up to then,
        // including delayed tasks such as animations, long-press timers and fragment transactions.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Long press on a grid item, then release over the pin item of that title. */
    static void pin(InspirationFragment gallery, int position, String title) {
        // The row must already be laid out, which is why callers first wait for the adapter to
        // fill; a position not on screen gives no view holder.
        View photo = gallery.rvInspiration.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.ivPhoto);
        int[] at = new int[2];
        photo.getLocationOnScreen(at);
        long t = SystemClock.uptimeMillis();
        // Starts the gesture 5 pixels inside the photo's on-screen position.
        photo.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, at[0] + 5, at[1] + 5, 0));
        // A second of looper time lets the long press fire and the pin menu appear; its item views
        // are then read from PinterestView's static list.
        idle(1000);
        View item = null;
        // Items are matched by their view tag, so title must be one the menu sets, such as Like,
        // Favorize or Share; with no match item stays null and getHitRect fails.
        for (View v : PinterestView.getmChildViews()) {
            if (title.equals(v.getTag())) item = v;
        }
        Rect hit = new Rect();
        item.getHitRect(hit);
        // The release point is the pin view's screen position plus the centre of the chosen item's
        // hit rectangle.
        gallery.pinterestView.getLocationOnScreen(at);
        // The up event keeps the down time t, so it ends the same gesture over the item; the 300
        // ms idle lets the chosen action run.
        photo.dispatchTouchEvent(MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_UP, at[0] + hit.centerX(), at[1] + hit.centerY(), 0));
        idle(300);
    }

    /** Logs in through the profile tab's login row, which brings the dashboard back. */
    static void logIn(ActivityController<DashboardActivity> controller, String email) {
        DashboardActivity dashboard = controller.get();
        // Switching to the profile tab and idling lets that tab's views exist before the login row
        // is tapped.
        dashboard.bottomNavigationView.setSelectedItemId(R.id.actionProfile);
        idle(500);
        tapRipple(dashboard.findViewById(R.id.rvLoginRegister));
        // The login screen is built from the intent the tapped row started.
        LoginAcivity login = Robolectric.buildActivity(LoginAcivity.class, shadowOf(dashboard).getNextStartedActivity()).setup().visible().get();
        ((EditText) login.findViewById(R.id.et_email)).setText(email);
        ((EditText) login.findViewById(R.id.et_password)).setText("secret123");
        login.findViewById(R.id.ll_login).performClick();
        // Login finishes only after the backend answers, so this polls for the login activity
        // finishing.
        TestHost.waitFor(login::isFinishing);
        // The intent the login started is delivered to the running dashboard as a new intent, and
        // the idle lets it switch to the tab that intent selects.
        controller.newIntent(shadowOf(login).getNextStartedActivity());
        idle(500);
    }

    static void search(InspirationFragment gallery, String text) {
        // Opens the search bar, types the text and fires the keyboard's search action, which
        // submits it; callers wait for the results themselves.
        gallery.ivSearch.performClick();
        ArtySearchBar bar = gallery.artySearchBar;
        bar.editText.setText(text);
        bar.editText.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    @Test
    public void dashboardTabsReplaceOneAnotherAndTheArTabGoesBack() {
        ActivityController<DashboardActivity> controller = fromRoom(R.id.actionDesignInspiration);
        DashboardActivity dashboard = controller.get();
        BottomNavigationView tabs = dashboard.findViewById(R.id.bottomNavigationView);
        // After switching tabs exactly one fragment must remain, showing that tabs replace one
        // another rather than stack.
        tabs.setSelectedItemId(R.id.actionBrandsDesigners);
        idle(500);
        List<Fragment> shown = dashboard.getSupportFragmentManager().getFragments();
        assertEquals(1, shown.size());
        assertTrue(shown.get(0) instanceof MeetDesignersFragment);

        // coming back from the room (or from login) with the action 0 opens the profile tab
        controller.newIntent(DashboardActivity.newIntent(dashboard, 0));
        idle(500);
        shown = dashboard.getSupportFragmentManager().getFragments();
        assertEquals(1, shown.size());
        assertTrue(shown.get(0) instanceof ProfileFragment);

        // Choosing the AR tab finishes the dashboard, so the user returns to the room.
        tabs.setSelectedItemId(R.id.actionAR);
        assertTrue(dashboard.isFinishing());
    }

    @Test
    public void galleryLoadsPagesAndSearchesByName() {
        DashboardActivity dashboard = fromRoom(R.id.actionDesignInspiration).get();
        InspirationFragment gallery = gallery(dashboard);
        // The backend's first page holds 20 projects, and the progress overlay must be hidden once
        // they are shown.
        TestHost.waitFor(() -> gallery.adapter.getItemCount() == 20);
        assertEquals(View.GONE, dashboard.flProgress.getVisibility());

        // the second page arrives on scroll; a preview opened from it shows the item tapped
        gallery.rvInspiration.scrollToPosition(19);
        // Scrolling to the last loaded row triggers the next page; any count above 20 shows it
        // arrived.
        TestHost.waitFor(() -> gallery.adapter.getItemCount() > 20);
        gallery.rvInspiration.scrollToPosition(20);
        idle(500);
        // Position 20 is the first item of the second page, so the assertion below checks the
        // preview opens on the tapped project's first asset and not on an item of the first page.
        gallery.rvInspiration.findViewHolderForAdapterPosition(20).itemView.findViewById(R.id.ivPhoto).performClick();
        InspirationPreviewFragment preview = openPreview(dashboard);
        assertEquals(gallery.adapter.getProject(20).getProject_asset().get(0).getId(), preview.presenter.getCurrentAsset().getId());

        search(gallery, "kitchen");
        // Only one project matches kitchen, and it is the one named below.
        TestHost.waitFor(() -> gallery.adapter.getItemCount() == 1);
        assertEquals("Family kitchen", gallery.adapter.getProject(0).getName());

        // the search empties the list at once; its answer names the search and hides the progress
        search(gallery, "zebra");
        ArtyNoResults noResults = dashboard.findViewById(R.id.artyNoResults);
        // Both conditions are awaited together: the list empties as soon as the search starts, but
        // the message and the hidden progress come only with the answer.
        TestHost.waitFor(() -> noResults.noSearchItemsResults.getText().toString().endsWith("'zebra'")
                && dashboard.flProgress.getVisibility() == View.GONE);
        assertEquals(0, gallery.adapter.getItemCount());
        assertEquals(View.VISIBLE, noResults.getVisibility());
        assertEquals(View.VISIBLE, noResults.noSearchItemsResults.getVisibility());
        assertTrue(noResults.noSearchItemsResults.getText().toString().endsWith("'zebra'"));
        assertEquals(View.GONE, dashboard.flProgress.getVisibility());
    }

    @Test
    public void aFailedLoadOffersRetryWhichLoadsTheFirstPageAgain() {
        // a session whose token the backend no longer knows: every request fails
        SessionManager.INSTANCE.preferences.putString("token", "forgotten");
        SessionManager.INSTANCE.setLoggedIn(true);
        // Retrofit is set up again after the session is changed, so the client the gallery uses
        // starts from that session.
        ApiManager.INSTANCE.initializeRetrofit();
        // opened as the room opens it, without the room, whose own requests would end the session first
        DashboardActivity dashboard = Robolectric.buildActivity(DashboardActivity.class, DashboardActivity.newIntent(
                RuntimeEnvironment.getApplication(), R.id.actionDesignInspiration)).setup().visible().get();
        InspirationFragment gallery = gallery(dashboard);
        // The retry dialog is added when the first load fails; by then progress must be hidden and
        // the list empty.
        TestHost.waitFor(() -> gallery.retryDialog.isAdded());
        assertEquals(View.GONE, dashboard.flProgress.getVisibility());
        assertEquals(0, gallery.adapter.getItemCount());

        // Logging out before pressing retry lets the retried request succeed as a guest.
        SessionManager.INSTANCE.logout();
        ((AlertDialog) gallery.retryDialog.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestHost.waitFor(() -> gallery.adapter.getItemCount() == 20);
        // A single recorded page link shows the retry started again from the first page.
        assertEquals(1, ((InspirationPresenterImpl) gallery.presenter).pageLinks.size());
    }

    @Test
    public void aGuestWhoLikesIsAskedToRegister() {
        DashboardActivity dashboard = fromRoom(R.id.actionDesignInspiration).get();
        InspirationFragment gallery = gallery(dashboard);
        TestHost.waitFor(() -> gallery.adapter.getItemCount() == 20);
        // Position 1 is pinned with Like while no one is logged in.
        pin(gallery, 1, "Like");
        // A guest is asked through a LoginVerificationDialog; its negative button leads to
        // registration, which is the started activity checked below.
        TestHost.waitFor(() -> dialog(dashboard) != null);
        ((AlertDialog) dialog(dashboard).getDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle(100);
        assertEquals(RegisterFirstAcivity.class.getName(), shadowOf(dashboard).getNextStartedActivity().getComponent().getClassName());
        // The like must not have been applied to the project.
        assertFalse(gallery.adapter.getProject(1).getProject_asset().get(0).isLiked_by_user());
    }

    static LoginVerificationDialog dialog(FragmentActivity activity) {
        // Returns the first LoginVerificationDialog among the activity's top-level fragments, or
        // null while none is shown, which is what the waits poll for.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof LoginVerificationDialog) return (LoginVerificationDialog) f;
        }
        return null;
    }

    @Test
    public void aMemberLikesFavouritesAndSharesFromThePinMenu() {
        ActivityController<DashboardActivity> controller = fromRoom(R.id.actionDesignInspiration);
        DashboardActivity dashboard = controller.get();
        logIn(controller, "ola.nordmann@example.com");
        dashboard.bottomNavigationView.setSelectedItemId(R.id.actionDesignInspiration);
        idle(500);
        InspirationFragment gallery = gallery(dashboard);
        TestHost.waitFor(() -> gallery.adapter.getItemCount() == 20);
        // The asset is captured before the pin actions; the share check at the end compares
        // against its HQ image.
        ProjectAsset asset = gallery.adapter.getProject(1).getProject_asset().get(0);
        // Both flags must start false so the toggles below are seen turning on and then off.
        assertFalse(asset.isLiked_by_user() || asset.isFavored_by_user());

        // Each pin action toggles, so the second Like and Favorize undo the first; every step is
        // awaited because the adapter updates only after the backend answers.
        pin(gallery, 1, "Like");
        TestHost.waitFor(() -> gallery.adapter.getProject(1).getProject_asset().get(0).isLiked_by_user());
        pin(gallery, 1, "Favorize");
        TestHost.waitFor(() -> gallery.adapter.getProject(1).getProject_asset().get(0).isFavored_by_user());
        // Favouriting leaves the like in place.
        assertTrue(gallery.adapter.getProject(1).getProject_asset().get(0).isLiked_by_user());

        pin(gallery, 1, "Like");
        TestHost.waitFor(() -> !gallery.adapter.getProject(1).getProject_asset().get(0).isLiked_by_user());
        pin(gallery, 1, "Favorize");
        TestHost.waitFor(() -> !gallery.adapter.getProject(1).getProject_asset().get(0).isFavored_by_user());

        pin(gallery, 1, "Share");
        // Share starts a chooser that wraps a send intent whose text is the asset's HQ image.
        Intent chooser = shadowOf(dashboard).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(asset.getHQImage(), share.getStringExtra(Intent.EXTRA_TEXT));
    }

    /** The last request other than a picture, which loads on its own time. */
    private BackendServer.Seen lastCall() {
        // Walks the recorded requests from the newest back, skipping image downloads that can land
        // after the call under test; the loop has no lower bound, so it must follow at least one
        // request outside the images path.
        List<BackendServer.Seen> seen = backend.seen();
        for (int i = seen.size() - 1; ; i--) {
            if (!seen.get(i).path.startsWith("/api/v1/images/")) {
                return seen.get(i);
            }
        }
    }

    static BottomSheetFilterParrent openFilters(InspirationFragment gallery) {
        // The sheet is added to the gallery's child fragment manager with its class name as tag;
        // the idle lets that transaction run before the lookup.
        tapRipple(gallery.rvFilter);
        idle(500);
        return (BottomSheetFilterParrent) gallery.getChildFragmentManager().findFragmentByTag(BottomSheetFilterParrent.class.getName());
    }

    /** Opens a group of the sheet, picks the choice at the position and applies it. */
    static void choose(BottomSheetFilterParrent sheet, int group, int position) {
        // group is the id of one of the sheet's filter rows, such as R.id.tcbStyle.
        sheet.getView().findViewById(group).performClick();
        // The back arrow shows once the group's list of choices has taken the main list's place.
        TestHost.waitFor(() -> sheet.ivBack.getVisibility() == View.VISIBLE);
        // The choices list belongs to the fragment now in flContainer; the idle below lays it out
        // so the row at position can be found.
        RecyclerView choices = sheet.getChildFragmentManager().findFragmentById(R.id.flContainer).getView().findViewById(R.id.rvCategories);
        idle(100);
        choices.findViewHolderForAdapterPosition(position).itemView.performClick();
        // Done applies the choice; the same sheet object is then reused by later calls for the
        // next group.
        tapRipple(sheet.rvDone);
        idle(500);
    }

    @Test
    public void filtersApplyOnOkAndResetClearsThem() {
        DashboardActivity dashboard = fromRoom(R.id.actionDesignInspiration).get();
        InspirationFragment gallery = gallery(dashboard);
        TestHost.waitFor(() -> gallery.adapter.getItemCount() == 20);
        BottomSheetFilterParrent sheet = openFilters(gallery);

        choose(sheet, R.id.tcbStyle, 0); // styles sorted by name: Classic
        TestHost.waitFor(() -> gallery.adapter.getItemCount() == 5);
        // The badge counts the filters applied: one here, two after the colour.
        assertEquals("1", gallery.tvBadge.getText().toString());
        choose(sheet, R.id.tcbColor, 5); // Navy
        TestHost.waitFor(() -> gallery.adapter.getItemCount() == 2);
        assertEquals("Dinner for eight", gallery.adapter.getProject(0).getName());
        assertEquals("2", gallery.tvBadge.getText().toString());
        // Style and colour reach the backend as separate query parameters, filter[tags] and
        // filter[color].
        BackendServer.Seen last = lastCall();
        assertEquals("15", last.query.get("filter[tags]"));
        assertEquals("6", last.query.get("filter[color]"));

        // Reset clears every filter at once: the full first page comes back and the badge hides.
        sheet.btnReset.performClick();
        TestHost.waitFor(() -> gallery.adapter.getItemCount() == 20);
        assertEquals(View.GONE, gallery.tvBadge.getVisibility());

        // a colour chosen after a reset applies; then category, furniture type and brand
        choose(sheet, R.id.tcbColor, 5);
        TestHost.waitFor(() -> gallery.adapter.getItemCount() == 3);
        choose(sheet, R.id.tcbCategory, 2); // Dining room
        TestHost.waitFor(() -> gallery.adapter.getItemCount() == 1);
        choose(sheet, R.id.tcbFurniture, 5); // Table
        TestHost.waitFor(() -> "3".equals(gallery.tvBadge.getText().toString()));
        choose(sheet, R.id.tcbBrand, 0); // Fjordform
        TestHost.waitFor(() -> "4".equals(gallery.tvBadge.getText().toString()));
        last = lastCall();
        assertEquals("5", last.query.get("filter[categories]"));
        // Furniture type and brand both go into filter[tags] as a comma-separated list, while the
        // category has its own parameter.
        assertEquals("18,3", last.query.get("filter[tags]"));
        assertEquals("Dinner for eight", gallery.adapter.getProject(0).getName());

        // the sheet opened again shows what is applied
        tapRipple(sheet.rvDone);
        idle(500);
        // Done closes the sheet, and openFilters taps the filter row again; the reopened filter
        // fragment must show the applied choices.
        FragmentFilterInspiration reopened = (FragmentFilterInspiration) openFilters(gallery).getChildFragmentManager().findFragmentById(R.id.flContainer);
        // A chosen colour shows as its swatch, while the other rows show the choice's name as
        // subtitle.
        assertEquals(View.VISIBLE, reopened.tcbColor.colorView.getVisibility());
        assertEquals("Dining room", reopened.tcbCategory.subtitleView.getText().toString());
        assertEquals("Table", reopened.tcbFurniture.subtitleView.getText().toString());
        assertEquals("Fjordform", reopened.tcbBrand.subtitleView.getText().toString());
    }

    @Test
    public void thePreviewPagesFromTheGalleryAndActsOnThePageShown() {
        ActivityController<DashboardActivity> controller = fromRoom(R.id.actionDesignInspiration);
        DashboardActivity dashboard = controller.get();
        logIn(controller, "ola.nordmann@example.com");
        dashboard.bottomNavigationView.setSelectedItemId(R.id.actionDesignInspiration);
        idle(500);
        InspirationFragment gallery = gallery(dashboard);
        TestHost.waitFor(() -> gallery.adapter.getItemCount() == 20);
        // Tapping the photo at position 1 starts the preview, which openPreview builds from the
        // started intent.
        gallery.rvInspiration.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.ivPhoto).performClick();
        InspirationPreviewFragment preview = openPreview(dashboard);
        assertEquals(21, preview.adapter.getItemCount());
        // the clicked asset is shown, and the toolbar tells its state, not a neighbour's
        assertEquals("3", preview.presenter.getCurrentAsset().getId());
        // ic_like_white is the not-liked state, matching the asset's flags checked earlier.
        assertEquals(R.drawable.ic_like_white, shadowOf(preview.ivControlTwo.getDrawable()).getCreatedFromResId());

        // ivControlTwo toggles the like and ivControlThree the favourite of the current asset;
        // each change is awaited because the presenter updates only after the backend answers.
        preview.ivControlTwo.performClick();
        TestHost.waitFor(() -> preview.presenter.getCurrentAsset().isLiked_by_user());
        preview.ivControlThree.performClick();
        TestHost.waitFor(() -> preview.presenter.getCurrentAsset().isFavored_by_user());
        preview.ivControlTwo.performClick();
        TestHost.waitFor(() -> !preview.presenter.getCurrentAsset().isLiked_by_user());
        preview.ivControlThree.performClick();
        TestHost.waitFor(() -> !preview.presenter.getCurrentAsset().isFavored_by_user());
        // The last unfavourite is the newest request outside the images path and names the shown
        // asset's id.
        BackendServer.Seen last = lastCall();
        assertEquals("/api/v1/users/favorites/designs/assets/3", last.path);

        // a tap on the tag opens the drawer with that tag's own fields
        AssetPreviewItem item = preview.vpGallery.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.assetPreview);
        TagView image = item.tagView;
        // Waits for the picture to load, then draws the view once onto a bitmap of its own size
        // before the first tag's centre is read for the tap.
        TestHost.waitFor(() -> image.imageLoaded);
        image.draw(new Canvas(Bitmap.createBitmap(image.getWidth(), image.getHeight(), Bitmap.Config.ARGB_8888)));
        TagView.Tag tag = image.tags.get(0);
        long t = SystemClock.uptimeMillis();
        // A down and an up 50 ms apart at the tag's centre make a tap; the second of idle lets the
        // drawer open.
        image.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, tag.center.x, tag.center.y, 0));
        image.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, tag.center.x, tag.center.y, 0));
        idle(1000);
        TagDrawer drawer = item.tagDrawer;
        assertTrue(drawer.isDrawerOpen());
        assertEquals("Hvile bed", drawer.nameView.getText().toString());
        assertEquals("Fjordform", drawer.brandView.getText().toString());
        assertEquals("Bed", drawer.typeView.getText().toString());
        assertEquals("Velvet", drawer.materialView.getText().toString());
        assertEquals("Classic", drawer.styleView.getText().toString());

        // ivControlOne shares the current asset, and the chooser's wrapped intent carries its HQ
        // image.
        preview.ivControlOne.performClick();
        Intent share = shadowOf(preview.getActivity()).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(preview.presenter.getCurrentAsset().getHQImage(), share.getStringExtra(Intent.EXTRA_TEXT));

        // a swipe to the next page: the asset that Ola likes
        preview.vpGallery.smoothScrollToPosition(3);
        // smoothScrollToPosition animates, so two seconds of looper time let it settle before the
        // current asset is read; ic_like_coral marks that asset as liked.
        idle(2000);
        assertEquals("4", preview.presenter.getCurrentAsset().getId());
        assertEquals(R.drawable.ic_like_coral, shadowOf(preview.ivControlTwo.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void tutorialRowsOpenThePagerAtTheirPageAndNextPreviousWrap() {
        DashboardActivity dashboard = fromRoom(R.id.actionProfile).get();
        idle(500);
        // The tutorials row on the profile tab starts TutorialsActivity, which is built from the
        // started intent.
        tapRipple(dashboard.findViewById(R.id.rvTutorials));
        TutorialsActivity tutorials = Robolectric.buildActivity(TutorialsActivity.class, shadowOf(dashboard).getNextStartedActivity()).setup().visible().get();
        // rows and pages are parallel arrays: each row must open the pager on the page at the same
        // index, for example rvMapRoom on page 5.
        int[] rows = {R.id.rvHowToDetectSurface, R.id.rvProblemWithSurfaceDetection, R.id.rvManipulationWithFurniture, R.id.rvMapRoom, R.id.rvAddWindowsAndDoors};
        int[] pages = {0, 1, 2, 5, 6};
        TutorialsFragment pager = null;
        // The pager is looked up again after every tap, and the last lookup is kept for the next
        // and previous checks below.
        for (int i = 0; i < rows.length; i++) {
            tapRipple(tutorials.findViewById(rows[i]));
            idle(100);
            pager = (TutorialsFragment) tutorials.getSupportFragmentManager().findFragmentById(R.id.flFragmentContainer);
            assertEquals(pages[i], pager.vpTutorials.getCurrentItem());
        }
        View next = pager.getView().findViewById(R.id.tvNext);
        View previous = pager.getView().findViewById(R.id.tvPrevious);
        // The loop leaves the pager on page 6; next from there gives 0 and previous from 0 gives
        // 6, so paging wraps both ways.
        next.performClick();
        idle(1000);
        assertEquals(0, pager.vpTutorials.getCurrentItem());
        previous.performClick();
        idle(1000);
        assertEquals(6, pager.vpTutorials.getCurrentItem());
        previous.performClick();
        idle(1000);
        assertEquals(5, pager.vpTutorials.getCurrentItem());

        // the room's help menu opens them too
        PDRoomFurnitureActivity room = Robolectric.buildActivity(PDRoomFurnitureActivity.class).setup().get();
        // The room's help entry is rvTutorials inside its add-furniture bottom buttons.
        tapRipple(room.bottomButtonsAddFurniture.rvTutorials);
        assertEquals(TutorialsActivity.class.getName(), shadowOf(room).getNextStartedActivity().getComponent().getClassName());
    }

    static InspirationPreviewFragment openPreview(Activity host) {
        // Builds the PreviewActivity from the host's next started intent, waits for the preview
        // adapter to fill, then idles so the pager lays out its pages before callers read view
        // holders.
        PreviewActivity activity = Robolectric.buildActivity(PreviewActivity.class, shadowOf(host).getNextStartedActivity()).setup().visible().get();
        InspirationPreviewFragment preview = (InspirationPreviewFragment) activity.getSupportFragmentManager().findFragmentById(R.id.container);
        TestHost.waitFor(() -> preview.adapter.getItemCount() > 0);
        idle(500);
        return preview;
    }

    static void tapFirst(RecyclerView list) {
        // The adapter may be set only after the data arrives, so this waits for one with items,
        // then idles so the first row is laid out before its photo is clicked.
        TestHost.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        idle(500);
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ivPhoto).performClick();
    }

    @Test
    public void thePreviewAlsoPagesFavouritesAndMyPosts() {
        ActivityController<DashboardActivity> controller = fromRoom(R.id.actionProfile);
        // This member has favourites, so the favourites screen has a first item to open.
        logIn(controller, "member@example.com");
        tapRipple(controller.get().findViewById(R.id.rvFavorites));
        FavoritesActivity favourites = Robolectric.buildActivity(FavoritesActivity.class, shadowOf(controller.get()).getNextStartedActivity()).setup().visible().get();
        tapFirst(favourites.findViewById(R.id.rvGallery));
        InspirationPreviewFragment preview = openPreview(favourites);
        // Opened from favourites, the presenter pages only favourites, and the favourite control
        // stays visible.
        assertTrue(preview.presenter.favoriteOnly);
        assertEquals("1", preview.presenter.getCurrentAsset().getId());
        assertEquals(View.VISIBLE, preview.ivControlThree.getVisibility());

        // a designer's own posts, shown without like and favourite
        SessionManager.INSTANCE.logout();
        // The session is cleared so the second logIn starts from a guest, as the first did.
        controller = fromRoom(R.id.actionProfile);
        logIn(controller, "anna.berg@example.com");
        tapRipple(controller.get().findViewById(R.id.rvMyPosts));
        MyPostsActivity posts = Robolectric.buildActivity(MyPostsActivity.class, shadowOf(controller.get()).getNextStartedActivity()).setup().visible().get();
        tapFirst(posts.findViewById(R.id.rvPosts));
        preview = openPreview(posts);
        // The designer's posts make three pages, and the like and favourite controls are hidden
        // for them.
        assertEquals(3, preview.adapter.getItemCount());
        assertEquals(View.GONE, preview.ivControlTwo.getVisibility());
        assertEquals(View.GONE, preview.ivControlThree.getVisibility());
        // the designer's name and profile image
        AssetPreviewItem item = preview.vpGallery.findViewHolderForAdapterPosition(preview.presenter.currentIndex).itemView.findViewById(R.id.assetPreview);
        // The page is read at presenter.currentIndex, the one shown, rather than a fixed position.
        assertEquals("Anna Berg", item.fullnameView.getText().toString());
        // The profile image loads asynchronously; a RoundedBitmapDrawable appears once it has been
        // set.
        TestHost.waitFor(() -> item.profileImage.civProfile.getDrawable() instanceof RoundedBitmapDrawable);
        assertEquals(View.VISIBLE, item.profileContainer.getVisibility());
    }

    @Test
    public void theTabToolbarSearchesGoesBackAndEditsTheProfile() {
        DashboardActivity dashboard = fromRoom(R.id.actionDesignInspiration).get();
        idle(500);
        // The tab's toolbar belongs to InspirationGalleryFragment, the fragment directly in
        // fragmentContainer.
        ArtyToolbar toolbar = ((InspirationGalleryFragment) dashboard.getSupportFragmentManager().findFragmentById(R.id.fragmentContainer)).toolbar;
        // heard collects what the listeners receive: slot 0 the search query, slot 1 the last-icon
        // text.
        String[] heard = new String[2];
        toolbar.setOnSearchListener(new ArtyToolbar.OnSearchListener() {
            public void onSearch(String query) { heard[0] = query; }
            public void onSearchError(String message) { }
        });
        toolbar.setOnLastIconListener(type -> heard[1] = "last " + type);
        // the gallery has its own search and filter, so its tab toolbar shows no icon
        assertEquals(View.GONE, toolbar.ivIcon.getVisibility());

        // Type 1 makes the icon open search; submitting with the keyboard's search action reports
        // the text to the listener.
        toolbar.setType(1);
        toolbar.ivIcon.performClick();
        assertTrue(toolbar.isSearchActive());
        toolbar.etSearchView.setText("oak");
        toolbar.etSearchView.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals("oak", heard[0]);
        // The home menu item closes the active search and hides the field.
        shadowOf(dashboard).clickMenuItem(android.R.id.home);
        assertFalse(toolbar.isSearchActive());
        assertEquals(View.GONE, toolbar.etSearchView.getVisibility());

        // Type 2 makes the icon open profile editing, and the last icon reports the type, giving
        // last 2.
        toolbar.setType(2);
        toolbar.ivIcon.performClick();
        assertEquals(EditProfileActivity.class.getName(), shadowOf(dashboard).getNextStartedActivity().getComponent().getClassName());
        toolbar.ivIconLast.performClick();
        assertEquals("last 2", heard[1]);
    }

    @Test
    public void theOfflineMessageShowsAsAToast() throws Exception {
        DashboardActivity dashboard = fromRoom(R.id.actionDesignInspiration).get();
        InspirationFragment gallery = gallery(dashboard);
        TestHost.waitFor(() -> gallery.adapter.getItemCount() == 20);
        // the backend can't be reached for the next request: a port that nothing listens on
        int closed;
        // Binding port 0 takes a free port from the system; closing the socket at once leaves
        // nothing listening there.
        try (ServerSocket socket = new ServerSocket(0)) {
            closed = socket.getLocalPort();
        }
        // Only the base URL changes, so the next request goes to that closed port and cannot
        // connect.
        ApiManager.INSTANCE.retrofit = ApiManager.INSTANCE.retrofit.newBuilder()
                .baseUrl("http://127.0.0.1:" + closed + "/api/v1/").build();
        // No toast has shown before, so the one awaited next comes from this search.
        assertEquals(null, ShadowToast.getTextOfLatestToast());
        search(gallery, "kitchen");
        TestHost.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        // The toast text is the app's offline string.
        assertEquals(dashboard.getString(R.string.offline), ShadowToast.getTextOfLatestToast());
    }
}
