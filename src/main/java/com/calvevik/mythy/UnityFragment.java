/*
 * Hosts a Unity player view inside a fragment and passes the fragment's pause, resume and destroy
 * calls on to that player. It also offers static hooks that turn player notifications into
 * EventBus events. onCreateView must run first, because it creates the player that the lifecycle
 * overrides use. If giving the player focus fails, it clears the player field so later calls skip
 * the player. Outgoing messages go through sendUnityMessage; incoming notifications become an
 * event name plus a string payload.
 */
package com.calvevik.mythy;

import ext.common.lang.text.StringFormatter;
import app.unity.model.AccountResource;
import com.calvevik.artyhome.R;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

import com.unity3d.player.UnityPlayer;

import org.greenrobot.eventbus.EventBus;

public class UnityFragment extends Fragment{

    /**
     * Null before onCreateView runs and after a focus failure, which is why every lifecycle
     * override checks it first.
     */
    public UnityPlayer unityPlayer;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A new player is built from the hosting activity each time the view is created.
        unityPlayer = new UnityPlayer(getActivity());
        View view = inflater.inflate(R.layout.unity_fragment_layout, container, false);
        ((FrameLayout) view.findViewById(R.id.flUnity)).addView(unityPlayer.getView(), -1, -1);
        unityPlayer.requestFocus();
        try{
            // If telling the player it has window focus throws, the player is dropped and the app
            // may relaunch itself through its own launch intent.
            unityPlayer.windowFocusChanged(true);
        }catch(Exception e ){
            e.printStackTrace();
            unityPlayer = null;

            Intent i = getContext().getPackageManager()
                    .getLaunchIntentForPackage( "com.calvevik.artyhome" );

            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getContext());
            // The counter is kept in default shared preferences, so it survives relaunches and its
            // parity alternates. On the first failure it reads 0, restarts and stores 1. The next
            // failure reads 1, does not restart and stores 2. A failure after that reads 2 and
            // restarts again.
            int restartCounter = prefs.getInt("is_app_restarted_counter", 0);
            prefs.edit().putInt("is_app_restarted_counter",restartCounter+1).apply();

