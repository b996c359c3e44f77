package com.calvevik.artyhome.mvp.ixrizo;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.inputmethod.EditorInfo;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.andexert.library.RippleView;
import com.calvevik.artyhome.R;
import com.calvevik.artyhome.SplashActivity;
import com.calvevik.artyhome.TestHost;
import com.calvevik.artyhome.customcontrols.BottomButtonsAddFurniture;
import com.calvevik.artyhome.customcontrols.dialogs.ArtyColorDialog;
import com.calvevik.artyhome.customcontrols.dialogs.FurnitureDiscardDialog;
import com.calvevik.artyhome.customcontrols.dialogs.RoomDiscardDialog;
import com.calvevik.artyhome.models.dto.ARModel;
import com.calvevik.artyhome.mvp.filters.BottomSheetFilterParrent;
import com.calvevik.artyhome.mvp.ixrizo.armodel3d.ModelTextureSelectFragment;
import com.calvevik.artyhome.mvp.ixrizo.armodel3d.PD3DFragment;
import com.calvevik.artyhome.mvp.ixrizo.armodel3d.PD3DInfoFragment;
import com.calvevik.artyhome.mvp.ixrizo.armodel3d.PD3DSimilarFragment;
import com.calvevik.artyhome.mvp.ixrizo.armodel3d.WindowsAndDoorsFragment;
import com.calvevik.artyhome.mvp.ixrizo.createroom.PDColorSelectFragment;
import com.calvevik.artyhome.mvp.ixrizo.help.TutManipulationFragment;
import com.calvevik.mythy.UnityFragment;
import com.unity3d.player.UnityPlayer;

import app.core.main.data.session.SessionManager;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The AR room's jobs, from the app's start, with the test playing Unity's part. */
@RunWith(RobolectricTestRunner.class)
public class ArRoomTest extends RoomDriver {

    @Test
    public void catalogueOpensWithItsTagsSearchFiltersAndRefresh() {
        openRoom();
        assertTrue(shown(buttons.rlMainPopup));
        tap(buttons.rvAddFurniture);
        assertEquals(8, rows(8).size());
        assertTrue(sent().contains("Undo()"));
        layout(room.getWindow().getDecorView());
        assertEquals(6, fragment.rvTags.getAdapter().getItemCount());

        // The tag strip: Lamp.
        fragment.rvTags.findViewHolderForAdapterPosition(3).itemView.performClick();
        assertEquals(Arrays.asList("Nord pendant", "Lys wall lamp", "Glimt floor lamp"), rows(3));

        // The search bar, within the tag.
        room.findViewById(R.id.ivSearch).performClick();
        assertTrue(shown(fragment.artySearchBar));
        fragment.artySearchBar.editText.setText("lamp");
        fragment.artySearchBar.editText.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals(Arrays.asList("Lys wall lamp", "Glimt floor lamp"), rows(2));

        // The filter sheet: colour Charcoal keeps the tag and the search; Reset drops the filters.
        room.findViewById(R.id.rvFilter).performClick();
        idle(500);
        BottomSheetFilterParrent sheet = (BottomSheetFilterParrent) fragment.getChildFragmentManager()
                .findFragmentByTag("BottomSheetFilterParrent.class.getName()");
        chooseColour(sheet, "Charcoal");
        assertEquals(Arrays.asList("Glimt floor lamp"), rows(1));
        assertEquals("2", fragment.tvFilterNumber.getText().toString());
        sheet.btnReset.performClick();
        assertEquals(Arrays.asList("Lys wall lamp", "Glimt floor lamp"), rows(2));
        assertFalse(shown(fragment.rvFilterNumberContainer));
        chooseColour(sheet, "Charcoal");
        assertEquals(Arrays.asList("Glimt floor lamp"), rows(1));

        // Pull to refresh: the catalogue again.
        sheet.dismiss();
        pullDown(fragment.swipeRefreshLayout);
        assertEquals(8, rows(8).size());
    }

    @Test
    public void aModelIsDownloadedUnpackedLoadedAndPlaced() {
        openRoom();
        tap(buttons.rvAddFurniture);
        rows(8);
        layout(room.getWindow().getDecorView());
        tap(fragment.rvFurniture.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.rvViewBtn));
        assertTrue(shown(room.artyProgressDialog));
        until(() -> last("LoadFurniture") != null);
        String files = room.getFilesDir().getPath();
        assertEquals(files, last("SetAssetPath"));
        assertTrue(last("LoadFurniture").startsWith("{\"furnitureID\":\"1\",\"anchorID\":0,\"selectedTexture\":\"\",\"position\":{\"x\":0.0,"));
        assertTrue(new File(files, "1/model.obj").exists());
        assertEquals(room.getString(R.string.label_unpacking_model), room.artyProgressMessage.getText().toString());

