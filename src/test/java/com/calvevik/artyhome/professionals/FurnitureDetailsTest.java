/*
 * Drives the furniture details screen through the Pro helpers against the backend that TestHost
 * starts, and checks both the views and the requests recorded since Pro.start. Each test reaches
 * the screen in one of two ways: from a brand page's products tab, or straight from an intent
 * built with createIntent. It then taps the controls and asserts the results. Requests are checked
 * with Pro.last, which only scans requests after the mark set in setUp, so traffic from earlier
 * tests cannot satisfy an assertion. openKvistMobler signs in and opens a brand page, and products
 * waits for that page's projects before it switches tabs.
 */
package com.calvevik.artyhome.professionals;

import android.content.Intent;
import android.view.View;

import com.calvevik.artyhome.R;
import com.calvevik.artyhome.TestHost;
import com.calvevik.artyhome.customcontrols.dialogs.LoginVerificationDialog;
import com.calvevik.artyhome.models.dto.ARModel;
import com.calvevik.artyhome.mvp.brandsdetails.BrandsDetailsActivity;
import com.calvevik.artyhome.mvp.brandsdetails.BrandsDetailsCollectionsFragment;
import com.calvevik.artyhome.mvp.favorites.furniture.furnituredetails.FurnitureDetailsActivity;
import com.calvevik.artyhome.mvp.ixrizo.PDRoomFurnitureActivity;
import com.calvevik.artyhome.mvp.professionals.MeetDesignersFragment;
import com.calvevik.artyhome.mvp.professionals.brands.BrandsFragment;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.furniture.details.FurnitureModel;
import mvp.brandsdetails.BrandsDetailsPresenterImpl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A piece of furniture from a brand's products: picture, specs, favourite, like, share and the room. */
@RunWith(RobolectricTestRunner.class)
public class FurnitureDetailsTest {

    /**
     * Pro.start resets the request mark and clears the map of opened screens, so Pro.comeBack and
     * Pro.close only act on activities this test opened through Pro.next.
     */
    @Before
    public void setUp() throws Exception {
        Pro.start();
    }

