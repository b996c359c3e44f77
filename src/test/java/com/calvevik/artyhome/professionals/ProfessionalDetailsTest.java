/*
 * Exercises the designer and brand detail pages reached from the brands and designers tab, using
 * Pro to sign in, open screens, lay out lists and read the recorded requests. A signed-in user
 * favours a designer, and the change travels back to the designers list as an activity result. A
 * guest's favourite becomes a prompt to sign in or register, after which a brand project is
 * opened. A designer id opened on the brand page makes the load fail, and the retry dialog repeats
 * the request. The shown helper, also used by FurnitureDetailsTest, finds a screen's fragment by
 * class.
 */
package com.calvevik.artyhome.professionals;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.calvevik.artyhome.R;
import com.calvevik.artyhome.TestHost;
import com.calvevik.artyhome.customcontrols.dialogs.LoginVerificationDialog;
import com.calvevik.artyhome.models.dto.Project;
import com.calvevik.artyhome.models.dto.User;
import com.calvevik.artyhome.mvp.brandsdetails.BrandsDetailsActivity;
import com.calvevik.artyhome.mvp.brandsdetails.BrandsDetailsCollectionsFragment;
import com.calvevik.artyhome.mvp.designerdetails.DesignerDetailsActivity;
import com.calvevik.artyhome.mvp.designerinfo.DesignerInfoDialog;
import com.calvevik.artyhome.mvp.professionals.MeetDesignersFragment;
import com.calvevik.artyhome.mvp.professionals.brands.BrandsFragment;
import com.calvevik.artyhome.mvp.professionals.designers.DesignersFragment;
import com.calvevik.artyhome.mvp.projectdetails.ProjectDetailsActivity;
import com.calvevik.artyhome.mvp.register.registerfirststep.RegisterFirstAcivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.brands.list.BrandSummary;
import app.network.api.ApiManager;
import mvp.brandsdetails.BrandsDetailsPresenterImpl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A designer's and a brand's page: profile, tabs, info sheet, favourite, sign-in and retry. */
@RunWith(RobolectricTestRunner.class)
public class ProfessionalDetailsTest {

    @Before
    public void setUp() throws Exception {
        Pro.start();
    }

    @Test
    public void designerPageShowsTabsInfoAndFavouriteThatGoesBackToTheRow() {
        Pro.signIn("ola.nordmann@example.com");
        MeetDesignersFragment tab = Pro.openTab();
        // The designers list is chosen with its button; the other tests take BrandsFragment
        // without any tap.
        tab.btnDesigners.performClick();
        DesignersFragment designers = Pro.list(tab, DesignersFragment.class);
        TestHost.waitFor(() -> designers.adapter.getItemCount() > 0);
        Pro.layout(tab.getActivity());
        Pro.row(designers.rvDesigners, 0).findViewById(R.id.designerContainer).performClick();
        // The intent is peeked rather than consumed, so Pro.next can still take it. It is kept so
        // the page's result can be delivered later as the answer to this request.
        Intent opening = shadowOf(tab.getActivity()).peekNextStartedActivity();
        DesignerDetailsActivity page = Pro.next(tab.getActivity(), DesignerDetailsActivity.class);
        BrandsDetailsPresenterImpl presenter = (BrandsDetailsPresenterImpl) page.presenter;
        TestHost.waitFor(() -> presenter.projects != null);
        // The first tab lists one row per project, while the products tab lists one row per asset
        // across all projects.
        Pro.idle(200);
        assertEquals("Anna Berg", page.collapsingToolbar.getTitle().toString());
        assertEquals(presenter.brandDetails.getProject().size(), shownTab(page).rvProjects.getAdapter().getItemCount());
        page.llTabProducts.performClick();
        Pro.idle(200);
        // For example, two projects with three and two assets give 5 rows in the products tab.
        int pictures = 0;
        for (Project project : presenter.projects) {
            pictures += project.getProject_asset().size();
        }
        assertEquals(pictures, shownTab(page).rvProjects.getAdapter().getItemCount());

        page.ivInfo.performClick();
        Pro.idle(0);
        DesignerInfoDialog info = shown(page, DesignerInfoDialog.class);
        // The info sheet shows the website as text, and tapping it starts an ACTION_VIEW intent
        // with the same address as its data.
        assertEquals("https://anna.example", info.tvWebsite.getText().toString());
        info.tvWebsite.performClick();
        Intent website = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, website.getAction());
        assertEquals("https://anna.example", website.getDataString());

