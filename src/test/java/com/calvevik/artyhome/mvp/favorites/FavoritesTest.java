/*
 * Drives the favourites screens under Robolectric, each test with a newly registered member, and
 * checks tab switching, edit and remove, inspirations paging and the pin menu, furniture details
 * and the view-in-room hand-off, presenter cleanup and empty tabs. signIn registers and logs in
 * through ApiManager, then seeds favourites; call sends raw requests so the server's state can be
 * checked after a UI action. open records every activity controller so tearDown can close them.
 * rows and row poll through TestHost.waitFor until a RecyclerView has really laid out, because
 * loading and layout finish after the click that starts them. setUp must run TestHost.start before
 * any of this reaches the network.
 */
package com.calvevik.artyhome.mvp.favorites;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.andexert.library.RippleView;
import com.calvevik.artyhome.R;
import com.calvevik.artyhome.TestHost;
import com.calvevik.artyhome.models.dto.ARModel;
import com.calvevik.artyhome.models.dto.Links;
import com.calvevik.artyhome.models.dto.ProjectAsset;
import com.calvevik.artyhome.mvp.dashboard.DashboardActivity;
import com.calvevik.artyhome.mvp.favorites.design.FavoriteInspirationsFragment;
import com.calvevik.artyhome.mvp.preview.InspirationPreviewFragment;
import com.calvevik.artyhome.mvp.preview.PreviewActivity;
import com.calvevik.artyhome.mvp.favorites.furniture.FavoriteFurnitureFragment;
import com.calvevik.artyhome.mvp.favorites.furniture.furnituredetails.FurnitureDetailsActivity;
import com.calvevik.artyhome.mvp.ixrizo.PDRoomFurnitureActivity;
import com.calvevik.artyhome.mvp.professionals.brands.BrandsFragment;
import com.calvevik.artyhome.mvp.professionals.designers.DesignersFragment;
import com.jalrator.mytymodule.basemvp.BasePresenter;

