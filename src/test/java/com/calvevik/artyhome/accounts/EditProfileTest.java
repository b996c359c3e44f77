/*
 * Exercises the edit-profile screen against TestHost with a freshly created, logged-in account in
 * each case. The first case edits name and phone, goes through SummaryActivity and back, then
 * saves and reads the result from SessionManager's user. The second shows that a phone changed
 * back to its value at opening is still saved. The third shows that local validation stops the
 * request, that a refused save shows the retry dialog, and that an empty last name finishes the
 * screen.
 */
package com.calvevik.artyhome.accounts;

import com.calvevik.artyhome.TestHost;
import com.calvevik.artyhome.mvp.editprofile.EditProfileActivity;
import com.calvevik.artyhome.mvp.summary.SummaryActivity;

import app.core.main.data.session.SessionManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import static com.calvevik.artyhome.accounts.Ui.click;
import static com.calvevik.artyhome.TestHost.tapRipple;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** Edit profile: save with its validation, and the summary editor. */
@RunWith(RobolectricTestRunner.class)
public class EditProfileTest {

    @After
    public void tearDown() {
        Ui.closeAll();
    }

    @Before
    public void setUp() {
        Ui.setUp();
    }

    @Test
    public void aDesignerEditsNameAndSummaryAndSaves() {
        Ui.logIn(Ui.newAccount("3"), "secret123");
        // The controller is kept, not just the activity, so the screen can be stopped and
        // restarted around the visit to SummaryActivity.
        ActivityController<EditProfileActivity> controller = Ui.start(EditProfileActivity.class, null);
        EditProfileActivity edit = controller.get();
        edit.etFirstName.setText("Nina");
        edit.etPhone.setText("+47 555-1234");

        click(edit.rlSummary);
        // Pausing and stopping here, then restarting and resuming below, follows the lifecycle the
        // edit screen goes through while SummaryActivity is in front. edit.summary is only checked
        // after that return.
        controller.pause().stop();
        SummaryActivity summary = Ui.start(SummaryActivity.class, Ui.next(edit)).get();
        summary.etSummary.setText("Calm Nordic rooms");
        click(summary.tvDone);
        // Done finishes the summary screen itself.
        assertTrue(summary.isFinishing());
        controller.restart().resume();
        assertEquals("Calm Nordic rooms", edit.summary);

        tapRipple(edit.rvSave);
        // Saving is asynchronous, so this waits on the first name and then checks the summary
        // (stored as the description) and the phone.
        TestHost.waitFor(() -> "Nina".equals(SessionManager.INSTANCE.getUser().getFirstName()));
        assertEquals("Calm Nordic rooms", SessionManager.INSTANCE.getUser().getDescription());
        assertEquals("+47 555-1234", SessionManager.INSTANCE.getUser().getPhone());
        // After a successful save the screen has no pending changes and stays open.
        assertFalse(edit.changed);
        assertFalse(edit.isFinishing());
    }

    @Test
    public void aPhoneChangedBackToTheOneAtOpeningIsSaved() {
        Ui.logIn(Ui.newAccount("5"), "secret123");
        // The first screen saves "+47 555 1111", so the second screen opens with that phone.
        savePhone(Ui.start(EditProfileActivity.class, null).get(), "+47 555 1111");

        EditProfileActivity edit = Ui.start(EditProfileActivity.class, null).get();
        savePhone(edit, "+47 555 2222");
        // This value equals the phone at opening. Saving must still send it, or the waitFor in
        // savePhone would never see it.
        savePhone(edit, "+47 555 1111");
    }

    /** Saves the profile with this phone and waits until the signed-in user has it. */
    private static void savePhone(EditProfileActivity edit, String phone) {
        edit.etPhone.setText(phone);
        tapRipple(edit.rvSave);
        TestHost.waitFor(() -> phone.equals(SessionManager.INSTANCE.getUser().getPhone()));
    }

    @Test
    public void badFieldsAreFlaggedAndAnEmptyNameLeaves() {
        Ui.logIn(Ui.newAccount("5"), "secret123");
        EditProfileActivity edit = Ui.start(EditProfileActivity.class, null).get();
        // Compared below to show that neither the empty email nor the phone "call me" sent
        // anything.
        int before = TestHost.start().seen().size();
        edit.etEmail.setText("");
        tapRipple(edit.rvSave);
        assertTrue(edit.etEmail.hasError);
        edit.etEmail.setText("someone@example.com");
        edit.etPhone.setText("call me");
        tapRipple(edit.rvSave);
        assertNotNull(edit.etPhone.getError());
        assertEquals(before, TestHost.start().seen().size());

        edit.etPhone.setText("");
        edit.etEmail.setText("member@example.com");
        tapRipple(edit.rvSave);
        TestHost.waitFor(() -> edit.retryDialog.isAdded());
        assertFalse(edit.progressDialog.isAdded());

        edit.etLastName.setText("");
        tapRipple(edit.rvSave);
        // With the last name emptied, tapping save finishes the screen instead of flagging the
        // field.
        assertTrue(edit.isFinishing());
    }
}
