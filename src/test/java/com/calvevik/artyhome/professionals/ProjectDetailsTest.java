/*
 * Exercises the project details screen reached from a designer's collections. The openDesigner
 * helper taps a designer row on the designers tab, waits for that designer's projects, and taps
 * the card with the given name; Pro.next then yields the project screen that tap started. Likes
 * are checked twice: through the counter text and through the requests the backend recorded. A
 * guest's like first brings up the sign-in dialog. The deletion test builds its own project over
 * HTTP with the session token, so the project it deletes is one made within that test.
 */
package com.calvevik.artyhome.professionals;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calvevik.artyhome.R;
import com.calvevik.artyhome.TestHost;
import com.calvevik.artyhome.customcontrols.dialogs.LoginVerificationDialog;
import com.calvevik.artyhome.models.dto.Project;
import com.calvevik.artyhome.mvp.brandsdetails.BrandsDetailsCollectionsFragment;
import com.calvevik.artyhome.mvp.designerdetails.DesignerDetailsActivity;
import com.calvevik.artyhome.mvp.myproifile.MyPostsActivity;
import com.calvevik.artyhome.mvp.myproifile.designer.posts.MyPostsFragment;
import com.calvevik.artyhome.mvp.professionals.MeetDesignersFragment;
import com.calvevik.artyhome.mvp.professionals.designers.DesignersFragment;
import com.calvevik.artyhome.mvp.projectInfo.ProjectInfoDialog;
import com.calvevik.artyhome.mvp.projectdetails.ProjectDetailsActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import app.core.main.data.session.SessionManager;
import app.network.api.ApiManager;
import mvp.brandsdetails.BrandsDetailsPresenterImpl;
import mvp.brandsdetails.ProjectsAdapter;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A project's page, opened from its designer's collections: pictures, counters, info, likes and deletion. */
@RunWith(RobolectricTestRunner.class)
public class ProjectDetailsTest {

    @Before
    public void setUp() throws Exception {
        Pro.start();
    }

    @Test
    public void projectShowsPicturesCountersInfoAndLikes() {
        // Signing in as the project's owner makes the delete action visible. The guest test below
        // checks that it is hidden otherwise.
        Pro.signIn("anna.berg@example.com");
        ProjectDetailsActivity page = Pro.next(openDesigner(0, "Calm living room"), ProjectDetailsActivity.class);
        // The adapter stays null until the project reply arrives, so waiting on it puts every
        // later assert after the load.
        TestHost.waitFor(() -> page.adapter != null);
        Pro.layout(page);
        assertEquals("Calm living room", page.tvProjectTitle.getText().toString());
        assertEquals("Anna Berg", page.tvDesignerName.getText().toString());
        assertEquals(String.valueOf(page.project.getNumberOfViews()), page.tvViewsCounter.getText().toString());
        assertEquals(2, page.adapter.getItemCount());
        assertTrue(page.toolbar.getMenu().findItem(R.id.action_delete).isVisible());

        shadowOf(page).clickMenuItem(R.id.action_info);
        // Lets the info dialog appear before shown looks it up among the page's fragments.
        Pro.idle(0);
        ProjectInfoDialog info = ProfessionalDetailsTest.shown(page, ProjectInfoDialog.class);
        assertEquals("Calm living room", info.tvNameHeader.getText().toString());

        int likes = page.project.getLikes();
        assertEquals(String.valueOf(likes), page.tvLikesCounter.getText().toString());
        // Row 1 is the second picture; the DELETE path below shows its id is 2.
        Pro.row(page.rvProjectAssets, 1).findViewById(R.id.iv_like_project).performClick();
        // The counter rises by one only after the like request succeeds, and the POST to the likes
        // endpoint is then in the record.
        TestHost.waitFor(() -> String.valueOf(likes + 1).contentEquals(page.tvLikesCounter.getText()));
        assertNotNull(Pro.last("POST", "/users/likes/designs"));
        Pro.idle(500);
        // Waits 500 ms between taps; the second tap on the same picture undoes the like and sends
        // a DELETE for asset 2.
        Pro.row(page.rvProjectAssets, 1).findViewById(R.id.iv_like_project).performClick();
        TestHost.waitFor(() -> String.valueOf(likes).contentEquals(page.tvLikesCounter.getText()));
        assertNotNull(Pro.last("DELETE", "/users/likes/designs/assets/2"));
    }