import app.core.main.data.session.SessionManager;
import app.login.model.DesignIdRef;
import app.login.model.FavoriteFurnitureId;
import app.login.model.FavoriteProfessionalId;
import app.login.model.LoginRequest;
import app.network.api.ApiManager;
import mvp.base.BaseFragment;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The favourites screen of a signed-in member, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class FavoritesTest {

    /**
     * Holds every controller built by open, in opening order, so tearDown can close each one even
     * when an assertion fails midway.
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();

    @Before
    public void setUp() {
        // Runs before every test, ahead of signIn and any ApiManager call the test makes.
        TestHost.start();
    }

    /** Activities are closed after each test, so none stays subscribed to the shared event bus. */
    @After
    public void tearDown() {
        // close takes each activity through the rest of its lifecycle, so it unregisters from
        // EventBus before the next test starts.
        opened.forEach(ActivityController::close);
        // Sticky events outlive the activities; the furniture test leaves an ARModel posted, which
        // a later activity would otherwise receive on registering.
        EventBus.getDefault().removeAllStickyEvents();
    }

    private <T extends Activity> ActivityController<T> open(Class<T> type, Intent intent) {
        // setup takes the activity from create through resume, so its views and first fragment
        // exist before the test touches them.
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup().visible();
        opened.add(controller);
        return controller;
    }

    /** A new member, signed in as the app signs in, with two favourites of each kind or none. */
    private static void signIn(boolean withFavourites) {
        // A random address makes each test's account new, so favourites seeded or removed by one
        // test never show up in another.
        String email = "fav-" + UUID.randomUUID() + "@example.com";
        // blockingFirst waits for the registration response, so the login below only runs once the
        // account exists.
        ApiManager.INSTANCE.getAuthentificationServices().registerNewAccount("{\"data\":{\"type\":\"account\",\"relationships\":{\"user\":{\"data\":[{\"type\":\"user\",\"attributes\":{"
                + "\"firstname\":\"New\",\"lastname\":\"Member\",\"email\":\"" + email + "\",\"password\":\"secret123\",\"password_confirmation\":\"secret123\"}}]}}}}").blockingFirst();
        // The login response is stored as the session user before the logged-in flag is set, so
        // the favourites requests that follow go out as this member.
        SessionManager.INSTANCE.saveUser(ApiManager.INSTANCE.getAuthentificationServices().loginUser(new LoginRequest(email, "secret123")).blockingFirst());
        SessionManager.INSTANCE.setLoggedIn(true);
        // Seeds furniture models and designs 1 and 2, two of each; with false the empty array
        // seeds nothing and every tab stays empty.
        for (String id : withFavourites ? new String[]{"1", "2"} : new String[0]) {
            ApiManager.INSTANCE.getFavoritesService().favorModel(new FavoriteFurnitureId(id).serialize()).blockingFirst();
            ApiManager.INSTANCE.getFavoritesService().favoringDesign(new DesignIdRef(id).serialize()).blockingFirst();
        }
        // These four professional ids must split into two companies and two designers, because the
        // brands and designers tabs are each expected to show two rows.
        for (String id : withFavourites ? new String[]{"1", "2", "6", "7"} : new String[0]) {
            call("POST", "users/favorites/professionals", new FavoriteProfessionalId(id).serialize());
        }
    }

    /** A request of the signed-in member, through the app's own client; returns the answer's body. */
    private static String call(String method, String path, String body) {
        Request.Builder request = new Request.Builder().url(ApiManager.BASE_URL + path);
        // OkHttp rejects a GET that has a body and a POST that has none, so a null body is passed
        // exactly when the caller gives none.
        request.method(method, body == null ? null : RequestBody.create(MediaType.parse("application/vnd.api+json"), body));
        // try-with-resources closes the response, which frees the connection even when the
        // assertion below throws.
        try (Response response = ApiManager.INSTANCE.httpClient.newCall(request.build()).execute()) {
            // Any non-2xx status fails the test, with the response's toString (method, code, URL)
            // as the message.
            assertTrue(response.toString(), response.isSuccessful());
            return response.body().string();
        } catch (IOException e) {
            // Wraps the checked IOException so callers, including lambdas, need no throws clause.
            throw new AssertionError(e);
        }
    }

    /** A RippleView's tap: its ripple runs frame by frame until it reports completion. */
    private static void tap(RippleView view) {
        // Starts the ripple at (1, 1), just inside the view's top-left corner.
        view.animateRipple(1, 1);
        // createBitmap throws on a zero width or height, so a view that has not been measured
        // still gets a 1x1 canvas.
        Canvas canvas = new Canvas(Bitmap.createBitmap(Math.max(1, view.getWidth()), Math.max(1, view.getHeight()), Bitmap.Config.ARGB_8888));
        // Each draw advances the ripple by one frame; 200 is a fixed ceiling, so a ripple that
        // needs more frames would never complete here.
        for (int i = 0; i < 200; i++) {
            view.draw(canvas);
        }
    }

    /** A tap; the looper then runs, as between two taps of a hand (ButterKnife's debounce). */
    private static void click(View view) {
        // performClick returns true only if a click listener handled it, so the assertion catches
        // a view that has no listener bound.
        assertTrue(view.performClick());
        // Running the main looper clears posted work, including the debounce's re-enable, so the
        // next click is not swallowed.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Fragment shown(FavoritesActivity activity) {
        // Only one fragment is expected in the container; the result is null until the first
        // transaction has run.
        return activity.getSupportFragmentManager().findFragmentById(R.id.flFragmentContainer);
    }

    /** Waits until the tab shown has laid out n rows, then returns its list. */
    private static RecyclerView rows(FavoritesActivity activity, int n) {
        // A one-element array, because the lambda can only capture an effectively final local but
        // must hand the list back out.
        RecyclerView[] list = new RecyclerView[1];
        TestHost.waitFor(() -> {
            Fragment tab = shown(activity);
            // Before the tab's transaction runs, its fragment or view is still null, so this poll
            // simply tries again.
            list[0] = tab == null || tab.getView() == null ? null : list(tab.getView());
            // Waits for the count, then for pending adapter updates to apply, then for at least
            // one child on screen; with n equal to 0 no child is needed.
            return list[0] != null && list[0].getAdapter().getItemCount() == n
                    && !list[0].hasPendingAdapterUpdates() && (n == 0 || list[0].getChildCount() > 0);
        });
        return list[0];
    }

    /** The laid-out view of the row at a position. */
    private static View row(RecyclerView list, int position) {
        // A holder exists only once its position has been laid out, so this waits for layout
        // rather than just the data.
        TestHost.waitFor(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static RecyclerView list(View view) {
        // Depth-first search that returns the first RecyclerView in child order, or null if the
        // tree has none.
        if (view instanceof RecyclerView) return (RecyclerView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                RecyclerView found = list(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void profileFavoritesRowOpensFourTabsThatSwap() {
        signIn(true);
        DashboardActivity dashboard = open(DashboardActivity.class,
                DashboardActivity.newIntent(RuntimeEnvironment.getApplication(), R.id.actionProfile)).get();
        // rvFavorites is a RippleView, so its click only fires when the ripple ends, which tap
        // drives.
        tap(dashboard.findViewById(R.id.rvFavorites));
        // Under Robolectric, starting an activity only records the intent; the test opens it
        // itself on the next line.
        Intent next = shadowOf(dashboard).getNextStartedActivity();
        assertEquals(FavoritesActivity.class.getName(), next.getComponent().getClassName());

        FavoritesActivity favorites = open(FavoritesActivity.class, next).get();
        Class<?>[] tabs = {FavoriteInspirationsFragment.class, BrandsFragment.class, DesignersFragment.class, FavoriteFurnitureFragment.class};
        int[] tabIds = {R.id.tabInspirations, R.id.tabBrands, R.id.tabDesigners, R.id.tabFurniture};
        // For each tab in turn: the click shows two seeded rows, the matching fragment class, and
        // the edit action.
        for (int i = 0; i < 4; i++) {
            click(favorites.findViewById(tabIds[i]));
            rows(favorites, 2);
            assertEquals(tabs[i], shown(favorites).getClass());
            // Exactly one fragment after every click means each tab replaces the previous one
            // rather than stacking on it.
            assertEquals(1, favorites.getSupportFragmentManager().getFragments().size());
            assertEquals(View.VISIBLE, favorites.tvEdit.getVisibility());
        }
    }

    @Test
    public void editSelectsRemoveRemovesTheSelectedRowsOfEachTabBackLeavesSelection() {
        signIn(true);
        // A null intent opens the screen on its default tab, the inspirations.
        FavoritesActivity favorites = open(FavoritesActivity.class, null).get();
        int[] tabIds = {R.id.tabInspirations, R.id.tabBrands, R.id.tabDesigners, R.id.tabFurniture};
        int[] rowIds = {R.id.ivPhoto, R.id.brandContainer, R.id.designerContainer, R.id.rvFurnitureRowContainer};
        // One endpoint per tab, in tab order; brands and designers read the same professionals
        // list filtered by role.
        String[] paths = {"users/favorites/designs", "users/favorites/professionals?filter[role]=company",
                "users/favorites/professionals?filter[role]=designer", "users/favorites/models"};
        for (int i = 0; i < 4; i++) {
            click(favorites.findViewById(tabIds[i]));
            RecyclerView list = rows(favorites, 2);
            click(favorites.tvEdit);
            assertEquals(View.VISIBLE, favorites.ivRemove.getVisibility());
            // While editing, Back only leaves edit mode, hiding the remove button, and leaves the
            // activity running.
            favorites.onBackPressed();
            assertEquals(View.GONE, favorites.ivRemove.getVisibility());
            assertTrue(!favorites.isFinishing());

            click(favorites.tvEdit);
            // Each tab selects its row through a different view, given by rowIds at the same
            // index.
            click(row(list, 0).findViewById(rowIds[i]));
            click(favorites.ivRemove);
            // Two seeded rows minus the removed one leaves one; edit mode ends with the removal.
            rows(favorites, 1);
            assertEquals(View.GONE, favorites.ivRemove.getVisibility());
            // The server must agree, with a total of 1; the match relies on total being the last
            // key of its object.
            assertTrue(paths[i], call("GET", paths[i], null).contains("\"total\":1}"));
        }
    }

    /** A long press on a row's photo opens the pin menu; the finger then lifts on the named pin. */
    private static void pin(FavoriteInspirationsFragment tab, View photo, String action) {
        int[] at = new int[2];
        photo.getLocationOnScreen(at);
        // The press lands 5 px inside the photo's top-left corner, in screen coordinates.
        photo.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, at[0] + 5, at[1] + 5, 0));
        // One second of looper time passes the long-press timeout, so the pin menu opens.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Menu items are found by a tag equal to their action name, such as "Like" or "Favorize".
        View item = tab.pinterestView.findViewWithTag(action);
        Rect rect = new Rect();
        item.getHitRect(rect);
        tab.pinterestView.getLocationOnScreen(at);
        // The release goes to the photo, which received the press, but at the centre of the chosen
        // item: the menu's screen position plus the item's hit rect.
        photo.dispatchTouchEvent(MotionEvent.obtain(0, 1000, MotionEvent.ACTION_UP, at[0] + rect.centerX(), at[1] + rect.centerY(), 0));
        // Lets the selection and its request callbacks run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
    }

    @Test
    public void inspirationsPageOnScrollTapOpensThePreviewOnItsPagePinsLikeAndUnfavour() {
        signIn(true);
        // Designs 3 to 21 add 19 to the seeded two, 21 in all, one more than the first page's 20
        // rows.
        for (int id = 3; id <= 21; id++) {
            ApiManager.INSTANCE.getFavoritesService().favoringDesign(new DesignIdRef(Integer.toString(id)).serialize()).blockingFirst();
        }
        ActivityController<FavoritesActivity> controller = open(FavoritesActivity.class, null);
        FavoritesActivity favorites = controller.get();
        FavoriteInspirationsFragment tab = (FavoriteInspirationsFragment) shown(favorites);
        RecyclerView list = rows(favorites, 20);
        // Scrolling to the last of the 20 rows loads the next page, which brings the 21st.
        list.scrollToPosition(19);
        rows(favorites, 21);
        list.scrollToPosition(0);
        // The second row holds design 2, asserted just below.
        click(row(list, 1).findViewById(R.id.ivPhoto));
        Intent preview = shadowOf(favorites).getNextStartedActivity();
        assertEquals("2", ((ProjectAsset) preview.getSerializableExtra("extra_project")).getId());
        // The preview gets the first page's self link (%5B and %5D are the encoded brackets), so
        // it can page on from the page that holds the tapped item.
        assertTrue(((Links) preview.getSerializableExtra("extra_links")).getSelf().contains("page%5Bnumber%5D=1"));
        PreviewActivity shownPreview = open(PreviewActivity.class, preview).get();
        InspirationPreviewFragment previewed = (InspirationPreviewFragment) shownPreview.getSupportFragmentManager().findFragmentById(R.id.container);
        // The preview loads its assets asynchronously; design 2 must be among them.
        TestHost.waitFor(() -> previewed.adapter.assets.stream().anyMatch(a -> a.getId().equals("2")));

        // Back from the preview the list is loaded again from its first page.
        controller.pause().stop().restart().start().resume();
        // After the reload there are 20 rows again, not 21, and the list is fetched again because
        // its rows may be new.
        list = rows(favorites, 20);
        // The first row's asset object is captured before pinning, so the flags the pin actions
        // change can be polled on it.
        ProjectAsset first = tab.adapter.projects.get(0).getProject_asset().get(0);
        pin(tab, row(list, 0).findViewById(R.id.ivPhoto), "Like");
        TestHost.waitFor(first::isLiked_by_user);
        pin(tab, row(list, 0).findViewById(R.id.ivPhoto), "Favorize");
        // Design 1 was a favourite, so Favorize toggles it off.
        TestHost.waitFor(() -> !first.isFavored_by_user());
        // 21 favourites minus the one removed by the pin leaves 20 on the server.
        assertTrue(call("GET", "users/favorites/designs", null).contains("\"total\":20}"));
    }

    @Test
    public void furnitureTapOpensDetailsWhoseUnfavourRemovesTheRowViewOpensTheRoomWithTheModel() {
        signIn(true);
        ActivityController<FavoritesActivity> controller = open(FavoritesActivity.class, null);
        FavoritesActivity favorites = controller.get();
        click(favorites.findViewById(R.id.tabFurniture));
        RecyclerView list = rows(favorites, 2);
        // The first furniture row holds model 1, which the details intent carries.
        click(row(list, 0).findViewById(R.id.rvFurnitureRowContainer));
        Intent details = shadowOf(favorites).getNextStartedActivity();
        assertEquals(FurnitureDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals("1", ((ARModel) details.getSerializableExtra("furniture_object")).getId());

        // The favourites screen is paused and stopped, as it would be while the details screen
        // covers it.
        controller.pause().stop();
        FurnitureDetailsActivity shownDetails = open(FurnitureDetailsActivity.class, details).get();
        click(shownDetails.ivFavorite);
        TestHost.waitFor(() -> !shownDetails.favoredByUser);
        // Coming back reloads the list, and only model 2 remains.
        controller.restart().start().resume();
        list = rows(favorites, 1);
        assertEquals("2", ((FavoriteFurnitureFragment) shown(favorites)).adapter.items.get(0).arModel.getId());

        // The view button is a RippleView, so it is tapped through its ripple.
        tap(row(list, 0).findViewById(R.id.rvViewBtn));
        assertEquals(PDRoomFurnitureActivity.class.getName(), shadowOf(favorites).getNextStartedActivity().getComponent().getClassName());
        // The room receives the chosen model as a sticky ARModel event, which tearDown clears.
        assertEquals("2", EventBus.getDefault().getStickyEvent(ARModel.class).getId());
        // Opening the room also finishes the favourites screen.
        assertTrue(favorites.isFinishing());
    }

    @Test
    public void theFavouritesPresenterOfBrandsAndDesignersEndsWithItsTab() {
        signIn(true);
        FavoritesActivity favorites = open(FavoritesActivity.class, null).get();
        click(favorites.findViewById(R.id.tabBrands));
        rows(favorites, 2);
        // Each presenter is captured while its tab is still shown.
        BasePresenter brands = ((BrandsFragment) shown(favorites)).favoritesPresenter;
        click(favorites.findViewById(R.id.tabDesigners));
        rows(favorites, 2);
        BasePresenter designers = ((DesignersFragment) shown(favorites)).favoritesPresenter;
        click(favorites.findViewById(R.id.tabFurniture));
        rows(favorites, 2);
        // Once the furniture tab replaced them, neither earlier presenter keeps any subscription
        // in its CompositeDisposable.
        assertEquals(0, brands.getCompositeDisposable().size());
        assertEquals(0, designers.getCompositeDisposable().size());
    }

    @Test
    public void aMemberWithoutFavouritesSeesEachTabEmptyAndNoEdit() {
        signIn(false);
        FavoritesActivity favorites = open(FavoritesActivity.class, null).get();
        for (int tab : new int[]{R.id.tabInspirations, R.id.tabBrands, R.id.tabDesigners, R.id.tabFurniture}) {
            click(favorites.findViewById(tab));
            // Every tab fragment is assumed to be a BaseFragment; each waits for its no-results
            // view after an empty load.
            TestHost.waitFor(() -> ((BaseFragment) shown(favorites)).noResultsView.getVisibility() == View.VISIBLE);
            // With no rows to edit, the edit action stays hidden on every tab.
            assertEquals(View.GONE, favorites.tvEdit.getVisibility());
        }
    }
}
