// Stand-in for one of AppNext's inner set-up calls (com.appnext.base.b.d, no public name); it has
// nothing to set up here.
package com.appnext.base.b;

import android.content.Context;

public final class d_2 {
    public static void init(Context context) {
    }
}