    @Test
    public void guestIsAskedToSignInThenTheLikeGoesBackToTheDesignerPage() {
        DesignerDetailsActivity designer = openDesigner(0, "Calm living room");
        ProjectDetailsActivity page = Pro.next(designer, ProjectDetailsActivity.class);
        TestHost.waitFor(() -> page.adapter != null);
        Pro.layout(page);
        assertFalse(page.toolbar.getMenu().findItem(R.id.action_delete).isVisible());
        int likes = page.project.getLikes();
        Pro.row(page.rvProjectAssets, 1).findViewById(R.id.iv_like_project).performClick();
        // A guest's tap opens the sign-in dialog and leaves the counter unchanged.
        TestHost.waitFor(() -> ProfessionalDetailsTest.shown(page, LoginVerificationDialog.class) != null);
        assertEquals(String.valueOf(likes), page.tvLikesCounter.getText().toString());

        Pro.signIn("ola.nordmann@example.com");
        Pro.idle(500);
        // After signing in, the same open page accepts the like without being reopened.
        Pro.row(page.rvProjectAssets, 1).findViewById(R.id.iv_like_project).performClick();
        TestHost.waitFor(() -> String.valueOf(likes + 1).contentEquals(page.tvLikesCounter.getText()));
        Pro.close(page);
        // Closing the project page brings back the designer page, whose card for that project
        // shows the raised count.
        assertEquals(likes + 1, card(designer, "Calm living room").getLikes());
        // Undoes the like through the API so asset 2 is back to its seeded likes.
        ApiManager.INSTANCE.getProjectsService().unLikeAsset("2").blockingFirst();
    }

    @Test
    public void ownerDeletesTheProjectAndItLeavesMyPosts() throws Exception {
        Pro.signIn("anna.berg@example.com");
        String id = createProject("Spare room");
        ActivityController<MyPostsActivity> myPosts = Robolectric.buildActivity(MyPostsActivity.class).setup();
        MyPostsFragment posts = ProfessionalDetailsTest.shown(myPosts.get(), MyPostsFragment.class);
        // Three posts here and two after the deletion: the designer's two seeded posts plus the
        // one just made.
        TestHost.waitFor(() -> posts.adapter.getItemCount() == 3);
        // My posts goes behind the designer's page and its project.
        myPosts.pause();
        DesignerDetailsActivity designer = openDesigner(0, "Spare room");
        // Not shown: the grid names each picture by its tagged details, which a new picture lacks.
        ProjectDetailsActivity page = Robolectric.buildActivity(ProjectDetailsActivity.class,
                shadowOf(designer).getNextStartedActivity()).create().start().resume().get();
        TestHost.waitFor(() -> page.adapter != null);
        // Deleting from the menu finishes the activity. The test waits for isFinishing and then
        // checks the DELETE request for this id.
        shadowOf(page).clickMenuItem(R.id.action_delete);
        TestHost.waitFor(page::isFinishing);
        assertNotNull(Pro.last("DELETE", "/projects/" + id));

        // Resuming My posts makes it show its list again, now without the deleted project.
        myPosts.resume();
        Pro.idle(0);
        assertEquals(2, posts.adapter.getItemCount());
        for (int i = 0; i < posts.adapter.getItemCount(); i++) {
            assertFalse(id.equals(posts.adapter.getProject(i).getId()));
        }
        // This controller was built by hand here, so the test takes it through to destroyed
        // itself.
        myPosts.pause().stop().destroy();
    }

    @Test
    public void seededPicturesAreNamedAfterTheirFirstTaggedDetail() {
        DesignerDetailsActivity designer = openDesigner(1, "Quiet hallway");
        ProjectDetailsActivity page = Pro.next(designer, ProjectDetailsActivity.class);
        TestHost.waitFor(() -> page.adapter != null);
        Pro.layout(page);
        // The first picture is named after the first detail tagged on it.
        assertEquals("Stabel shelf", ((TextView) Pro.row(page.rvProjectAssets, 0).findViewById(R.id.tvName)).getText().toString());

        // The products tab reuses the collections fragment's rvProjects for product cards. Each
        // laid-out card must show a non-empty name.
        designer.llTabProducts.performClick();
        Pro.idle(200);
        Pro.layout(designer);
        RecyclerView products = ProfessionalDetailsTest.shown(designer, BrandsDetailsCollectionsFragment.class).rvProjects;
        assertTrue(products.getChildCount() > 0);
        for (int i = 0; i < products.getChildCount(); i++) {
            assertFalse(((TextView) products.getChildAt(i).findViewById(R.id.tvName)).getText().toString().isEmpty());
        }
    }

