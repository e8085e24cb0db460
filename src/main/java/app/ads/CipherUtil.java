package app.ads;

import android.content.Context;

/**
 * Stand-in for the app's own string decryption, whose values stay hidden here: it returns the
 * value it is given, unchanged.
 */
public final class CipherUtil {
    public static String decrypt(Context context, String value) {
        return value;
    }
}
