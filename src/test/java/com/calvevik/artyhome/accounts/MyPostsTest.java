/*
 * Checks the my-posts list of a signed-in designer. openMyPosts starts MyPostsActivity, takes its
 * MyPostsFragment, waits for the first items and then lays out the RecyclerView at a fixed size so
 * rows exist as child views. One case taps the first row's photo and reads the PreviewActivity
 * intent. The other creates 22 projects through the API and checks that scrolling loads the rest
 * after a first page of 20.
 */
package com.calvevik.artyhome.accounts;

import android.content.Intent;
import android.view.View;

import com.calvevik.artyhome.R;
import com.calvevik.artyhome.TestHost;
import com.calvevik.artyhome.mvp.myproifile.MyPostsActivity;
import com.calvevik.artyhome.mvp.myproifile.designer.posts.MyPostsFragment;
import com.calvevik.artyhome.mvp.preview.PreviewActivity;

import app.network.api.ApiManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.calvevik.artyhome.accounts.Ui.click;
import static com.calvevik.artyhome.accounts.Ui.shown;
import static org.junit.Assert.assertEquals;

/** My posts: the signed-in designer's posts, page by page; a tap opens the preview. */
@RunWith(RobolectricTestRunner.class)
public class MyPostsTest {

    @After
    public void tearDown() {
        Ui.closeAll();
    }

    @Before
    public void setUp() {
        Ui.setUp();
    }

    static MyPostsFragment openMyPosts() {
        MyPostsActivity activity = Ui.start(MyPostsActivity.class, null).get();
        MyPostsFragment posts = shown(activity, MyPostsFragment.class);
        // Waiting for items first matters, because laying out an empty list would create no rows.
        TestHost.waitFor(() -> posts.adapter.getItemCount() > 0);
        // a phone-sized list, laid out
        posts.rvPosts.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        // Without measure and layout the RecyclerView has no children, and getChildAt(0) in the
        // tap case would be null.
        posts.rvPosts.layout(0, 0, 1080, 1920);
        return posts;
    }

    @Test
    public void aDesignersPostsAreListedAndATapOpensThePreview() {
        Ui.logIn("anna.berg@example.com", "secret123");
        MyPostsFragment posts = openMyPosts();
        // This seeded account has exactly two posts.
        assertEquals(2, posts.adapter.getItemCount());
        click(posts.rvPosts.getChildAt(0).findViewById(R.id.ivPhoto));
        Intent preview = Ui.next(posts.getActivity());
        assertEquals(PreviewActivity.class.getName(), preview.getComponent().getClassName());
        // The extra marks the preview as opened from the user's own posts.
        assertEquals("action_my_post", preview.getStringExtra("extra_action"));
    }

    @Test
    public void moreThanAPageLoadsOnScroll() {
        Ui.logIn(Ui.newAccount("3"), "secret123");
        // 22 is one more page than the first load holds: 20 arrive at once, and 2 more arrive
        // after scrolling.
        for (int i = 0; i < 22; i++) {
            // blockingFirst waits for each create to finish, so all 22 exist before the list is
            // opened.
            ApiManager.INSTANCE.getProjectsService().createProject("{\"data\":{\"type\":\"project\",\"attributes\":{\"name\":\"Post "
                    + i + "\"},\"relationships\":{\"project_category\":{\"data\":{\"type\":\"project_category\",\"id\":\"1\"}},"
                    + "\"project_type\":{\"data\":{\"type\":\"project_type\",\"id\":\"1\"}}}}}").blockingFirst();
        }
        MyPostsFragment posts = openMyPosts();
        assertEquals(20, posts.adapter.getItemCount());
        // Scrolling to position 19, the last of the first 20, triggers the next page load.
        posts.rvPosts.scrollToPosition(19);
        TestHost.waitFor(() -> posts.adapter.getItemCount() == 22);
        // Once the last two arrive, the endless loader's loading view is hidden again.
        assertEquals(View.GONE, posts.endlessLoader.loadingView.getVisibility());
    }
}