    /** A designer's page from the designers tab (row 0: Anna Berg), with a tap on the card of the named project. */
    private static DesignerDetailsActivity openDesigner(int row, String project) {
        MeetDesignersFragment tab = Pro.openTab();
        tab.btnDesigners.performClick();
        DesignersFragment designers = Pro.list(tab, DesignersFragment.class);
        // Waits for the designers reply so that the row at the given position exists before it is
        // tapped.
        TestHost.waitFor(() -> designers.adapter.getItemCount() > 0);
        Pro.layout(tab.getActivity());
        Pro.row(designers.rvDesigners, row).findViewById(R.id.designerContainer).performClick();
        DesignerDetailsActivity page = Pro.next(tab.getActivity(), DesignerDetailsActivity.class);
        // The presenter's projects stay null until the designer's projects arrive; without this
        // wait, card would search an empty adapter.
        TestHost.waitFor(() -> ((BrandsDetailsPresenterImpl) page.presenter).projects != null);
        Pro.idle(200);
        Pro.layout(page);
        ProjectsAdapter cards = page.adapter;
        // The row position is the card's index in the adapter's projects, found by name. card
        // throws AssertionError when no project has that name.
        Pro.row(ProfessionalDetailsTest.shown(page, BrandsDetailsCollectionsFragment.class).rvProjects,
                cards.projects.indexOf(card(page, project))).findViewById(R.id.container).performClick();
        return page;
    }

    private static Project card(DesignerDetailsActivity page, String name) {
        for (Project project : page.adapter.projects) {
            if (name.equals(project.getName())) {
                return project;
            }
        }
        throw new AssertionError("no card " + name);
    }

    /** A project of the signed-in designer with one uploaded picture, made through the backend. */
    private static String createProject(String name) throws Exception {
        OkHttpClient http = new OkHttpClient();
        // backend.url is the server's base URL with a trailing slash, so paths are appended
        // directly.
        String api = System.getProperty("backend.url");
        String token = "Bearer " + SessionManager.INSTANCE.getToken();
        // A seeded image is downloaded from the server to serve as the uploaded picture.
        byte[] picture = http.newCall(new Request.Builder().url(api + "images/project-1-1.png").build())
                .execute().body().bytes();
        RequestBody file = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("file", "picture.png", RequestBody.create(MediaType.parse("image/png"), picture)).build();
        // The asset_data in the upload's answer is what links the new project asset to the
        // uploaded file.
        JSONObject upload = new JSONObject(http.newCall(new Request.Builder().url(api + "files")
                .header("Authorization", token).post(file).build()).execute().body().string());
        JSONObject asset = new JSONObject().put("type", "project_asset").put("attributes", new JSONObject()
                .put("asset_data", upload.getJSONObject("data").getJSONObject("attributes").getString("asset_data")));
        // The body uses the JSON:API shape: category and type id 1, plus one inline asset with no
        // id, so that asset is created as new.
        JSONObject project = new JSONObject().put("data", new JSONObject().put("type", "project")
                .put("attributes", new JSONObject().put("name", name))
                .put("relationships", new JSONObject()
                        .put("project_category", new JSONObject().put("data", new JSONObject().put("type", "project_category").put("id", "1")))
                        .put("project_type", new JSONObject().put("data", new JSONObject().put("type", "project_type").put("id", "1")))
                        .put("project_asset", new JSONObject().put("data", new JSONArray().put(asset)))));
        String created = http.newCall(new Request.Builder().url(api + "projects").header("Authorization", token)
                .post(RequestBody.create(MediaType.parse("application/vnd.api+json"), project.toString())).build())
                .execute().body().string();
        // Returns the new project's id as the server gives it, for the DELETE path and the My
        // posts checks.
        return new JSONObject(created).getJSONObject("data").getString("id");
    }
}
