/*
 * Tests the signed-in room flows on the backend that `TestHost.start()` returns. Each test
 * registers a new account and logs in through the login screen. Rooms come into being in two ways:
 * `saveRooms` calls the app's ProjectCreator directly, while the in-room tests play Unity's
 * replies to GetRoom with `answerGetRoom`. Outcomes are read from the backend: `savedRooms()`
 * gives the stored projects and `backend.seen()` the requests it received. `closeScreens` destroys
 * the list and dashboard activities, and RoomDriver's `tearDown` closes the room.
 */
package com.calvevik.artyhome.mvp.ixrizo;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import android.widget.TextView;

import com.calvevik.artyhome.R;
import com.calvevik.artyhome.TestHost;
import com.calvevik.artyhome.models.dto.Project;
import com.calvevik.artyhome.models.dto.User;
import com.calvevik.artyhome.customcontrols.dialogs.LoginVerificationDialog;
import com.calvevik.artyhome.customcontrols.dialogs.RoomDeleteDialog;
import com.calvevik.artyhome.mvp.register.registerfirststep.RegisterFirstAcivity;
import com.calvevik.artyhome.mvp.cyrevia.CyreViaActivity;
import com.calvevik.artyhome.mvp.cyrevia.CyreViaFragment;
import com.calvevik.artyhome.mvp.cyrevia.SaveRoomFragment;
import com.calvevik.artyhome.mvp.dashboard.DashboardActivity;
import com.calvevik.artyhome.mvp.myproifile.ProfileFragment;
import com.calvevik.artyhome.mvp.login.LoginAcivity;
import com.calvevik.mythy.UnityFragment;
import com.unity3d.player.UnityPlayer;

import app.similar.IxriZoPresenter;
import backend.standin.BackendServer;

import app.core.main.data.session.SessionManager;
import app.ixrizo.presenter.UnityArPresenter;
import app.network.api.ApiManager;
import app.project.save.ProjectCreator;
import app.project.save.ProjectSaveCallback;
import app.register.account.AccountRepository;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Saving, autosaving, listing, opening and deleting rooms, from the app's start, signed in. */
@RunWith(RobolectricTestRunner.class)
public class RoomsTest extends RoomDriver {

    /** A new account, signed in through the login screen; the screen it leads to (the dashboard). */
    static Intent signIn() {
        // `nanoTime` makes each call register a distinct email on the shared backend.
        String email = "rooms" + System.nanoTime() + "@example.com";
        User user = new User();
        user.setFirstname("Room");
        user.setLastName("Owner");
        user.setEmail(email);
        user.setPassword("secret123");
        user.setPassword_confirmation("secret123");
        // Registration is awaited with `blockingFirst` so the login below finds the account.
        new AccountRepository().registerAccount(user, "1", "5").blockingFirst();
        ActivityController<LoginAcivity> login = Robolectric.buildActivity(LoginAcivity.class).setup();
        login.get().etEmail.setText(email);
        login.get().etPassword.setText("secret123");
        login.get().llLogin.performClick();
        // `peekNextStartedActivity` does not consume the intent, so `getNextStartedActivity` below
        // still returns it after the login screen is destroyed.
        until(() -> shadowOf(login.get()).peekNextStartedActivity() != null);
        login.pause().stop().destroy();
        assertTrue(SessionManager.INSTANCE.isLoggedIn());
        return shadowOf(login.get()).getNextStartedActivity();
    }

