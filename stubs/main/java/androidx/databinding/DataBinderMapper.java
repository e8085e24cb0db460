// Stand-in for the data binding runtime's DataBinderMapper (androidx.databinding), which is not
// served here: only what DataBinderMapperImpl calls.
package androidx.databinding;

import java.util.Collections;
import java.util.List;

public abstract class DataBinderMapper {
    public List<DataBinderMapper> collectDependencies() {
        return Collections.emptyList();
    }
}
