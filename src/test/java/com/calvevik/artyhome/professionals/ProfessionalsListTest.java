/*
 * Drives the professionals tab under Robolectric and checks two things: what the lists show, and
 * which query parameters the app sent to the backend. Replies arrive asynchronously, so each step
 * waits on adapter counts or badge text with TestHost.waitFor before asserting. Pro.last then
 * reads back the latest recorded request for a method and path. The filter sheet is a child
 * fragment of whichever list is shown, and its choice pages are children of the sheet, so the
 * choose helper works only after the sheet has been opened.
 */
package com.calvevik.artyhome.professionals;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.andexert.library.RippleView;
import com.calvevik.artyhome.R;
import com.calvevik.artyhome.TestHost;
import com.calvevik.artyhome.customcontrols.dialogs.ArtyChoiceDialog;
import com.calvevik.artyhome.models.dto.ProjectAsset;
import com.calvevik.artyhome.models.dto.TagDetail;
import com.calvevik.artyhome.mvp.filters.BottomSheetFilterParrent;
import com.calvevik.artyhome.mvp.filters.brands.FragmentFilterBrands;
import com.calvevik.artyhome.mvp.filters.professionals.FragmentFilterProfessionals;
import com.calvevik.artyhome.mvp.professionals.MeetDesignersFragment;
import com.calvevik.artyhome.mvp.professionals.brands.BrandsFragment;
import com.calvevik.artyhome.mvp.professionals.designers.DesignersFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.brands.list.BrandSummary;
import app.core.shared.mvp.listing.details.DesignerSummary;
import app.designers.list.ProjectsAdapter;
import app.payload.ref.UserRank;
import app.payload.ref.UserScore;
import backend.standin.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The Brands & Designers tab: search, filter sheets with their badge, paging, and the two lists. */
@RunWith(RobolectricTestRunner.class)
public class ProfessionalsListTest {

    @Before
    public void setUp() throws Exception {
        Pro.start();
    }

    @Test
    public void tabSearchesTheListShownAndPagesOn() {
        MeetDesignersFragment tab = Pro.openTab();
        BrandsFragment brands = Pro.list(tab, BrandsFragment.class);
        // Waiting for more than one row proves the unfiltered list loaded first, so the later
        // count of exactly one can only come from the search reply.
        TestHost.waitFor(() -> brands.adapter.getItemCount() > 1);
        Pro.search(tab, "kvist");
        TestHost.waitFor(() -> brands.adapter.getItemCount() == 1);
        assertEquals("Kvist Mobler", brands.adapter.getBrand(0).user.getFullName());
        // The brands search is sent as filter[company_name], while the designers search further
        // down goes out as filter[name].
        assertEquals("kvist", Pro.last("GET", "/companies").query.get("filter[company_name]"));

        tab.btnDesigners.performClick();
        DesignersFragment designers = Pro.list(tab, DesignersFragment.class);
        // Switching to the other list clears the search bar, so the designers list starts
        // unsearched.
        assertEquals("", tab.artySearchBar.getText());
        // The activity is laid out so the RecyclerView binds its rows; the endless-scroll helper
        // only notices the end of the list once rows are bound.
        Pro.layout(tab.getActivity());
        // Four to a page: the end of the list asks for the next one.
        TestHost.waitFor(() -> designers.adapter.getItemCount() > 4);
        // (the page that arrives may at once ask for the next, so the second is looked for among all requests)
        assertTrue(Pro.backend.seen().stream().skip(Pro.mark)
                .anyMatch(seen -> seen.path.endsWith("/designers") && "2".equals(seen.query.get("page[number]"))));
        // Each page that arrives ends the load, so the end of the longer list asks for the third.
        designers.rvDesigners.scrollToPosition(designers.adapter.getItemCount() - 1);
        Pro.layout(tab.getActivity());
        // At four rows a page, more than eight rows can only come from a third page.
        TestHost.waitFor(() -> designers.adapter.getItemCount() > 8);
        // Pro.last gives the most recent matching request, so this is the request that brought
        // rows nine and up.
        assertEquals("3", Pro.last("GET", "/designers").query.get("page[number]"));
        // The third page is the last: at its end nothing is asked for, and the loading row goes.
        Pro.layout(tab.getActivity());
        assertEquals(View.GONE, designers.endlessScrollHelper.loadingView.getVisibility());
        Pro.search(tab, "strand");
        // The search replaces all paged rows with the single match, and the request carries the
        // search text as filter[name].
        TestHost.waitFor(() -> designers.adapter.getItemCount() == 1);
        assertEquals("Mia Strand", designers.adapter.getItem(0).user.getFullName());
        assertEquals("strand", Pro.last("GET", "/designers").query.get("filter[name]"));
    }