    /** Rooms saved by the signed-in user through the app's ProjectCreator, named Room 1... */
    void saveRooms(int count) throws IOException {
        // One 8x8 JPEG serves as the cover of every room saved in the loop.
        File cover = File.createTempFile("cover", ".jpg");
        try (FileOutputStream out = new FileOutputStream(cover)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // A one-element array lets the anonymous callback raise the count from inside it.
        int[] saved = {0};
        for (int i = 1; i <= count; i++) {
            // The scene data names furniture 1, which the load test later expects to see in
            // GetRoomAssets and to find downloaded.
            new ProjectCreator(null).saveProject(null, null, "Room " + i, "Saved room " + i, Uri.fromFile(cover),
                    "{\"furnitures\":[\"1\"]}", new ProjectSaveCallback() {
                        public void onProjectSaved(Project project) { saved[0]++; }
                        public void onUnauthorized() { }
                        public void onSaved() { }
                    });
            // Copies the loop index into an effectively final local so the lambda below can read
            // it.
            int expected = i;
            // Each save is awaited before the next starts, so rooms are created in order Room 1 to
            // Room n. Only `onProjectSaved` counts, so an unauthorized answer ends in the timeout.
            until(() -> saved[0] == expected);
        }
    }

    ActivityController<DashboardActivity> dashboard;
    ActivityController<CyreViaActivity> list;

    @After
    public void closeScreens() {
        // The list is destroyed before the dashboard it was started from.
        if (list != null) list.pause().stop().destroy();
        if (dashboard != null) dashboard.pause().stop().destroy();
    }

    /** The profile's Saved rooms row leads to the list; the list loads 300 ms after it opens. */
    CyreViaActivity openSavedRooms(Intent toDashboard) {
        dashboard = Robolectric.buildActivity(DashboardActivity.class, toDashboard).setup();
        ProfileFragment profile = null;
        // Picks the ProfileFragment among the dashboard's fragments. If none is found, `profile`
        // stays null and the tap below fails.
        for (Fragment f : dashboard.get().getSupportFragmentManager().getFragments()) {
            if (f instanceof ProfileFragment) profile = (ProfileFragment) f;
        }
        tap(profile.rvCyreVia);
        // The list activity is built from the intent that the Saved rooms tap started.
        list = Robolectric.buildActivity(CyreViaActivity.class, shadowOf(dashboard.get()).getNextStartedActivity()).setup().visible();
        CyreViaActivity rooms = list.get();
        // `&&` binds tighter than `||`: the wait ends when the list has loaded or when the empty
        // state shows.
        until(() -> rooms.progressDialogContainer.getVisibility() != View.VISIBLE && rooms.adapter != null
                || rooms.artyNoResults.getVisibility() == View.VISIBLE);
        // Lays out the screen so rows have view holders for `row()` and `title()`.
        layout(rooms.getWindow().getDecorView());
        return rooms;
    }

    static View row(CyreViaActivity rooms, int position) {
        // `findViewHolderForAdapterPosition` returns null for a position not laid out, so callers
        // lay out or scroll first.
        return rooms.rvRooms.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.rvContainer);
    }

