/*
 * Binds MainActivity's views into the activity's fields and wires their click listeners, then
 * undoes both in unbind. The constructor finds each view by id under a root view, casts it to the
 * declared field type, and keeps every view that gets a listener in a private field so unbind can
 * detach it later. The four bottom tabs send taps to onTabClick and the three edit-bar views send
 * taps to onEditClick, so each of those methods must tell its callers apart by view id. Binding
 * must run after the layout is set, and unbind may run only once.
 */
package com.cyredex.smart.module.main;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.drawerlayout.widget.DrawerLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.navigation.NavigationView;
import com.cyredex.smart.R;

public class MainActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; null means the bindings were cleared, and unbind
   * checks this.
   */
  private MainActivity target;

  /**
   * Views with listeners are kept here, apart from the activity's fields, because unbind nulls
   * those fields before it removes the listeners.
   */
  private View mainTabView;

  private View courseTabView;

  private View chatTabView;

  private View mineTabView;

  private View viewDelete;

  private View viewPlayPhone;

  private View viewPlayRobot;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    // Uses the window's decor view as the search root, so an id anywhere in the activity's window
    // is found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws IllegalStateException, quoting this description, when the id is
    // missing from the layout, so a renamed layout id fails here at bind time and not later.
    view = Utils.findRequiredView(source, R.id.ll_main, "field 'llMain' and method 'onTabClick'");
    target.llMain = Utils.castView(view, R.id.ll_main, "field 'llMain'", LinearLayout.class);
    mainTabView = view;
    // The listener forwards through doClick and passes the tapped view unchanged, so onTabClick
    // can branch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTabClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_course, "field 'llCourse' and method 'onTabClick'");
    target.llCourse = Utils.castView(view, R.id.ll_course, "field 'llCourse'", LinearLayout.class);
    courseTabView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTabClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_chat, "field 'llChat' and method 'onTabClick'");
    target.llChat = Utils.castView(view, R.id.ll_chat, "field 'llChat'", LinearLayout.class);
    chatTabView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTabClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_mine, "field 'llMine' and method 'onTabClick'");
    target.llMine = Utils.castView(view, R.id.ll_mine, "field 'llMine'", LinearLayout.class);
    mineTabView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTabClick(p0);
      }
    });
    // These views get no listener, so only the activity's fields hold them and no private copy is
    // needed.
    target.navigationView = Utils.findRequiredViewAsType(source, R.id.navigation_view, "field 'navigationView'", NavigationView.class);
    target.drawerMain = Utils.findRequiredViewAsType(source, R.id.drawer_main, "field 'drawerMain'", DrawerLayout.class);
    target.llBottomFavEdit = Utils.findRequiredViewAsType(source, R.id.ll_bottom_fav_edit, "field 'llBottomFavEdit'", LinearLayout.class);
    target.llBottomTab = Utils.findRequiredViewAsType(source, R.id.activity_main_layout_tab, "field 'llBottomTab'", LinearLayout.class);
    target.imgUnRead = Utils.findRequiredViewAsType(source, R.id.iv_new_msg_not_read, "field 'imgUnRead'", ImageView.class);
    // The edit-bar views have no field on the activity; only the listener is bound, and the view
    // is kept here so unbind can remove it.
    view = Utils.findRequiredView(source, R.id.view_delete, "method 'onEditClick'");
    viewDelete = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onEditClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.view_play_phone, "method 'onEditClick'");
    viewPlayPhone = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onEditClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.view_play_robot, "method 'onEditClick'");
    viewPlayRobot = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onEditClick(p0);
      }
    });
  }

  /**
   * Nulls target first, so a second call throws; then clears the activity's fields and detaches
   * every listener. Any override must call super.
   */
  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llMain = null;
    target.llCourse = null;
    target.llChat = null;
    target.llMine = null;
    target.navigationView = null;
    target.drawerMain = null;
    target.llBottomFavEdit = null;
    target.llBottomTab = null;
    target.imgUnRead = null;

    // Listeners are removed through the saved views because the activity's fields were nulled just
    // above.
    mainTabView.setOnClickListener(null);
    mainTabView = null;
    courseTabView.setOnClickListener(null);
    courseTabView = null;
    chatTabView.setOnClickListener(null);
    chatTabView = null;
    mineTabView.setOnClickListener(null);
    mineTabView = null;
    viewDelete.setOnClickListener(null);
    viewDelete = null;
    viewPlayPhone.setOnClickListener(null);
    viewPlayPhone = null;
    viewPlayRobot.setOnClickListener(null);
    viewPlayRobot = null;
  }
}
