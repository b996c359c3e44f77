package ext.common.lang.text;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.unity.model.AccountResource;

import org.greenrobot.eventbus.EventBus;

/**
 * Small builders: strings, bundles, inflated views and the named events of the Unity bridge.
 */
public class StringFormatter {

    public static String append(String first, String second) {
        return first + second;
    }

    public static StringBuilder newBuilder(String start) {
        return new StringBuilder(start);
    }

    public static Bundle createBundle(String key, String value) {
        Bundle bundle = new Bundle();
        bundle.putString(key, value);
        return bundle;
    }

    /**
     * Inflates the layout with the context of the given view.
     */
    public static View inflate(View contextView, int layoutId, ViewGroup root, boolean attachToRoot) {
        return LayoutInflater.from(contextView.getContext()).inflate(layoutId, root, attachToRoot);
    }

    /**
     * Posts the action and its value to the bus as one AccountResource.
     */
    public static void postEvent(String action, String value, EventBus bus) {
        bus.post(new AccountResource(action, value));
    }
}
