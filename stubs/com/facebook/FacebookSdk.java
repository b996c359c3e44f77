// Stand-in for the Facebook SDK's FacebookSdk (a sign-in service, not rebuilt): the range of request
// codes that the SDK's activities use (0xface and the 99 above it).
package com.facebook;

public final class FacebookSdk {

    static final int CALLBACK_OFFSET = 0xface;

    private FacebookSdk() {
    }

    public static int getCallbackRequestCodeOffset() {
        return CALLBACK_OFFSET;
    }

    public static boolean isFacebookRequestCode(int requestCode) {
        return requestCode >= CALLBACK_OFFSET && requestCode < CALLBACK_OFFSET + 100;
    }
}
