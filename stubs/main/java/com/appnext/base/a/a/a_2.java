// Stand-in for one of AppNext's inner set-up calls (com.appnext.base.a.a.a, no public name); it has
// nothing to set up here.
package com.appnext.base.a.a;

import android.content.Context;

public final class a_2 {
    public static void g(Context context) {
    }
}
