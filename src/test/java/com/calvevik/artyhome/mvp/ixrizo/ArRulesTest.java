package com.calvevik.artyhome.mvp.ixrizo;

import androidx.recyclerview.widget.RecyclerView;

import com.calvevik.artyhome.models.dto.ARModel;
import com.calvevik.artyhome.mvp.ixrizo.armodel3d.PD3DSimilarFragment;
import com.calvevik.artyhome.mvp.ixrizo.model.FurnitureAdapter;
import com.calvevik.artyhome.mvp.ixrizo.model.RoomAssetsContainer;
import com.calvevik.mythy.UnityFragment;
import com.unity3d.player.UnityPlayer;

import app.similar.ArSessionState;
import app.similar.IxriZoPresenter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The rules the AR room's jobs rest on: its state machine, placement, the download queue, the lists. */
@RunWith(RobolectricTestRunner.class)
public class ArRulesTest extends RoomDriver {

    /** Back from a state: the state it leads to and what Unity is told. */
    void back(ArSessionState from, ArSessionState to, String method) {
        fragment.state = from;
        fragment.onBackClicked();
        idle(100);
        assertEquals(from + " back", to, fragment.state);
        if (method != null) {
            assertEquals(from + " back", "", last(method));
        }
        UnityPlayer.sentMessages.clear();
    }

    @Test
    public void backAndHelpFollowTheSessionState() {
        openRoom();
        back(ArSessionState.STATE_2, ArSessionState.STATE_1, "Undo");
        back(ArSessionState.STATE_3, ArSessionState.STATE_4, null);
        back(ArSessionState.STATE_20, ArSessionState.STATE_1, "ResetRoomCreator");
        back(ArSessionState.STATE_20_1, ArSessionState.STATE_20, "Undo");
        back(ArSessionState.STATE_22, ArSessionState.STATE_21, null);
        back(ArSessionState.STATE_23, ArSessionState.STATE_21, "Undo");
        back(ArSessionState.STATE_24, ArSessionState.STATE_21, null);
        back(ArSessionState.STATE_26, ArSessionState.STATE_21, "Undo");
        back(ArSessionState.STATE_30, ArSessionState.STATE_1, null);
        back(ArSessionState.STATE_32, ArSessionState.STATE_1, null);
        back(ArSessionState.STATE_40, ArSessionState.STATE_21, "SwitchToAR");

        int[] help = new int[ArSessionState.values().length];
        for (ArSessionState state : ArSessionState.values()) {
            fragment.state = state;
            help[state.ordinal()] = fragment.getHelpState();
        }
        assertEquals(0, help[ArSessionState.STATE_4.ordinal()]);
        assertEquals(0, help[ArSessionState.STATE_5.ordinal()]);
        assertEquals(1, help[ArSessionState.STATE_20.ordinal()]);
        assertEquals(3, help[ArSessionState.STATE_23.ordinal()]);
        assertEquals(4, help[ArSessionState.STATE_31.ordinal()]);

        // Losing the floor returns to plane finding, but not over the furniture list.
        fragment.state = ArSessionState.STATE_3;
        UnityFragment.OnPlaneFound(false);
        assertEquals(ArSessionState.STATE_3, fragment.state);
        fragment.state = ArSessionState.STATE_4;
        UnityFragment.OnPlaneFound(false);
        assertEquals(ArSessionState.STATE_0, fragment.state);
    }

    @Test
    public void aSelectionInUnityPicksFurnitureDoorsOrNothing() {
        openRoom();
        placeModel(0);
        IxriZoPresenter presenter = (IxriZoPresenter) fragment.presenter;

        UnityFragment.OnFurnitureSelected("{\"furnitureID\":\"1\",\"selectedTexture\":\"white.png\"}");
        assertEquals(ArSessionState.STATE_5, fragment.state);
        assertEquals("Lune sofa", presenter.getSelectedModel().getName());
        assertEquals("white.png", presenter.selectedName);

        // A door or a window (ids from 1000000): fabPlace deselects it instead of confirming.
        UnityFragment.OnFurnitureSelected("{\"furnitureID\":\"1000002\",\"selectedTexture\":\"\"}");
        assertEquals(ArSessionState.STATE_25, fragment.state);
        UnityPlayer.sentMessages.clear();
        buttons.fabPlace.performClick();
        assertEquals("", last("DiselectFurnture"));
        assertNull(last("Confirm"));
        assertEquals(ArSessionState.STATE_4, fragment.state);

        // Nothing selected while nothing is pending: ignored.
        UnityFragment.OnFurnitureSelected("");
        assertEquals(ArSessionState.STATE_4, fragment.state);
        // A model that Unity cannot load returns to the start view.
        UnityFragment.OnFurnitureErrorLoading("broken");
        assertEquals(ArSessionState.STATE_1, fragment.state);
    }

    @Test
    public void theQueueDownloadsARoomsFurnitureOneByOneAndKeepsTheCacheSmall() throws Exception {
        openRoom();
        IxriZoPresenter presenter = (IxriZoPresenter) fragment.presenter;
        File files = room.getFilesDir();
        // An old cache: the textures folder (oldest), archives, model folders, up to 23 entries.
        File textures = new File(files, "textures");
        textures.mkdirs();
        textures.setLastModified(1000);
        for (int i = 0; i < 20; i++) {
            File folder = new File(files, "old" + i);
            folder.mkdirs();
            folder.setLastModified(2000 + i);
        }
        new File(files, "left.zip").createNewFile();

        presenter.roomAssets = new RoomAssetsContainer();
        presenter.roomAssets.setFurnitures(new HashSet<>(Arrays.asList("3", "1000001", "2000005")));
        fragment.onNext();
        until(() -> last("Confirm") != null);
        assertEquals(ArSessionState.STATE_31, fragment.state);
        assertTrue(new File(files, "3/model.obj").exists());
        assertFalse(new File(files, "1000001").exists());
        // The archive went first, then the oldest model folder; the textures stay.
        assertTrue(textures.exists());
        assertFalse(new File(files, "left.zip").exists() || new File(files, "old0").exists());
        assertTrue(new File(files, "old1").exists());
    }

    @Test
    public void listsGrowAndRestartAsTheirRequestsSay() {
        FurnitureAdapter adapter = new FurnitureAdapter(new ArrayList<>(Arrays.asList(new ARModel(), new ARModel())), null);
        int[] inserted = new int[2];
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                inserted[0] = positionStart;
                inserted[1] = itemCount;
            }
        });
        adapter.addModels(new ArrayList<>(Arrays.asList(new ARModel(), new ARModel(), new ARModel())));
        assertEquals(2, inserted[0]);
        assertEquals(3, inserted[1]);

        // Similar models: a new tag replaces the list with its own first page.
        openRoom();
        placeModel(3);
        UnityFragment.OnFurnitureSelected("{\"furnitureID\":\"4\",\"selectedTexture\":\"\"}");
        openDetails();
        tap(buttons.rvSimilar);
        PD3DSimilarFragment similar = panel(PD3DSimilarFragment.class);
        until(() -> similar.adapter.getItemCount() == 3);
        similar.presenter.filterByTag("Sofa");
        until(() -> similar.adapter.getItemCount() == 1);
        assertEquals("Lune sofa", similar.adapter.models.get(0).getName());
    }
}
