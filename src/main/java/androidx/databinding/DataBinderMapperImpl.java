package androidx.databinding;

/**
 * The app's data-binding mapper, as the data-binding runtime (DataBindingUtil) looks it up: the
 * mappers of the modules whose data-binding layouts the running screens inflate.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new com.baijiayun.liveuibase.DataBinderMapperImpl());
    // Joined by package name (the runtime loads <package>.DataBinderMapperImpl, its way for a module
    // that may be absent): the app's own mapper; the room screens' mapper above works without it.
    addMapper("com.ixtavan.live");
  }
}
