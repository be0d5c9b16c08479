/*
 * Turns layout resource ids and view tags into generated binding objects for seventeen layouts in
 * this app. A caller passes a layout id and an inflated root view; getDataBinder maps the id to a
 * small internal number, checks that the view's tag names the same layout, and builds the matching
 * binding class. getLayoutId goes the other way, from a tag string back to a layout id, and
 * convertBrIdToString names binding ids. collectDependencies hands back the library mapper so that
 * layouts this class does not know can still be bound.
 */
package com.ralvomex.neotel;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.ralvomex.neotel.databinding.ActBleBindingImpl;
import com.ralvomex.neotel.databinding.ActCreatesBindingImpl;
import com.ralvomex.neotel.databinding.ActGyroModeBindingImpl;
import com.ralvomex.neotel.databinding.ActHandleModeBindingImpl;
import com.ralvomex.neotel.databinding.ActMainBindingImpl;
import com.ralvomex.neotel.databinding.ActManualBindingImpl;
import com.ralvomex.neotel.databinding.ActMusicBindingImpl;
import com.ralvomex.neotel.databinding.ActPersonalBindingImpl;
import com.ralvomex.neotel.databinding.ActProgramBindingImpl;
import com.ralvomex.neotel.databinding.ActProjectsBindingImpl;
import com.ralvomex.neotel.databinding.ActRouteModeBindingImpl;
import com.ralvomex.neotel.databinding.ActSearchBindingImpl;
import com.ralvomex.neotel.databinding.ActSettingsBindingImpl;
import com.ralvomex.neotel.databinding.ActSpikeBindingImpl;
import com.ralvomex.neotel.databinding.ActWelcomeBindingImpl;
import com.ralvomex.neotel.databinding.MainPaperItemBindingImpl;
import com.ralvomex.neotel.databinding.ToolbarBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * All lookup tables here are static and filled once, so every instance of the mapper gives the
 * same answers.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Internal numbers run from 1 to 17 with no gaps, so zero is free to mean that a layout id is
   * not one of these.
   */
  private static final int LAYOUT_ACTBLE = 1;

  private static final int LAYOUT_ACTCREATES = 2;

  private static final int LAYOUT_ACTGYROMODE = 3;

  private static final int LAYOUT_ACTHANDLEMODE = 4;

  private static final int LAYOUT_ACTMAIN = 5;

  private static final int LAYOUT_ACTMANUAL = 6;

  private static final int LAYOUT_ACTMUSIC = 7;

  private static final int LAYOUT_ACTPERSONAL = 8;

  private static final int LAYOUT_ACTPROGRAM = 9;

  private static final int LAYOUT_ACTPROJECTS = 10;

  private static final int LAYOUT_ACTROUTEMODE = 11;

  private static final int LAYOUT_ACTSEARCH = 12;

  private static final int LAYOUT_ACTSETTINGS = 13;

  private static final int LAYOUT_ACTSPIKE = 14;

  private static final int LAYOUT_ACTWELCOME = 15;

  private static final int LAYOUT_MAINPAPERITEM = 16;

  private static final int LAYOUT_TOOLBAR = 17;

  /**
   * Sized for the seventeen entries put in below; the values are the LAYOUT_ constants, which are
   * the keys of the switch in getDataBinder.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(17);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.act_ble, LAYOUT_ACTBLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.act_creates, LAYOUT_ACTCREATES);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.act_gyro_mode, LAYOUT_ACTGYROMODE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.act_handle_mode, LAYOUT_ACTHANDLEMODE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.act_main, LAYOUT_ACTMAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.act_manual, LAYOUT_ACTMANUAL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.act_music, LAYOUT_ACTMUSIC);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.act_personal, LAYOUT_ACTPERSONAL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.act_program, LAYOUT_ACTPROGRAM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.act_projects, LAYOUT_ACTPROJECTS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.act_route_mode, LAYOUT_ACTROUTEMODE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.act_search, LAYOUT_ACTSEARCH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.act_settings, LAYOUT_ACTSETTINGS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.act_spike, LAYOUT_ACTSPIKE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.act_welcome, LAYOUT_ACTWELCOME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.main_paper_item, LAYOUT_MAINPAPERITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.toolbar, LAYOUT_TOOLBAR);
  }

  /**
   * Returns null when the layout id is not in the table, and throws when the id is known but the
   * view has no tag or the tag names a different layout.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // SparseIntArray.get returns 0 for a missing key, which the check below treats as an unknown
    // layout.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // For example, passing R.layout.act_main gives 5, which selects the LAYOUT_ACTMAIN case; an id
    // outside the table gives 0 and falls through to the final return of null.
    if(localizedLayoutId > 0) {
      // The tag is read before the switch so that a missing tag fails the same way for every
      // layout.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_ACTBLE: {
          // Calling equals on the literal keeps the comparison working for a tag of any type, such
          // as a tag that is not a String.
          if ("layout/act_ble_0".equals(tag)) {
            return new ActBleBindingImpl(component, view);
          }
          // A tag that exists but does not match means the view was inflated from some other
          // layout, so the method throws instead of building a binding for the wrong view tree.
          throw new IllegalArgumentException("The tag for act_ble is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTCREATES: {
          if ("layout/act_creates_0".equals(tag)) {
            return new ActCreatesBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for act_creates is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTGYROMODE: {
          if ("layout/act_gyro_mode_0".equals(tag)) {
            return new ActGyroModeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for act_gyro_mode is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTHANDLEMODE: {
          if ("layout/act_handle_mode_0".equals(tag)) {
            return new ActHandleModeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for act_handle_mode is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTMAIN: {
          if ("layout/act_main_0".equals(tag)) {
            return new ActMainBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for act_main is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTMANUAL: {
          if ("layout/act_manual_0".equals(tag)) {
            return new ActManualBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for act_manual is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTMUSIC: {
          if ("layout/act_music_0".equals(tag)) {
            return new ActMusicBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for act_music is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTPERSONAL: {
          if ("layout/act_personal_0".equals(tag)) {
            return new ActPersonalBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for act_personal is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTPROGRAM: {
          if ("layout/act_program_0".equals(tag)) {
            return new ActProgramBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for act_program is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTPROJECTS: {
          if ("layout/act_projects_0".equals(tag)) {
            return new ActProjectsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for act_projects is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTROUTEMODE: {
          if ("layout/act_route_mode_0".equals(tag)) {
            return new ActRouteModeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for act_route_mode is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTSEARCH: {
          if ("layout/act_search_0".equals(tag)) {
            return new ActSearchBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for act_search is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTSETTINGS: {
          if ("layout/act_settings_0".equals(tag)) {
            return new ActSettingsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for act_settings is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTSPIKE: {
          if ("layout/act_spike_0".equals(tag)) {
            return new ActSpikeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for act_spike is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTWELCOME: {
          if ("layout/act_welcome_0".equals(tag)) {
            return new ActWelcomeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for act_welcome is invalid. Received: " + tag);
        }
        case  LAYOUT_MAINPAPERITEM: {
          if ("layout/main_paper_item_0".equals(tag)) {
            return new MainPaperItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for main_paper_item is invalid. Received: " + tag);
        }
        case  LAYOUT_TOOLBAR: {
          if ("layout/toolbar_0".equals(tag)) {
            return new ToolbarBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for toolbar is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when the layout id was not found, because every case in the switch either
    // returns or throws.
    return null;
  }

  /**
   * Gives null for a null or empty array, and also for a layout id that is not in the table.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is checked, and for a known layout id it must be present or a
      // RuntimeException is thrown.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
      }
    }
    return null;
  }

  /**
   * Returns 0 for a null tag and for any tag not in the table; for example, "layout/toolbar_0"
   * gives R.layout.toolbar.
   */
  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // Checking for null before returning avoids unboxing a null Integer when the tag is unknown.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Returns null for any id other than 0, since SparseArray.get gives null when the key is absent.
   */
  @Override
  public String convertBrIdToString(int localId) {
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Gives a new list on each call, holding one new instance of the library mapper from the base
   * adapters package.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    // Layouts that are not in the tables above can still be handled through this mapper.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * As a nested class, it is initialised only when sKeys is first read, so the string table is not
   * built until convertBrIdToString is called.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(1);

    static {
      sKeys.put(0, "_all");
    }
  }

  /**
   * Built on first use, when getLayoutId first reads it, and holds the same seventeen layouts as
   * INTERNAL_LAYOUT_ID_LOOKUP, keyed by tag string.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(17);

    static {
      // Each key must match, character for character, the literal that getDataBinder compares the
      // tag against, so getLayoutId and getDataBinder agree on which tag goes with which layout.
      sKeys.put("layout/act_ble_0", R.layout.act_ble);
      sKeys.put("layout/act_creates_0", R.layout.act_creates);
      sKeys.put("layout/act_gyro_mode_0", R.layout.act_gyro_mode);
      sKeys.put("layout/act_handle_mode_0", R.layout.act_handle_mode);
      sKeys.put("layout/act_main_0", R.layout.act_main);
      sKeys.put("layout/act_manual_0", R.layout.act_manual);
      sKeys.put("layout/act_music_0", R.layout.act_music);
      sKeys.put("layout/act_personal_0", R.layout.act_personal);
      sKeys.put("layout/act_program_0", R.layout.act_program);
      sKeys.put("layout/act_projects_0", R.layout.act_projects);
      sKeys.put("layout/act_route_mode_0", R.layout.act_route_mode);
      sKeys.put("layout/act_search_0", R.layout.act_search);
      sKeys.put("layout/act_settings_0", R.layout.act_settings);
      sKeys.put("layout/act_spike_0", R.layout.act_spike);
      sKeys.put("layout/act_welcome_0", R.layout.act_welcome);
      sKeys.put("layout/main_paper_item_0", R.layout.main_paper_item);
      sKeys.put("layout/toolbar_0", R.layout.toolbar);
    }
  }
}