    static String title(CyreViaActivity rooms, int position) {
        return ((TextView) rooms.rvRooms.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.tvTitle)).getText().toString();
    }

    UnityArPresenter unity() {
        return (UnityArPresenter) fragment.getUnityFragment();
    }

    /** Unity's answers to GetRoom: the room's data, then its image (a file it wrote). */
    String answerGetRoom(String data) throws IOException {
        // A unique name per call keeps one image from overwriting another.
        File image = new File(room.getFilesDir(), "room" + System.nanoTime() + ".jpg");
        try (FileOutputStream out = new FileOutputStream(image)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // Data first, then the image path, matching the order described in the method's comment.
        UnityFragment.OnRoomFileRecieved(data);
        UnityFragment.OnRoomImageRecieved(image.getPath());
        return image.getPath();
    }

    /** The signed-in user's saved rooms (projects of type 2), as the backend holds them. */
    static List<Project> savedRooms() {
        return new ArrayList<>(ApiManager.INSTANCE.getProjectsService().fetchProjects().blockingFirst().asArrayDocument());
    }

    BackendServer backend;

    @Before
    public void keepBackend() {
        // The same backend that RoomDriver's `setUp` started, kept so tests can read the requests
        // it saw.
        backend = TestHost.start();
    }

    int uploads() {
        int count = 0;
        for (BackendServer.Seen seen : backend.seen()) {
            // Counts POST requests ending in /files, the uploads the anonymous autosave test waits
            // on for the cover.
            if (seen.method.equals("POST") && seen.path.endsWith("/files")) count++;
        }
        return count;
    }

    @Test
    public void aRoomIsSavedWithNameAndDescription() throws IOException {
        signIn();
        openRoom();
        mapRoom();
        // Save asks Unity for the room with GetRoom and an empty argument. The save panel appears
        // only after the answer.
        buttons.tvSave.performClick();
        assertEquals("", last("GetRoom"));
        answerGetRoom("{\"walls\":[\"w1\"],\"furnitures\":[\"1\"]}");
        idle(100);
        SaveRoomFragment save = panel(SaveRoomFragment.class);
        // An empty name is refused with a toast and the panel stays open. The name is then set and
        // the save tried again.
        save.etRoomName.setText("");
        save.tvSave.performClick();
        assertEquals(room.getString(R.string.room_name_cant_emptt), ShadowToast.getTextOfLatestToast());
        idle(100);
        save.etRoomName.setText("Loft");
        save.etDescription.setText("Grey sofa by the window");
        save.tvSave.performClick();
        // The panel closing marks the end of the save, after which the toast and backend are
        // checked.
        until(() -> panel(SaveRoomFragment.class) == null);
        assertEquals(room.getString(R.string.room_saved), ShadowToast.getTextOfLatestToast());
        assertTrue(unity().isRoomSaved());
        List<Project> rooms = savedRooms();
        assertEquals(1, rooms.size());
        assertEquals("Loft", rooms.get(0).getName());
        assertEquals("Grey sofa by the window", rooms.get(0).getDescription());
    }

    @Test
    public void theRoomIsAutosavedEveryFiveSecondsWhileItHasUnsavedChanges() throws IOException {
        signIn();
        openRoom();
        mapRoom();
        UnityPlayer.sentMessages.clear();
        // No user action: after 5 s with unsaved changes from the mapped room, the room sends
        // GetRoom by itself.
        idle(5000);
        assertEquals("", last("GetRoom"));
        answerGetRoom("{\"furnitures\":[\"1\"]}");
        until(() -> unity().isRoomSaved());
        // An autosave with no name stores the project under the untitled string.
        assertEquals(room.getString(R.string.untitled), savedRooms().get(0).getName());
        UnityPlayer.sentMessages.clear();
        idle(5000);
        // Once saved, another 5 s brings no GetRoom, since nothing has changed.
        assertNull(last("GetRoom"));
    }

    /** A 401 on an autosave (POST projects, the session ended after the cover went up) lets later autosaves run. */
    @Test
    public void anUnauthorizedAutosaveDoesNotStopLaterOnes() throws Exception {
        signIn();
        openRoom();
        mapRoom();
        idle(5000);
        // Baseline count of uploads, so the loop below notices the cover upload this autosave
        // makes.
        int uploads = uploads();
        answerGetRoom("{\"furnitures\":[\"1\"]}");
        // The backend answers on another thread while the main looper is not idled. The test can
        // therefore log out after the cover went up but before the project POST is made.
        while (uploads() == uploads) {
            Thread.sleep(10); // the main looper stands still: the cover's answer waits there
        }
        // Logged out, the following POST projects is answered 401, as the test's comment states.
        SessionManager.INSTANCE.setLoggedIn(false);
        IxriZoPresenter presenter = (IxriZoPresenter) fragment.presenter;
        // `until` idles the looper, so the queued cover answer and the 401 are handled, and the
        // upload flag must end up false.
        until(() -> !presenter.isUploading);
        assertFalse(unity().isRoomSaved());
        // Logged in again so the backend query and the next autosave are authorized.
        SessionManager.INSTANCE.setLoggedIn(true);
        // The failed autosave left no project behind.
        assertTrue(savedRooms().isEmpty());
        UnityPlayer.sentMessages.clear();
        idle(5000);
        // A new GetRoom after 5 s shows the autosave timer survived the 401.
        assertEquals("", last("GetRoom"));
        answerGetRoom("{\"furnitures\":[\"1\"]}");
        until(() -> unity().isRoomSaved());
        assertEquals(1, savedRooms().size());
    }

    @Test
    public void savedRoomsAreListedPageByPageAndOpenReadOnly() throws IOException {
        Intent toDashboard = signIn();
        // 21 rooms is one more than the first page of 20, so a second page is needed.
        saveRooms(21);
        CyreViaActivity rooms = openSavedRooms(toDashboard);
        assertEquals(20, rooms.adapter.getItemCount());
        assertEquals("Room 1", title(rooms, 0));
        // Scrolling far down triggers the next page. After it arrives, a further second of idling
        // must not load it again: the count stays 21.
        rooms.rvRooms.scrollBy(0, 5000);
        until(() -> rooms.adapter.getItemCount() == 21);
        idle(1000);
        assertEquals(21, rooms.adapter.getItemCount());
        // Back to the top and laid out so row 0 has a view holder to click.
        rooms.rvRooms.scrollToPosition(0);
        layout(rooms.getWindow().getDecorView());

        row(rooms, 0).performClick();
        idle(100);
        // The opened room shows read-only: name disabled, Remove shown, Save hidden.
        SaveRoomFragment shown = (SaveRoomFragment) rooms.getSupportFragmentManager().findFragmentById(R.id.flFragmentContainer);
        assertEquals("Room 1", shown.etRoomName.getText().toString());
        assertEquals("Saved room 1", shown.etDescription.getText().toString());
        assertFalse(shown.etRoomName.isEnabled());
        assertEquals(View.VISIBLE, shown.ivRemove.getVisibility());
        assertEquals(View.GONE, shown.tvSave.getVisibility());
    }

    /** Remove asks first; Delete sends DELETE projects/{id} and the row goes. */
    void removeAndConfirm(CyreViaActivity rooms) {
        idle(100);
        // Remove opens a RoomDeleteDialog, found by its class name tag. Its positive button
        // confirms the delete.
        rooms.ivRemove.performClick();
        idle(100);
        RoomDeleteDialog dialog = (RoomDeleteDialog) rooms.getSupportFragmentManager().findFragmentByTag(RoomDeleteDialog.class.getName());
        dialog.tvPositiveButton.performClick();
        idle(100);
    }

    @Test
    public void aLongPressedRoomIsDeletedAfterConfirming() throws IOException {
        Intent toDashboard = signIn();
        saveRooms(2);
        CyreViaActivity rooms = openSavedRooms(toDashboard);
        // A long press selects row 1 (Room 2) and shows Remove.
        row(rooms, 1).performLongClick();
        assertEquals(View.VISIBLE, rooms.ivRemove.getVisibility());
        removeAndConfirm(rooms);
        until(() -> rooms.adapter.getItemCount() == 1);
        assertEquals(rooms.getString(R.string.item_removed), ShadowToast.getTextOfLatestToast());
        // Remove hides again once the deletion is done.
        assertEquals(View.GONE, rooms.ivRemove.getVisibility());
        List<Project> left = savedRooms();
        assertEquals(1, left.size());
        assertEquals("Room 1", left.get(0).getName());
    }

    /**
     * Edit does nothing before the list loads, then selects a row to remove; a reload (retry) does
     * not repeat the rows; the list's last room removed, or none saved, shows the empty state.
     */
    @Test
    public void editRetryAndTheEmptyList() throws IOException {
        Intent toDashboard = signIn();
        saveRooms(2);
        dashboard = Robolectric.buildActivity(DashboardActivity.class, toDashboard).setup();
        // Opens the list directly through `createIntent`, without the profile, so Edit can be
        // tried before the load ends.
        list = Robolectric.buildActivity(CyreViaActivity.class, CyreViaActivity.createIntent(dashboard.get(), true)).setup().visible();
        CyreViaActivity rooms = list.get();
        // Tapped before the rows arrive, Edit leaves Remove hidden.
        rooms.findViewById(R.id.tvEdit).performClick();
        assertEquals(View.GONE, rooms.ivRemove.getVisibility());
        until(() -> rooms.adapter != null && rooms.adapter.getItemCount() == 2);
        layout(rooms.getWindow().getDecorView());

        // A retry reloads the list, and the count stays 2, so rows are replaced, not appended.
        rooms.onRetryClicked();
        idle(500);
        until(() -> rooms.progressDialogContainer.getVisibility() != View.VISIBLE);
        assertEquals(2, rooms.adapter.getItemCount());
        layout(rooms.getWindow().getDecorView());

        idle(500);
        // After loading, Edit shows Remove.
        rooms.findViewById(R.id.tvEdit).performClick();
        assertEquals(View.VISIBLE, rooms.ivRemove.getVisibility());
        layout(rooms.getWindow().getDecorView());
        // A click on row 1 in selection mode selects Room 2 for removal.
        row(rooms, 1).performClick();
        removeAndConfirm(rooms);
        until(() -> rooms.adapter.getItemCount() == 1);
        assertEquals("Room 1", title(rooms, 0));
        idle(500);
        // No row is clicked this time: removing right after Edit deletes the remaining room, the
        // first row.
        rooms.findViewById(R.id.tvEdit).performClick();
        removeAndConfirm(rooms);
        until(() -> rooms.adapter.getItemCount() == 0);
        assertEquals(View.VISIBLE, rooms.artyNoResults.getVisibility());
        assertTrue(savedRooms().isEmpty());

        // Closed and nulled so `closeScreens` does not destroy it twice. Reopening from the
        // profile must show the empty state.
        list.pause().stop().destroy();
        list = null;
        assertEquals(View.VISIBLE, openSavedRooms(toDashboard).artyNoResults.getVisibility());
    }

    /**
     * Load room in the room: the saved rooms; a tap fetches the room's image to room_map.jpg for
     * Unity's loader and sends the room's data; Next downloads its furniture and places it.
     */
    @Test
    public void aSavedRoomIsLoadedIntoTheRoom() throws IOException {
        signIn();
        saveRooms(1);
        openRoom();
        // Load room opens the saved rooms panel inside the room, for a signed-in user.
        tap(buttons.rvLoadRoom);
        CyreViaFragment saved = panel(CyreViaFragment.class);
        until(() -> saved.adapter != null && saved.adapter.getItemCount() == 1);
        layout(room.getWindow().getDecorView());
        saved.rvRooms.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.rvContainer).performClick();
        // The room's image is fetched to `room_map.jpg` in the cache dir, and OpenRoomLoader
        // carries that path.
        String map = new File(room.getCacheDir(), "room_map.jpg").getPath();
        until(() -> map.equals(last("OpenRoomLoader")));
        assertTrue(new File(map).length() > 0);
        // GetRoomAssets carries the scene data stored by `saveRooms`.
        assertEquals("{\"furnitures\":[\"1\"]}", last("GetRoomAssets"));

        // Unity's reply lists furniture 1, which Next downloads and places, ending in Confirm.
        UnityFragment.OnRoomAssetsRecieved("{\"walls\":[],\"furnitures\":[\"1\"]}");
        idle(500);
        buttons.tvNext.performClick();
        until(() -> last("Confirm") != null);
        assertTrue(new File(room.getFilesDir(), "1/model.obj").exists());
    }

    /** Inside the room, the saved rooms' Edit turns selection on (first row) for Remove, as in the list from the profile. */
    @Test
    public void editInTheRoomsSavedRoomsSelectsARowToRemove() throws IOException {
        signIn();
        saveRooms(2);
        openRoom();
        tap(buttons.rvLoadRoom);
        CyreViaFragment saved = panel(CyreViaFragment.class);
        until(() -> saved.adapter != null && saved.adapter.getItemCount() == 2);
        // Edit in the room's panel turns selection mode on and shows Remove.
        saved.getView().findViewById(R.id.tvEdit).performClick();
        assertTrue(saved.adapter.isSelectionMode());
        assertEquals(View.VISIBLE, saved.ivRemove.getVisibility());
        idle(500);
        // No row is clicked and no dialog is confirmed: this Remove deletes the row that Edit
        // selected.
        saved.ivRemove.performClick();
        until(() -> saved.adapter.getItemCount() == 1);
        assertEquals(1, savedRooms().size());
        assertEquals(View.GONE, saved.ivRemove.getVisibility());
    }

    static <T> T shownIn(FragmentManager manager, Class<T> type) {
        // Returns the first fragment of the type, or null when none is shown.
        for (Fragment f : manager.getFragments()) {
            if (type.isInstance(f)) return type.cast(f);
        }
        return null;
    }

    /** A guest's Load room and Save both ask to log in or register; Register opens registration. */
    @Test
    public void aGuestIsAskedToRegisterToLoadOrSaveRooms() throws IOException {
        // No sign-in here: `setUp` cleared the session, so the room is used as a guest.
        openRoom();
        tap(buttons.rvLoadRoom);
        idle(100);
        // The login question sits in the room fragment's child manager. Its negative button leads
        // to registration, as the assert below shows.
        LoginVerificationDialog ask = shownIn(fragment.getChildFragmentManager(), LoginVerificationDialog.class);
        ((AlertDialog) ask.getDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle(100);
        assertEquals(RegisterFirstAcivity.class.getName(), shadowOf(room).getNextStartedActivity().getComponent().getClassName());
        // Declining to log in opens no saved rooms panel.
        assertNull(panel(CyreViaFragment.class));

        mapRoom();
        buttons.tvSave.performClick();
        answerGetRoom("{}");
        SaveRoomFragment save = panel(SaveRoomFragment.class);
        // The description is validated before the guest check, with its own toast.
        save.etDescription.setText("");
        save.tvSave.performClick();
        assertEquals(room.getString(R.string.room_description_empty), ShadowToast.getTextOfLatestToast());
        idle(100);
        save.etDescription.setText("Mine");
        save.tvSave.performClick();
        idle(100);
        // For a guest, Save shows no progress dialog. The login question appears in the save
        // panel's child manager instead.
        assertFalse(shown(room.artyProgressDialog));
        ask = shownIn(save.getChildFragmentManager(), LoginVerificationDialog.class);
        ((AlertDialog) ask.getDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle(100);
        assertEquals(RegisterFirstAcivity.class.getName(), shadowOf(room).getNextStartedActivity().getComponent().getClassName());
    }

    /** A room saved before is saved again in place: PATCH its asset, then PATCH the project. */
    @Test
    public void aSavedRoomIsSavedAgainInPlace() throws IOException {
        signIn();
        openRoom();
        mapRoom();
        // Two saves of the same room. The second opens with the first name already filled in.
        for (String name : new String[] {"Loft", "Loft again"}) {
            idle(100);
            buttons.tvSave.performClick();
            // The furniture id is the name's length, 4 for "Loft" and 10 for "Loft again", so the
            // stored "10" proves the second save's data replaced the first.
            answerGetRoom("{\"furnitures\":[\"" + name.length() + "\"]}");
            SaveRoomFragment save = panel(SaveRoomFragment.class);
            if (name.equals("Loft again")) assertEquals("Loft", save.etRoomName.getText().toString());
            save.etRoomName.setText(name);
            save.tvSave.performClick();
            until(() -> panel(SaveRoomFragment.class) == null);
        }
        List<Project> rooms = savedRooms();
        // One project only: the second save updated the first instead of creating another.
        assertEquals(1, rooms.size());
        assertEquals("Loft again", rooms.get(0).getName());
        assertEquals("{\"furnitures\":[\"10\"]}", rooms.get(0).getScene_data().getData());
        boolean assetPatched = false;
        // Searches the request log for a PATCH on this project's first asset path.
        for (BackendServer.Seen seen : backend.seen()) {
            assetPatched |= seen.method.equals("PATCH") && seen.path.endsWith("/projects/" + rooms.get(0).getId() + "/assets/" + rooms.get(0).getProject_asset().get(0).getId());
        }
        assertTrue(assetPatched);
    }
}
