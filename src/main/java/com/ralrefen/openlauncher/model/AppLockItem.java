package com.ralrefen.openlauncher.model;

/**
 * One row of the app-lock list: the app, whether it is locked (status), and the line shown under
 * its label.
 */
public class AppLockItem {
  private App app;
  private boolean status;
  private String msg;

  public AppLockItem(App app, boolean status) {
    this.app = app;
    this.status = status;
    this.msg = app.getPackageName();
  }

  public App getApp() {
    return app;
  }

  public boolean isStatus() {
    return status;
  }

  public void setStatus(boolean status) {
    this.status = status;
  }

  public String getMsg() {
    return msg;
  }
}
