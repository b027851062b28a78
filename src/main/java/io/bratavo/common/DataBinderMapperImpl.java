/*
 * Maps layout resource ids and view tags to binding classes for the one layout it knows,
 * voi_toast. getLayoutId turns a root view tag into a layout id through InnerLayoutIdLookup.
 * getDataBinder turns that id, through layoutIdMap, into a VoiToastBinding after checking the view
 * tag again. Unknown layouts yield 0 or null, and collectDependencies adds the base adapters
 * mapper to be consulted as well.
 */
package io.bratavo.common;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import android.util.SparseIntArray;
import android.view.View;

import io.bratavo.common.databinding.VoiToastBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local index starts at 1 because SparseIntArray.get returns 0 for absent keys, so 0 must mean
   * not found.
   */
  private static final int LAYOUT_VOITOAST = 1;

  public static final SparseIntArray layoutIdMap = new SparseIntArray(1);

  static {
    layoutIdMap.put(R.layout.voi_toast, LAYOUT_VOITOAST);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
    // A layout id missing from the map gives 0, so the method skips to the null result.
    int localizedLayoutId = layoutIdMap.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_VOITOAST: {
          // The tag must match exactly; a view tagged for another layout but passed this id throws
          // instead of returning null.
          if ("layout/voi_toast_0".equals(tag)) {
            return new VoiToastBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for voi_toast is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views,
      int layoutId) {
    // An empty array returns null before any map lookup.
    if(views.length == 0) {
      return null;
    }
    int localizedLayoutId = layoutIdMap.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    // Even a known layout with a tagged first view reaches this line, so this overload returns
    // null for every input.
    return null;
  }

  /**
   * This module's layouts bind no variables: only the library's "_all" (0) has a name.
   */
  @Override
  public String convertBrIdToString(int localId) {
    return localId == 0 ? "_all" : null;
  }

  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // An unknown tag gets null from the map and then 0, the same result as a null tag.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Reverse lookup from tag string to layout resource id, filled once in a static block.
   */
  public static final class InnerLayoutIdLookup {
    public static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(1);

    static {
      sKeys.put("layout/voi_toast_0", R.layout.voi_toast);
    }
  }
}
