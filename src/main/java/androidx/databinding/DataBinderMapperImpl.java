package androidx.databinding;

/**
 * The mapper that DataBindingUtil loads by this name; it hands the app's layouts to the app's mapper.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {

  DataBinderMapperImpl() {
    // Without this mapper, DataBindingUtil finds none of the app's generated bindings.
    addMapper(new com.kq.bjmfdj.DataBinderMapperImpl());
  }
}
