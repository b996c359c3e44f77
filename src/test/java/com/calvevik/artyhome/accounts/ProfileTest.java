/*
 * Checks the profile tab shown inside DashboardActivity. For a signed-in designer it checks the
 * title and which rows are visible, that each row starts its screen, and that confirming sign-out
 * clears the session and restarts the dashboard. For a guest it shows the login/register row and
 * hides the account rows. A logged-in member sees sign-out but no posts row. profileTab just
 * returns the ProfileFragment shown by the given dashboard.
 */
package com.calvevik.artyhome.accounts;

import android.view.View;

import com.calvevik.artyhome.customcontrols.dialogs.SignOutDialog;
import com.calvevik.artyhome.mvp.dashboard.DashboardActivity;
import com.calvevik.artyhome.mvp.editprofile.EditProfileActivity;
import com.calvevik.artyhome.mvp.login.LoginAcivity;
import com.calvevik.artyhome.mvp.myproifile.MyPostsActivity;
import com.calvevik.artyhome.mvp.myproifile.ProfileFragment;

import app.core.main.data.session.SessionManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.calvevik.artyhome.accounts.Ui.click;
import static com.calvevik.artyhome.accounts.Ui.shown;
import static com.calvevik.artyhome.TestHost.tapRipple;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The profile tab: guest and signed-in rows, and signing out. */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {

    @After
    public void tearDown() {
        Ui.closeAll();
    }

    @Before
    public void setUp() {
        Ui.setUp();
    }

    static ProfileFragment profileTab(DashboardActivity dashboard) {
        return shown(dashboard, ProfileFragment.class);
    }

    @Test
    public void aSignedInDesignerSignsOut() {
        Ui.logIn("anna.berg@example.com", "secret123");
        DashboardActivity dashboard = Ui.start(DashboardActivity.class, null).get();
        ProfileFragment profile = profileTab(dashboard);
        // The title is the seeded designer's full name.
        assertEquals("Anna Berg", profile.tvTitle.getText().toString());
        assertEquals(View.GONE, profile.rvLoginRegister.getVisibility());
        assertEquals(View.VISIBLE, profile.rvMyAccount.getVisibility());
        assertEquals(View.VISIBLE, profile.rvMyPosts.getVisibility());
        tapRipple(profile.rvMyAccount);
        // Each tap records a start, and Ui.next consumes it, so the next check sees only the
        // following tap's intent.
        assertEquals(EditProfileActivity.class.getName(), Ui.next(dashboard).getComponent().getClassName());
        tapRipple(profile.rvMyPosts);
        assertEquals(MyPostsActivity.class.getName(), Ui.next(dashboard).getComponent().getClassName());

        tapRipple(profile.rvSignOut);
        SignOutDialog dialog = shown(dashboard, SignOutDialog.class);
        // Sign-out only happens after the confirmation dialog's positive button.
        click(dialog.tvPositiveButton);
        assertFalse(SessionManager.INSTANCE.isLoggedIn());
        assertNull(SessionManager.INSTANCE.getUser());
        // Signing out starts a new dashboard and finishes the current one, so the tab is rebuilt
        // as a guest's.
        assertEquals(DashboardActivity.class.getName(), Ui.next(dashboard).getComponent().getClassName());
        assertTrue(dashboard.isFinishing());
    }

    @Test
    public void aGuestSeesLogInAndAMemberNoPosts() {
        DashboardActivity guest = Ui.start(DashboardActivity.class, null).get();
        ProfileFragment profile = profileTab(guest);
        assertEquals(View.VISIBLE, profile.rvLoginRegister.getVisibility());
        assertEquals(View.GONE, profile.rvMyAccount.getVisibility());
        assertEquals(View.GONE, profile.rvSignOut.getVisibility());
        tapRipple(profile.rvLoginRegister);
        // For a guest the login/register row opens LoginAcivity.
        assertEquals(LoginAcivity.class.getName(), Ui.next(guest).getComponent().getClassName());

        Ui.logIn("member@example.com", "secret123");
        // A new dashboard is started because the guest one was built before the login.
        DashboardActivity member = Ui.start(DashboardActivity.class, null).get();
        assertEquals(View.VISIBLE, profileTab(member).rvSignOut.getVisibility());
        // A member's profile has sign-out but no posts row.
        assertEquals(View.GONE, profileTab(member).rvMyPosts.getVisibility());
    }
}
