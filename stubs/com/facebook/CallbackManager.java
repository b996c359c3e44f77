// Stand-in for the Facebook SDK's CallbackManager (a sign-in service, not rebuilt): the activity hands
// its results here; the manager passes each one to the callback registered for its request code.
package com.facebook;

import android.content.Intent;

import com.facebook.internal.CallbackManagerImpl;

public interface CallbackManager {

    /** @return whether a registered callback took the result */
    boolean onActivityResult(int requestCode, int resultCode, Intent data);

    class Factory {

        public static CallbackManager create() {
            return new CallbackManagerImpl();
        }
    }
}
