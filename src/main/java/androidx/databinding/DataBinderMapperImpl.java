package androidx.databinding;

/**
 * The mapper DataBindingUtil creates: the app's layouts through io.bratavo.voi's mapper, which
 * brings in the mappers of the modules it depends on.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new io.bratavo.voi.DataBinderMapperImpl());
    }
}