            // Relaunch only on every other failure to avoid an endless restart loop
            if(restartCounter % 2 == 0) {
                // The current activity is finished before the launch intent starts, so the
                // relaunch replaces it instead of stacking on top.
                getActivity().finish();
                startActivity(i);
            }
        }

        // The inflated layout is returned even on the failure path, just without a player
        // attached.
        return view;
    }

    /**
     * Logs the call as method(message), then uses the static UnitySendMessage, which targets a
     * game object by name and does not touch the unityPlayer field.
     */
    public void sendUnityMessage(String gameObject, String methodName, String message ){
        Log.d("UnityMessage -->", methodName + "("+ message + ")");
        UnityPlayer.UnitySendMessage(gameObject, methodName, message);
    }

    public void sendCommunicatorMessage(String methodName, String message ) {
        // Fixes the target game object to "Communicator", so callers pass only a method name and a
        // payload.
        sendUnityMessage( "Communicator", methodName, message );
    }
    @Override
    public void onDestroy() {
        // Quits only a player that survived view creation, then lets the fragment finish its own
        // teardown.
        if( unityPlayer!=null){
            unityPlayer.quit();
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pause and resume call super first, then the player if there is one.
        if( unityPlayer != null){
            unityPlayer.pause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if( unityPlayer != null){
            unityPlayer.resume();
        }
    }

    public static void OnUnityReady() {
        // Each static hook posts a named event through EventBus.getDefault(). Hooks without data send "" as the
        // payload.
        StringFormatter.postEvent("on_unity_ready", "", EventBus.getDefault());
    }


    public static void OnFinishedRoom() {
        StringFormatter.postEvent("on_finished_room", "", EventBus.getDefault());
    }

    public static void OnRoomLoadStarted() {
        // Room load start and end map to the generic show_loader and hide_loader event names.
        StringFormatter.postEvent("show_loader", "", EventBus.getDefault());
    }

    public static void OnRoomLoadEnded() {
        StringFormatter.postEvent("hide_loader", "", EventBus.getDefault());
    }

    public static void OnRoomReady() {
        StringFormatter.postEvent("on_room_ready", "", EventBus.getDefault());
    }

    public static void OnWallSelected(String id) {
        StringFormatter.postEvent("on_wall_selected", id, EventBus.getDefault());
    }

    public static void OnChangeState(int state) {
        // Hooks with numeric or boolean data build AccountResource directly with String.valueOf;
        // for example, state 3 becomes "3" and visible true becomes "true".
        EventBus.getDefault().post(new AccountResource("on_change_state", String.valueOf(state)));
    }

    public static void onUndo(int undoSteps) {
        EventBus.getDefault().post(new AccountResource( "on_undo", String.valueOf(undoSteps)));
    }

    public static void OnFurnitureSelected(String id) {
        StringFormatter.postEvent("on_furniture_selected", id, EventBus.getDefault());
    }

    public static void OnDeselected() {
        StringFormatter.postEvent("on_deselected", "", EventBus.getDefault());
    }

    public static void OnCaptureFinished(String filename) {
        StringFormatter.postEvent("on_capture_finished", filename, EventBus.getDefault());
    }

    public static void OnShowColorPopup() {
        StringFormatter.postEvent("on_show_color_popup", "", EventBus.getDefault());
    }

    public static void OnStartPlacing() {
        StringFormatter.postEvent("on_start_placing", "", EventBus.getDefault());
    }

    public static void onArcoreError(String json) {
        StringFormatter.postEvent("on_arcore_error", json, EventBus.getDefault());
    }

    public static void OnPlaneFound(boolean visible) {
        EventBus.getDefault().post(new AccountResource("on_plane_found", String.valueOf(visible)));
    }

    public static void OnPlaneCalculation(int percentage) {
        // The event name on_percentage_change differs from the hook name.
        EventBus.getDefault().post(new AccountResource("on_percentage_change", String.valueOf(percentage)));
    }

    // called to notify that we have effective placed the furniture into the room
    public static void OnFurniturePlaced() {
        StringFormatter.postEvent("on_furniture_placed", "", EventBus.getDefault());
    }

    public static void OnShowNotification(int notificationType) {
        EventBus.getDefault().post(new AccountResource("on_show_notification", String.valueOf(notificationType)));
    }

    public static void OnCantPlaceFurniture() {
        StringFormatter.postEvent("on_cant_place_furniture", "", EventBus.getDefault());
    }

    public static void OnCursorColorChange() {
        StringFormatter.postEvent("on_cursor_color_change", "", EventBus.getDefault());
    }


    public static void OnFirstPointCreated(int pID) {
        EventBus.getDefault().post(new AccountResource("on_first_point_created", String.valueOf(pID)));
    }

    public static void onCantPlaceWall() {
        StringFormatter.postEvent("on_cant_place_wall", "", EventBus.getDefault());
    }

    public static void OnFurnitureErrorLoading(String message) {
        // Posts under on_error_loading_model, which does not match the hook name.
        StringFormatter.postEvent("on_error_loading_model", message, EventBus.getDefault());
    }

    public static void OnRoomFileRecieved(String response) {
        StringFormatter.postEvent("on_room_file_received", response, EventBus.getDefault());
    }

    public static void OnUnityReady2() {
        // A separate event from on_unity_ready, so subscribers can tell the two apart.
        StringFormatter.postEvent("on_unity_ready2", "", EventBus.getDefault());
    }

    public static void OnFloorSelected(String id) {
        StringFormatter.postEvent("on_floor_selected", id, EventBus.getDefault());
    }

    public static void OnFurnitureLoaded() {
        StringFormatter.postEvent("on_furniture_loaded", "", EventBus.getDefault());
    }

    public static void OnAR() {
        StringFormatter.postEvent("on_ar", "", EventBus.getDefault());
    }

    public static void OnRoomImageRecieved(String filename) {
        StringFormatter.postEvent("on_room_image_received", filename, EventBus.getDefault());
    }

    public static void OnRoomAssetsRecieved(String filename) {
        StringFormatter.postEvent("on_room_assets_received", filename, EventBus.getDefault());
    }

    public static void OnStatic() {
        StringFormatter.postEvent("on_static", "", EventBus.getDefault());
    }
}
