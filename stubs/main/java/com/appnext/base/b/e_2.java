// Stand-in for AppNext's inner config reader (com.appnext.base.b.e, no public name): reads an
// operation's config from the JSON text an intent carries, {"key":..,"type":..,"timing":..}.
package com.appnext.base.b;

import com.appnext.base.a.b.c_2;

import org.json.JSONException;
import org.json.JSONObject;

public final class e_2 {
    public static void cz() {
    }

    /** The config the text holds, or null when there is none or it cannot be read. */
    public static c_2 av(String configData) {
        if (configData == null) {
            return null;
        }
        try {
            JSONObject json = new JSONObject(configData);
            return new c_2(json.getString("key"), json.optString("type", null), json.optString("timing", null));
        } catch (JSONException e) {
            return null;
        }
    }
}
