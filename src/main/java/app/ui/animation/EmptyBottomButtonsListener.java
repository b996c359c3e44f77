/*
 * Implements every callback of the furniture action listener as an empty method, and getHelpState
 * returns 0. It can be passed wherever such a listener is required but no reaction to the buttons
 * is wanted.
 */
package app.ui.animation;

import app.similar.PlacementMode;

import com.calvevik.artyhome.customcontrols.BottomButtonsAddFurniture.FurnitureActionListener;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public class EmptyBottomButtonsListener implements FurnitureActionListener {
    @Override
    public void onAddFurniture(FloatingActionButton v) { }

    @Override
    public void onNext() { }

    @Override
    public void onAddFurnitureRoom() { }

    @Override
    public void onPlace(FloatingActionButton v) { }

    @Override
    public void onJoystickMove(double strength, double degrees) { }

    @Override
    public void onUndo() { }

    @Override
    public void onBackClicked() { }

    @Override
    public void onAddWindowsAndDoors() { }

    @Override
    public void onAdjustWallHeight() { }

    @Override
    public void on3dRoomView() { }

    @Override
    public void onVirtualWalk() { }

    /**
     * Reports help state 0 on every call, so anything that reads the state through this listener
     * sees that value.
     */
    @Override
    public int getHelpState() {
        return 0;
    }

    @Override
    public void onHelpOption(PlacementMode wallOption) { }

    @Override
    public void onTutorials() { }

    @Override
    public void onSaveRoom() { }

    @Override
    public void onRestart() { }

    @Override
    public void onCapture(FloatingActionButton v) { }

}
