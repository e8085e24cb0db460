// Stand-in for AppNext's inner operation config (com.appnext.base.a.b.c, no public name): the
// operation's key, its type and its timing.
package com.appnext.base.a.b;

public final class c_2 {
    private final String key;
    private final String type;
    private final String timing;

    public c_2(String key, String type, String timing) {
        this.key = key;
        this.type = type;
        this.timing = timing;
    }

    public String getKey() {
        return key;
    }

    public String bf() {
        return type;
    }

    public String bh() {
        return timing;
    }
}
