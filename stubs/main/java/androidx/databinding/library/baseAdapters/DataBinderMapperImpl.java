// Stand-in for the data binding adapters' mapper (androidx.databinding:databinding-adapters).
package androidx.databinding.library.baseAdapters;

import androidx.databinding.DataBinderMapper;

public class DataBinderMapperImpl extends DataBinderMapper {
}