    @Test
    public void furnitureShowsSpecsFavouritesSharesAndOpensInTheRoom() {
        BrandsDetailsActivity brand = openKvistMobler();
        // Tapping the first product row's ripple starts the details screen. Pro.next asserts that
        // the started intent names FurnitureDetailsActivity before it builds the screen, so a
        // wrong destination fails here.
        Pro.row(products(brand).rvProjects, 0).findViewById(R.id.rl_ripple).performClick();
        FurnitureDetailsActivity furniture = Pro.next(brand, FurnitureDetailsActivity.class);

        assertEquals("Bryn chair", furniture.mainTitle.getText().toString());
        assertEquals("Kvist", furniture.tvTitle.getText().toString());
        // The expected price text is the euro sign, a space and the price in a double's string
        // form, so 450 reads as 450.0.
        assertEquals("\u20ac 450.0", furniture.tvPrice.getText().toString());
        // Only the start of the text is compared, against the materials held by the screen's own
        // furniture object, so any lines after it are left unchecked.
        assertTrue(furniture.tvSpecificationValue.getText().toString()
                .startsWith("Material: " + furniture.furniture.getMaterials()));
        // A product from the brand's list hides the like button and shows the view-in-room button;
        // the design test expects ivLike to be visible instead.
        assertEquals(View.GONE, furniture.ivLike.getVisibility());
        assertEquals(View.VISIBLE, furniture.rvViewBtn.getVisibility());

        // A 3D item is a favourite as its model.
        furniture.ivFavorite.performClick();
        TestHost.waitFor(() -> furniture.favoredByUser);
        assertNotNull(Pro.last("POST", "/users/favorites/models"));
        furniture.ivFavorite.performClick();
        TestHost.waitFor(() -> !furniture.favoredByUser);
        // The removal names the model by id 2, the same id that the sticky ARModel carries when
        // the room opens below.
        assertNotNull(Pro.last("DELETE", "/users/favorites/models/2"));

        furniture.ivShare.performClick();
        // The share is started as a chooser: the wrapped intent sits in EXTRA_INTENT, and its text
        // begins with the item's title and a space.
        Intent share = shadowOf(furniture).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).startsWith("Bryn chair "));

        TestHost.tapRipple(furniture.rvViewBtn);
        // Opening the room finishes the details screen and leaves the model behind as a sticky
        // ARModel event with id 2.
        assertTrue(furniture.isFinishing());
        assertEquals("2", EventBus.getDefault().getStickyEvent(ARModel.class).getId());
        Pro.next(furniture, PDRoomFurnitureActivity.class);
        // Once the room activity is created and shown, the sticky event is null, so the hand-over
        // of the model happens once.
        assertEquals(null, EventBus.getDefault().getStickyEvent(ARModel.class));
    }

    @Test
    public void theBrandsProductsTakeAFavouriteOnceHoweverOftenThePageComesBack() {
        BrandsDetailsActivity brand = openKvistMobler();
        // The dashboard is paused and stopped, as it is while the brand page covers it.
        Pro.dashboard.pause().stop();
        BrandsDetailsCollectionsFragment products = products(brand);
        Pro.row(products.rvProjects, 0).findViewById(R.id.rl_ripple).performClick();
        FurnitureDetailsActivity furniture = Pro.next(brand, FurnitureDetailsActivity.class);
        furniture.ivFavorite.performClick();
        // The check reads the products list's adapter rather than the details screen, so the
        // favourite must reach the brand page's own row.
        TestHost.waitFor(() -> products.assetAdapter.getAsset(0).isFavored_by_user());
        // likes is read after the favourite has reached the row, so it already includes whatever
        // the favourite added.
        int likes = products.assetAdapter.getAsset(0).getNumber_of_likes();

        Pro.close(furniture);
        // Each comeBack runs pause, stop, restart and resume on the brand page. If a resume
        // applied the favourite again, the count would grow past likes.
        Pro.comeBack(brand);
        Pro.comeBack(brand);
        assertEquals(likes, products.assetAdapter.getAsset(0).getNumber_of_likes());
    }

    /** A signed-in member opens the brand page of Kvist Mobler from the brands list. */
    private static BrandsDetailsActivity openKvistMobler() {
        Pro.signIn("ola.nordmann@example.com");
        MeetDesignersFragment tab = Pro.openTab();
        BrandsFragment brands = Pro.list(tab, BrandsFragment.class);
        // The loop below stops only at a matching full name, so the brand must be in the list;
        // waiting for more than one item gives the list time to fill.
        TestHost.waitFor(() -> brands.adapter.getItemCount() > 1);
        // Pro.layout measures the dashboard at 1080 by 1920 twice so that the list binds view
        // holders; without a bound holder, Pro.row has no item view to return.
        Pro.layout(tab.getActivity());
        int kvist = 0;
        while (!"Kvist Mobler".equals(brands.adapter.getBrand(kvist).user.getFullName())) {
            kvist++;
        }
        Pro.row(brands.rvBrand, kvist).findViewById(R.id.brandContainer).performClick();
        BrandsDetailsActivity brand = Pro.next(tab.getActivity(), BrandsDetailsActivity.class);
        return brand;
    }

    /** The brand page's products tab, once its projects are loaded. */
    private static BrandsDetailsCollectionsFragment products(BrandsDetailsActivity brand) {
        // The tab is switched only once the presenter holds projects. Pro.idle(100) then lets the
        // tab change run, and the layout pass binds the rows that the tests open with Pro.row.
        TestHost.waitFor(() -> ((BrandsDetailsPresenterImpl) brand.presenter).projects != null);
        brand.llTabProducts.performClick();
        Pro.idle(100);
        Pro.layout(brand);
        return ProfessionalDetailsTest.shown(brand, BrandsDetailsCollectionsFragment.class);
    }

    @Test
    public void designIsFavouredAndLikedAsItselfAndGuestsAreAskedToSignIn() {
        // The design is built by hand, with an empty brand, materials and styles and an image
        // under the backend.url system property, then opened directly without the brands screens.
        FurnitureModel design = new FurnitureModel();
        design.id = "11";
        design.projectId = "10";
        design.name = "Living room";
        design.modelBrand = "";
        design.materials = "";
        design.styles = "";
        design.hqImage = System.getProperty("backend.url") + "images/room-10.png";
        FurnitureDetailsActivity furniture = Robolectric.buildActivity(FurnitureDetailsActivity.class,
                FurnitureDetailsActivity.createIntent(RuntimeEnvironment.getApplication(), design)).setup().visible().get();
        // Unlike a product, a design shows its like button.
        assertEquals(View.VISIBLE, furniture.ivLike.getVisibility());
        // No one is signed in yet, so the favourite tap brings up LoginVerificationDialog instead
        // of sending a request.
        furniture.ivFavorite.performClick();
        TestHost.waitFor(() -> ProfessionalDetailsTest.shown(furniture, LoginVerificationDialog.class) != null);

        // Sign-in runs on a separate login screen while the details screen stays open; from then
        // on, taps on that same screen send requests.
        Pro.signIn("ola.nordmann@example.com");
        click(furniture.ivFavorite);
        TestHost.waitFor(() -> furniture.favoredByUser);
        // Design favourites and likes go to the designs endpoints. Removals name the asset by its
        // id 11, not by the project id 10.
        assertNotNull(Pro.last("POST", "/users/favorites/designs"));
        click(furniture.ivLike);
        TestHost.waitFor(() -> furniture.liked);
        assertNotNull(Pro.last("POST", "/users/likes/designs"));
        click(furniture.ivLike);
        TestHost.waitFor(() -> !furniture.liked);
        // The like is removed before the favourite, and each toggle waits for its flag to flip
        // before the next tap, so the requests arrive in that order.
        assertNotNull(Pro.last("DELETE", "/users/likes/designs/assets/11"));
        click(furniture.ivFavorite);
        TestHost.waitFor(() -> !furniture.favoredByUser);
        assertNotNull(Pro.last("DELETE", "/users/favorites/designs/assets/11"));
    }

    /** A tap, after the looper has let ButterKnife take taps again. */
    private static void click(View view) {
        Pro.idle(0);
        view.performClick();
    }
}
