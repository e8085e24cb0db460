package com.quatazo.like.video;

import android.util.SparseIntArray;

import b.l.d_2;

import java.util.ArrayList;
import java.util.List;

public class DataBinderMapperImpl extends d_2 {

    private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(0);

    @Override
    public List<d_2> a() {
        // The only mapper returned is the base-adapters one; this class's own layout lookup is
        // empty.
        List<d_2> result = new ArrayList<d_2>(1);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        return result;
    }

}
