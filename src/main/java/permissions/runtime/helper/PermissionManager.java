/*
 * Asks for runtime permissions and keeps each caller's callback until the answer arrives. Each
 * request gets a new request code, which is the key under which its callback waits in a static
 * map. The activity must pass onRequestPermissionsResult through to this class, and that call
 * removes the waiting callback and answers it.
 */
package permissions.runtime.helper;

import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.HashMap;
import java.util.Map;

/**
 * Runtime permissions with a callback: permissions already held answer at once, the others are
 * asked for and answered when the activity forwards onRequestPermissionsResult.
 */
public class PermissionManager {

    public static final Map<Integer, PermissionCallback> pending = new HashMap<>();
    /**
     * Grows by one per request that is actually sent, starting at 100, so two requests waiting at
     * once never share a code.
     */
    public static int nextRequestCode = 100;

    /**
     * Forgets the requests of an earlier screen.
     */
    public static void init(Activity activity) {
        // Callbacks of requests still in flight are dropped too, so their results arrive later
        // with no callback and are ignored.
        pending.clear();
    }

    public static void requestPermissions(Activity activity, String[] permissions, PermissionCallback callback) {
        boolean granted = true;
        for (String permission : permissions) {
            // Every permission is checked, and a single missing one is enough to send the request.
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                granted = false;
            }
        }
        if (granted) {
            callback.onGranted();
            return;
        }
        int requestCode = nextRequestCode++;
        pending.put(requestCode, callback);
        ActivityCompat.requestPermissions(activity, permissions, requestCode);
    }

    public static void onRequestPermissionsResult(int requestCode, int[] grantResults) {
        // Removing the callback means each one is answered at most once, and an unknown code is
        // ignored.
        PermissionCallback callback = pending.remove(requestCode);
        if (callback == null) {
            return;
        }
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                callback.onDenied();
                return;
            }
        }
        // Android gives an empty results array when the request was interrupted, so that case
        // counts as denied.
        if (grantResults.length > 0) {
            callback.onGranted();
        } else {
            callback.onDenied();
        }
    }
}