        page.ivFavorite.performClick();
        TestHost.waitFor(() -> page.designer.favoredByUser);
        assertNotNull(Pro.last("POST", "/users/favorites/professionals"));
        Pro.backToDashboard();
        // After the dashboard is paused, stopped, restarted and resumed, it receives the page's
        // result intent for the peeked request, and the first designer row must now be marked as
        // favoured.
        shadowOf(tab.getActivity()).receiveResult(opening, Activity.RESULT_OK, shadowOf(page).getResultIntent());
        assertTrue(designers.adapter.getItem(0).user.isFavored_by_user());

        page.ivFavorite.performClick();
        TestHost.waitFor(() -> !page.designer.favoredByUser);
        assertNotNull(Pro.last("DELETE", "/users/favorites/professionals/users/1"));
        // The default true in this read means a missing designer_is_favorite extra fails the
        // check, just as a true value does.
        assertFalse(shadowOf(page).getResultIntent().getBooleanExtra("designer_is_favorite", true));
    }

    @Test
    public void guestFavouriteAsksToSignInOrRegister() {
        MeetDesignersFragment tab = Pro.openTab();
        BrandsFragment brands = Pro.list(tab, BrandsFragment.class);
        TestHost.waitFor(() -> brands.adapter.getItemCount() > 0);
        Pro.layout(tab.getActivity());
        Pro.row(brands.rvBrand, 0).findViewById(R.id.brandContainer).performClick();
        BrandsDetailsActivity page = Pro.next(tab.getActivity(), BrandsDetailsActivity.class);
        TestHost.waitFor(() -> ((BrandsDetailsPresenterImpl) page.presenter).detailsLoaded);
        page.ivFavorite.performClick();
        TestHost.waitFor(() -> shown(page, LoginVerificationDialog.class) != null);
        LoginVerificationDialog ask = shown(page, LoginVerificationDialog.class);
        // No sign-in happened in this test, so the favourite flag stays false while the prompt is
        // shown; its negative button leads to the register screen.
        assertFalse(page.designer.favoredByUser);
        ((AlertDialog) ask.getDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        Pro.idle(0);
        assertEquals(RegisterFirstAcivity.class.getName(),
                shadowOf(page).getNextStartedActivity().getComponent().getClassName());

        // A brand's project opens through the brand's own endpoint.
        Pro.layout(page);
        // A layout pass binds the first tab's rows before the first project row is opened.
        Pro.row(shownTab(page).rvProjects, 0).findViewById(R.id.container).performClick();
        ProjectDetailsActivity project = Pro.next(page, ProjectDetailsActivity.class);
        TestHost.waitFor(() -> project.adapter != null);
        // Pro.last matches only the path ending with the project id, and the full path must put
        // the companies segment with the brand id in front of it.
        assertTrue(Pro.last("GET", "/projects/" + project.project.getId()).path
                .endsWith("/companies/" + page.designer.brandId + "/projects/" + project.project.getId()));
    }

    @Test
    public void failedLoadOffersARetryThatLoadsAgain() {
        // A designer opened as a brand: the brand endpoint does not know the id.
        User designer = ApiManager.INSTANCE.getProfessionalsService().getDesignerDetails(1).blockingFirst();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BrandsDetailsActivity.class)
                .putExtra("designerSerialized", new BrandSummary(designer));
        BrandsDetailsActivity page = Robolectric.buildActivity(BrandsDetailsActivity.class, intent).setup().visible().get();
        // The retry dialog appears after the first failed load; its positive button sends the
        // request again.
        TestHost.waitFor(page.retryDialog::isAdded);
        ((AlertDialog) page.retryDialog.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Counting from Pro.mark with skip keeps requests from earlier tests out of the total, so
        // exactly two requests to the companies path for id 1 mean one retry ran.
        TestHost.waitFor(() -> Pro.backend.seen().stream().skip(Pro.mark)
                .filter(seen -> seen.path.endsWith("/companies/1")).count() == 2);
        // The second failure adds the retry dialog once more.
        TestHost.waitFor(page.retryDialog::isAdded);
    }

    private static BrandsDetailsCollectionsFragment shownTab(FragmentActivity page) {
        return shown(page, BrandsDetailsCollectionsFragment.class);
    }

    /** The screen's fragment of that class, or null. */
    static <T extends Fragment> T shown(FragmentActivity page, Class<T> type) {
        // The first fragment of that class in the activity's own fragment manager is returned.
        // Child fragments are not searched, and no match gives null.
        for (Fragment fragment : page.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
        }
        return null;
    }
}