    @Test
    public void designerFilterSendsFavouritesAndStylesAndCountsThemOnTheBadge() {
        // The user signs in first because the favourites switch is hidden from guests, as the
        // brands test below checks.
        Pro.signIn("ola.nordmann@example.com");
        MeetDesignersFragment tab = Pro.openTab();
        tab.btnDesigners.performClick();
        DesignersFragment designers = Pro.list(tab, DesignersFragment.class);
        TestHost.waitFor(() -> designers.adapter.getItemCount() > 0);
        TestHost.tapRipple(tab.rvFilter);
        // The sheet is found in the designers fragment's own child manager under its class name,
        // not in the tab's manager.
        BottomSheetFilterParrent sheet = (BottomSheetFilterParrent) designers.getChildFragmentManager()
                .findFragmentByTag(BottomSheetFilterParrent.class.getName());
        FragmentFilterProfessionals filter = (FragmentFilterProfessionals) sheet.getChildFragmentManager()
                .findFragmentById(R.id.flContainer);

        // Turning on favourites alone refetches the list and counts as one active filter on the
        // badge.
        filter.fsbFavorites.checkSwitch.performClick();
        TestHost.waitFor(() -> "1".contentEquals(tab.tvBadge.getText()));
        assertEquals("true", Pro.last("GET", "/designers").query.get("filter[favorites]"));
        // The filtered answer replaces the rows: only favourites are left.
        for (UserRank row : designers.adapter.items) {
            assertTrue(row.user.isFavored_by_user());
        }

        ArtyChoiceDialog styles = choose(sheet, filter.fcbStyles);
        // The style choice is a second filter, so the badge reads two and the new request carries
        // the tag and favourites together.
        TestHost.waitFor(() -> "2".contentEquals(tab.tvBadge.getText()));
        BackendServer.Seen sent = Pro.last("GET", "/designers");
        // choose picks row 0 when given no rows, so the tag sent is the id of that first row.
        assertEquals(((TagDetail) styles.adapter.items.get(0)).getId(), sent.query.get("filter[project_tags]"));
        assertEquals("true", sent.query.get("filter[favorites]"));
        assertEquals(View.VISIBLE, tab.tvBadge.getVisibility());
    }

    @Test
    public void brandFilterSendsStylesAndGuestsGetNoFavouritesSwitch() {
        MeetDesignersFragment tab = Pro.openTab();
        BrandsFragment brands = Pro.list(tab, BrandsFragment.class);
        TestHost.waitFor(() -> brands.adapter.getItemCount() > 0);
        TestHost.tapRipple(tab.rvFilter);
        BottomSheetFilterParrent sheet = (BottomSheetFilterParrent) brands.getChildFragmentManager()
                .findFragmentByTag(BottomSheetFilterParrent.class.getName());
        FragmentFilterBrands filter = (FragmentFilterBrands) sheet.getChildFragmentManager().findFragmentById(R.id.flContainer);
        // Two rows picked on one style page still count as a single filter on the badge; their ids
        // are sent as one comma-joined value.
        ArtyChoiceDialog styles = choose(sheet, filter.tcbStyle, 0, 1);
        TestHost.waitFor(() -> "1".contentEquals(tab.tvBadge.getText()));
        assertEquals(((TagDetail) styles.adapter.items.get(0)).getId() + "," + ((TagDetail) styles.adapter.items.get(1)).getId(),
                Pro.last("GET", "/companies").query.get("filter[project_tags]"));

        tab.btnDesigners.performClick();
        // The badge follows the list shown: the designers list has no filter set, so the badge is
        // hidden there.
        assertEquals(View.GONE, tab.tvBadge.getVisibility());
        DesignersFragment designers = Pro.list(tab, DesignersFragment.class);
        TestHost.tapRipple(tab.rvFilter);
        BottomSheetFilterParrent designerSheet = (BottomSheetFilterParrent) designers.getChildFragmentManager()
                .findFragmentByTag(BottomSheetFilterParrent.class.getName());
        FragmentFilterProfessionals designerFilter = (FragmentFilterProfessionals) designerSheet.getChildFragmentManager()
                .findFragmentById(R.id.flContainer);
        // A guest gets the designers filter without the favourites switch.
        assertEquals(View.GONE, designerFilter.fsbFavorites.getVisibility());
    }

