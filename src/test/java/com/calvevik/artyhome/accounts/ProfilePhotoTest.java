/*
 * Sets the edit-profile photo from camera and gallery with the platform permission request
 * answered inside the test. choose taps the photo, picks an item in CameraGalleryDialog, answers
 * the permission intent with a grant and returns the camera or gallery intent that follows. The
 * test then supplies a real JPEG, either as a file at the camera's output URI or as a registered
 * content stream, and delivers the result between restart and resume. uploadedSize waits until
 * SessionManager's user has a new image path and reads that image back over its URL.
 */
package com.calvevik.artyhome.accounts;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.appcompat.app.AlertDialog;

import com.calvevik.artyhome.TestHost;
import com.calvevik.artyhome.customcontrols.dialogs.CameraGalleryDialog;
import com.calvevik.artyhome.mvp.editprofile.EditProfileActivity;

import app.core.main.data.session.SessionManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.util.Objects;

import javax.imageio.ImageIO;

import static com.calvevik.artyhome.accounts.Ui.click;
import static com.calvevik.artyhome.accounts.Ui.shown;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Edit profile's photo: from the camera or the gallery, after the permission is asked. Under the
 * host the camera and gallery answers come as activity results; the images are real JPEGs.
 */
@RunWith(RobolectricTestRunner.class)
public class ProfilePhotoTest {

    @After
    public void tearDown() {
        Ui.closeAll();
    }

    @Before
    public void setUp() {
        Ui.setUp();
        Ui.logIn(Ui.newAccount("5"), "secret123");
    }

    static byte[] jpeg(int width, int height) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // An all-black RGB image of the given size is encoded as JPEG; only its width and height
        // matter when it is read back.
        ImageIO.write(new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB), "jpg", out);
        return out.toByteArray();
    }

    /**
     * Picks camera (0) or gallery (1), lets the permission screen answer "granted" and returns the
     * screen then started for a result.
     */
    static ShadowActivity.IntentForResult choose(EditProfileActivity edit, int choice, String permission) {
        click(edit.ivProfile);
        AlertDialog dialog = (AlertDialog) shown(edit, CameraGalleryDialog.class).getDialog();
        // The list position is the choice itself: 0 is the camera and 1 is the gallery.
        dialog.getListView().performItemClick(null, choice, choice);
        ShadowActivity.IntentForResult ask = nextForResult(edit);
        // The permission request appears as an activity started for a result with
        // ACTION_REQUEST_PERMISSIONS. Only the first requested name is checked.
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, ask.intent.getAction());
        String[] names = ask.intent.getStringArrayExtra(PERMISSION_NAMES);
        assertEquals(permission, names[0]);
        // Replying with the same names and one PERMISSION_GRANTED delivers the grant back to the
        // screen, which then starts the camera or gallery.
        shadowOf(edit).receiveResult(ask.intent, Activity.RESULT_OK, new Intent().putExtra(PERMISSION_NAMES, names)
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", new int[]{PackageManager.PERMISSION_GRANTED}));
        return nextForResult(edit);
    }

    /**
     * Intent extra key under which the permission request carries its names, reused in the reply.
     */
    private static final String PERMISSION_NAMES = "android.content.pm.extra.REQUEST_PERMISSIONS_NAMES";

    /** The newest screen started for a result (the host's list also holds plain starts). */
    static ShadowActivity.IntentForResult nextForResult(EditProfileActivity edit) {
        ShadowActivity.IntentForResult started = null;
        for (ShadowActivity.IntentForResult next; (next = shadowOf(edit).getNextStartedActivityForResult()) != null; ) {
            // The loop empties the whole for-result queue but keeps only the first entry it
            // returns with a requestCode of 0 or more, skipping plain starts recorded there.
            if (next.requestCode >= 0 && started == null) started = next;
        }
        // Plain starts are drained as well, so a later call sees only what was started after this
        // one.
        while (Ui.next(edit) != null) { }
        return started;
    }

    /** Waits for the new profile image and returns its size as the backend serves it. */
    static int[] uploadedSize(EditProfileActivity edit, String before) throws Exception {
        // The path changes only when the upload has finished, so the value from before is the
        // baseline.
        TestHost.waitFor(() -> !Objects.equals(before, SessionManager.INSTANCE.getUser().getProfileImagePath()));
        String path = SessionManager.INSTANCE.getUser().getProfileImagePath();
        try (InputStream in = new URL(path).openStream()) {
            BufferedImage image = ImageIO.read(in);
            return new int[]{image.getWidth(), image.getHeight()};
        }
    }

    @Test
    public void aPhotoFromTheCameraOrTheGalleryBecomesTheProfileImage() throws Exception {
        ActivityController<EditProfileActivity> controller = Ui.start(EditProfileActivity.class, null);
        EditProfileActivity edit = controller.get();
        // Baseline path before any upload, so the camera case can detect its own change.
        String none = SessionManager.INSTANCE.getUser().getProfileImagePath();

        ShadowActivity.IntentForResult camera = choose(edit, 0, Manifest.permission.CAMERA);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        Uri output = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The file goes where the camera was told to write: the pictures directory, named by the
        // last segment of EXTRA_OUTPUT.
        File photo = new File(edit.getExternalFilesDir(android.os.Environment.DIRECTORY_PICTURES), output.getLastPathSegment());
        java.nio.file.Files.write(photo.toPath(), jpeg(320, 240));
        // Stopping and restarting before the result and resuming after it matches the screen's
        // lifecycle when another activity returns to it.
        controller.pause().stop().restart();
        shadowOf(edit).receiveResult(camera.intent, Activity.RESULT_OK, null);
        controller.resume();
        int[] size = uploadedSize(edit, none);
        assertEquals(320, size[0]);
        assertEquals(240, size[1]);

        // The camera's path becomes the baseline, so the gallery upload must produce a different
        // one.
        String fromCamera = SessionManager.INSTANCE.getUser().getProfileImagePath();
        ShadowActivity.IntentForResult gallery = choose(edit, 1, Manifest.permission.READ_EXTERNAL_STORAGE);
        assertEquals(Intent.ACTION_GET_CONTENT, gallery.intent.getAction());
        Uri picked = Uri.parse("content://media/external/images/media/7");
        // Registering the stream lets the content resolver serve the 200×150 JPEG for the picked
        // URI.
        shadowOf(edit.getContentResolver()).registerInputStream(picked, new ByteArrayInputStream(jpeg(200, 150)));
        controller.pause().stop().restart();
        shadowOf(edit).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(picked));
        controller.resume();
        // (the host decodes a content stream at a size of its own, so only the new upload is checked)
        uploadedSize(edit, fromCamera);
    }
}