        // Unity has loaded it: the place button confirms; once placed, the room's buttons.
        UnityFragment.OnFurnitureLoaded();
        idle(500);
        assertFalse(shown(room.artyProgressDialog));
        assertTrue(shown(buttons.fabPlace));
        buttons.fabPlace.performClick();
        assertEquals("", last("Confirm"));
        UnityFragment.OnFurniturePlaced();
        idle(500);
        assertTrue(shown(buttons.fabAddFurniture) && shown(buttons.fabCapture) && !shown(buttons.fabPlace));

        // A model handed over by furniture details or favourites, by id only: fetched first.
        ARModel handed = new ARModel();
        handed.setId("2");
        EventBus.getDefault().postSticky(handed);
        until(() -> last("LoadFurniture").contains("\"furnitureID\":\"2\""));
        assertTrue(new File(files, "2/model.obj").exists());
    }

    @Test
    public void theSelectedFurnituresActions() {
        openRoom();
        placeModel(3);
        UnityFragment.OnFurnitureSelected("{\"furnitureID\":\"4\",\"selectedTexture\":\"\"}");
        idle(500);
        assertEquals("true", last("ShowSelection"));

        openDetails();
        tap(buttons.rvInfo);
        View info = panel(PD3DInfoFragment.class).getView();
        assertEquals("Nord pendant", ((TextView) info.findViewById(R.id.tvTitle)).getText().toString());
        info.findViewById(R.id.ivBack).performClick();

        openDetails();
        tap(buttons.rvChangeTextures);
        ModelTextureSelectFragment textures = panel(ModelTextureSelectFragment.class);
        assertEquals("false", last("ShowSelection"));
        layout(room.getWindow().getDecorView());
        assertEquals(2, textures.rvTextures.getAdapter().getItemCount());
        textures.rvTextures.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertTrue(Arrays.asList("charcoal.png", "navy.png").contains(last("ChangeFurnitureTexture")));
        textures.getView().findViewById(R.id.ivBack).performClick();

        openDetails();
        tap(buttons.rvSimilar);
        PD3DSimilarFragment similar = panel(PD3DSimilarFragment.class);
        until(() -> similar.adapter.getItemCount() == 3);
        similar.getView().findViewById(R.id.ivBack).performClick();

        openDetails();
        int loads = Collections.frequency(sent(), "LoadFurniture(" + last("LoadFurniture") + ")");
        tap(buttons.rvDuplicate);
        until(() -> Collections.frequency(sent(), "LoadFurniture(" + last("LoadFurniture") + ")") == loads + 1);
        UnityFragment.OnFurnitureLoaded();
        buttons.fabPlace.performClick();
        UnityFragment.OnFurniturePlaced();
        UnityFragment.OnFurnitureSelected("{\"furnitureID\":\"4\",\"selectedTexture\":\"navy.png\"}");

        openDetails();
        tap(buttons.rvRemoveFurniture);
        assertEquals("", last("RemoveFurniture"));
        idle(500);
        assertTrue(shown(buttons.fabAddFurniture) && !shown(buttons.fabDetails));
    }

    @Test
    public void aPhotoIsCapturedIntoThePictures() throws Exception {
        openRoom();
        placeModel(0);
        buttons.fabCapture.performClick();
        // The storage permission is asked for once; granted, the capture follows.
        String[] asked = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
        assertEquals(asked[0], shadowOf(room).getLastRequestedPermission().requestedPermissions[0]);
        room.onRequestPermissionsResult(shadowOf(room).getLastRequestedPermission().requestCode, asked,
                new int[]{PackageManager.PERMISSION_GRANTED});
        idle(500);
        assertEquals("true", last("CaptureScreen"));

        File shot = new File(room.getFilesDir(), "capture_1.jpg");
        Files.write(shot.toPath(), new byte[]{1, 2, 3});
        UnityFragment.OnCaptureFinished(shot.getPath());
        idle(100);
        File saved = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "capture_1.jpg");
        assertTrue(saved.exists() && !shot.exists());
        assertEquals(room.getString(R.string.sucess_capture), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aRoomIsMappedThenShownIn3dWalkedAndItsWallHeightRecaptured() {
        openRoom();
        tap(buttons.rvMapRoom);
        idle(500);
        assertEquals("", last("CreateRoom"));
        assertEquals("true", last("SetCursorActive"));
        assertTrue(shown(buttons.rlAnimatedTutorial));
        assertEquals(room.getString(R.string.capture_the_area), buttons.tvTitleAnimation.getText().toString());
        buttons.btnGotit.performClick();
        idle(500);
        assertFalse(shown(buttons.rlAnimatedTutorial));
        // The corners: place, undo, restart.
        buttons.fabPlace.performClick();
        assertEquals("", last("Confirm"));
        tap(buttons.rvUndo);
        assertEquals("", last("Undo"));
        tap(buttons.rvRestart);
        assertEquals("", last("ResetRoomCreator"));
        UnityFragment.OnFinishedRoom();
        idle(500);
        assertTrue(shown(buttons.fabRoomOptions) && shown(buttons.tvSave));

        openRoomOptions();
        tap(buttons.rvAdjustWallHeight);
        assertEquals("", last("RecaptureCeiling"));
        idle(500);
        assertTrue(shown(buttons.fabPlace));
        UnityFragment.OnFinishedRoom();

        openRoomOptions();
        tap(buttons.rv3dRoomView);
        assertEquals("", last("SwitchToStatic"));
        idle(500);
        buttons.ivBack.performClick();
        assertEquals("", last("SwitchToAR"));

        openRoomOptions();
        tap(buttons.rvVirtualWalk);
        idle(500);
        assertTrue(shown(buttons.rlJoystick));
        // Held, the move button sends a move every 10 ms; let go, none.
        touch(buttons.fabMove, MotionEvent.ACTION_DOWN, 0);
        idle(100);
        touch(buttons.fabMove, MotionEvent.ACTION_UP, 0);
        int moves = Collections.frequency(sent(), "MoveRoom({\"x\":0.0,\"y\":0.0})");
        assertTrue(moves >= 5);
        idle(100);
        assertEquals(moves, Collections.frequency(sent(), "MoveRoom({\"x\":0.0,\"y\":0.0})"));
    }

    @Test
    public void aRoomsWallColourTexturesWindowsAndDoors() {
        openRoom();
        // The wall and floor textures that Unity reads from the files dir.
        until(() -> new File(room.getFilesDir(), "textures/wall/brick.jpg").exists()
                && new File(room.getFilesDir(), "textures/floor/oak.jpg").exists());
        mapRoom();

        UnityFragment.OnWallSelected("{\"colorString\":\"#FFFFFF\"}");
        UnityFragment.OnShowColorPopup();
        PDColorSelectFragment colours = panel(PDColorSelectFragment.class);
        layout(room.getWindow().getDecorView());
        touch(colours.valueSeekBar, MotionEvent.ACTION_DOWN, 100);
        touch(colours.valueSeekBar, MotionEvent.ACTION_MOVE, 300);
        String colour = colours.tvColor.getText().toString();
        assertTrue(!colour.equals("#FFFFFF") && colour.equals(last("ChangeWallColor")));
        tap(colours.rvApply);
        assertEquals(colour, last("ChangeWallColorAll"));
        colours.getView().findViewById(R.id.ivBack).performClick();
        assertEquals("", last("DiselectWall"));

        openRoomOptions();
        tap(buttons.rvAddWindowsAndDoors);
        WindowsAndDoorsFragment choices = panel(WindowsAndDoorsFragment.class);
        assertEquals(6, choices.rvItems.getAdapter().getItemCount());
        choices.rvItems.scrollToPosition(4);
        layout(room.getWindow().getDecorView());
        tap((RippleView) choices.rvItems.findViewHolderForAdapterPosition(4).itemView);
        assertEquals("1", last("LoadWindow"));
        idle(500);
        assertTrue(shown(buttons.fabPlace) && shown(buttons.rlAnimatedTutorial));
        assertEquals(room.getString(R.string.tap_to_mark_window_edge), buttons.tvBottomBaloon.getText().toString());
        buttons.ivBack.performClick();
        UnityFragment.OnFinishedRoom();

        openRoomOptions();
        tap(buttons.rvAddWindowsAndDoors);
        choices = panel(WindowsAndDoorsFragment.class);
        layout(room.getWindow().getDecorView());
        tap((RippleView) choices.rvItems.findViewHolderForAdapterPosition(2).itemView);
        assertEquals("2", last("LoadDoor"));
    }

    @Test
    public void backDiscardsTheFurnitureOrTheRoom() {
        openRoom();
        placeModel(0);
        buttons.ivBack.performClick();
        idle(500);
        FurnitureDiscardDialog furniture = (FurnitureDiscardDialog) fragment.getChildFragmentManager()
                .findFragmentByTag("FurnitureDiscardDialog.class.getName()");
        ((AlertDialog) furniture.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(500);
        assertEquals("", last("Reset"));
        assertTrue(shown(buttons.fabMain) && !shown(buttons.fabCapture));

        UnityPlayer.sentMessages.clear();
        mapRoom();
        buttons.ivBack.performClick();
        idle(500);
        RoomDiscardDialog roomDialog = (RoomDiscardDialog) fragment.getChildFragmentManager()
                .findFragmentByTag("RoomDiscardDialog.class.getName()");
        roomDialog.tvSaveRoom.performClick();
        assertEquals("", last("GetRoom"));
        idle(500);
        buttons.ivBack.performClick();
        idle(500);
        roomDialog = (RoomDiscardDialog) fragment.getChildFragmentManager()
                .findFragmentByTag("RoomDiscardDialog.class.getName()");
        roomDialog.tvDiscardRoom.performClick();
        idle(500);
        assertEquals("", last("Reset"));
        assertTrue(shown(buttons.fabMain));
    }

    @Test
    public void helpHintsTutorialsAndTheNoPlaneHelp() {
        openRoom();
        // The floor is lost: while its scan stands still, the no-plane help; once it moves on, it goes.
        UnityFragment.OnPlaneFound(false);
        UnityFragment.OnPlaneCalculation(30);
        idle(100);
        assertTrue(shown(room.rlFindPlaneLayout));
        assertEquals("30%", room.tvPercentage.getText().toString());
        idle(10000);
        assertTrue(shown(room.flHelp) && shown(room.rlHelpNoPlane));
        UnityFragment.OnPlaneCalculation(60);
        idle(9000);
        assertFalse(shown(room.flHelp));
        UnityFragment.OnPlaneFound(true);
        idle(3000);
        assertFalse(shown(room.rlFindPlaneLayout));
        assertEquals(room.getString(R.string.you_scanned_floor_succesfully), buttons.tvTopBaloon.getText().toString());

        // The first placed model brings the handling tutorial; help brings it back.
        placeModel(0);
        assertTrue(shown(room.flHelp) && shown(room.rlHelpFurnitureOptions));
        TutManipulationFragment tutorial = (TutManipulationFragment) room.getSupportFragmentManager()
                .findFragmentById(R.id.rlManipulationFragmentContainer);
        assertEquals(3, tutorial.vpTutorials.getAdapter().getCount());
        tap(tutorial.rvBack);
        assertFalse(shown(room.flHelp));
        buttons.ivHelp.performClick();
        idle(500);
        assertTrue(shown(room.flHelp));
        room.flHelp.performClick();
        assertFalse(shown(room.flHelp));

        // A selected model: the options balloon; a Unity notification: its balloon.
        UnityFragment.OnFurnitureSelected("{\"furnitureID\":\"1\",\"selectedTexture\":\"\"}");
        idle(500);
        assertTrue(shown(buttons.rlBottomBaloon));
        assertEquals(room.getString(R.string.tap_for_options), buttons.tvBottomBaloon.getText().toString());
        UnityFragment.OnShowNotification(2);
        idle(500);
        assertEquals(room.getString(R.string.notification_cant_place_furniture_2), buttons.tvTopBaloon.getText().toString());
    }

    @Test
    public void aUnityPlayerThatFailsRestartsTheAppEveryOtherTime() {
        UnityPlayer.startFailure = new IllegalStateException("no engine");
        try {
            openRoom();
            assertTrue(room.isFinishing());
            assertEquals(SplashActivity.class.getName(), shadowOf(room).getNextStartedActivity().getComponent().getClassName());
            controller.pause().stop().destroy();
            controller = Robolectric.buildActivity(PDRoomFurnitureActivity.class).setup();
            assertFalse(controller.get().isFinishing());
            assertEquals(null, shadowOf(controller.get()).getNextStartedActivity());
        } finally {
            UnityPlayer.startFailure = null;
        }
    }
}