    @Test
    public void rowsShowViewsLikesAndPicturesAndOpenTheDetails() {
        MeetDesignersFragment tab = Pro.openTab();
        BrandsFragment brands = Pro.list(tab, BrandsFragment.class);
        TestHost.waitFor(() -> brands.adapter.getItemCount() > 0);
        Pro.layout(tab.getActivity());
        View row = Pro.row(brands.rvBrand, 0);
        UserScore brand = brands.adapter.getBrand(0);
        assertEquals(brand.user.getFullName(), text(row, R.id.tvName));
        assertEquals(String.valueOf(brand.user.getNumberOfViews()), text(row, R.id.tvViews));
        // Brands put their score in the likes field; designers put their rank there, as checked
        // below.
        assertEquals(String.valueOf(brand.score), text(row, R.id.tvLikes));
        row.findViewById(R.id.brandContainer).performClick();
        // Tapping a brand starts an activity whose designerSerialized extra is a BrandSummary
        // holding the brand's user id as brandId.
        BrandSummary brandOpened = (BrandSummary) shadowOf(tab.getActivity()).getNextStartedActivity()
                .getSerializableExtra("designerSerialized");
        assertEquals(brand.user.getId(), brandOpened.brandId);

        // Returns from the opened details before using the tab's designers button again.
        Pro.backToDashboard();
        tab.btnDesigners.performClick();
        DesignersFragment designers = Pro.list(tab, DesignersFragment.class);
        TestHost.waitFor(() -> designers.adapter.getItemCount() > 0);
        Pro.layout(tab.getActivity());
        row = Pro.row(designers.rvDesigners, 0);
        UserRank designer = designers.adapter.getItem(0);
        assertEquals(String.valueOf(designer.rank), text(row, R.id.tvLikes));
        assertEquals(String.valueOf(designer.user.getNumberOfViews()), text(row, R.id.tvViews));
        // The strip shows the project pictures, never the profile pictures.
        ProjectsAdapter pictures = (ProjectsAdapter) ((RecyclerView) row.findViewById(R.id.rvProjects)).getAdapter();
        assertTrue(pictures.getItemCount() > 0);
        for (ProjectAsset picture : pictures.assets) {
            assertEquals(0, picture.getProfile_asset());
        }
        row.findViewById(R.id.designerContainer).performClick();
        Object designerOpened = shadowOf(tab.getActivity()).getNextStartedActivity().getSerializableExtra("designerSerialized");
        // Designers use the same extra key but with a DesignerSummary; its brandId still holds the
        // designer's user id.
        assertTrue(designerOpened instanceof DesignerSummary);
        assertEquals(designer.user.getId(), ((DesignerSummary) designerOpened).brandId);
    }

    /** Opens a choice page of the filter sheet, picks the given rows and applies them. */
    private static ArtyChoiceDialog choose(BottomSheetFilterParrent sheet, RippleView button, int... rows) {
        TestHost.tapRipple(button);
        // The sheet swaps the content of flContainer to the choice page, so the test waits until
        // that container holds an ArtyChoiceDialog.
        TestHost.waitFor(() -> sheet.getChildFragmentManager().findFragmentById(R.id.flContainer) instanceof ArtyChoiceDialog);
        ArtyChoiceDialog page = (ArtyChoiceDialog) sheet.getChildFragmentManager().findFragmentById(R.id.flContainer);
        // The choice page sits in the sheet's dialog window, so that window's decor view is laid
        // out, not the activity, before rows can be tapped.
        Pro.layout(sheet.getDialog().getWindow().getDecorView());
        // With no rows given, only row 0 is picked; for example, choose(sheet, button) selects
        // exactly one item.
        for (int position : rows.length == 0 ? new int[]{0} : rows) {
            Pro.row(page.rvCategories, position).performClick();
        }
        // Done applies the picks. The page is returned so callers can compare the sent ids with
        // the rows of its adapter.
        TestHost.tapRipple(sheet.rvDone);
        return page;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
