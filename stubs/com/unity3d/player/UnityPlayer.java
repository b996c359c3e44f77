// Stand-in for the Unity player (the engine is no library any registry serves): a plain FrameLayout that
// runs no engine; an opaque slate fill stands where the camera's picture would be. It records each
// UnitySendMessage it is sent in sentMessages, which tests can read; the lifecycle calls do nothing.
package com.unity3d.player;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class UnityPlayer extends FrameLayout {

    /** One UnitySendMessage call. */
    public static final class SentMessage {

        public final String gameObject;
        public final String methodName;
        public final String message;

        SentMessage(String gameObject, String methodName, String message) {
            this.gameObject = gameObject;
            this.methodName = methodName;
            this.message = message;
        }

        @Override
        public String toString() {
            return gameObject + "." + methodName + "(" + message + ")";
        }
    }

    /** Every message sent, oldest first. */
    public static final List<SentMessage> sentMessages = Collections.synchronizedList(new ArrayList<SentMessage>());

    public UnityPlayer(Context context) {
        super(context);
        setBackgroundColor(0xFF5F6B70);
        setFocusable(true);
        setFocusableInTouchMode(true);
    }

    public static void UnitySendMessage(String gameObject, String methodName, String message) {
        sentMessages.add(new SentMessage(gameObject, methodName, message));
    }

    public View getView() {
        return this;
    }

    /** When set, the player fails to start with it (an engine that can't start, for tests). */
    public static RuntimeException startFailure;

    public void windowFocusChanged(boolean hasFocus) {
        if (startFailure != null) {
            throw startFailure;
        }
    }

    public void pause() {
    }

    public void resume() {
    }

    public void quit() {
    }
}
