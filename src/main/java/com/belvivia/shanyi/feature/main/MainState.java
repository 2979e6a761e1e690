/*
 * Holds the main screen's state: tab and subTab, written by deep links and read by RouteHandler;
 * index and path, which build the download helper's game; and lastBackTime, used for the
 * double-back exit.
 */
package com.belvivia.shanyi.feature.main;

import com.belvivia.arch.core.Model;

public class MainState extends Model {

  private String tab;
  /**
   * Defaults to "0". handleDeepLink overwrites it with the type query parameter, which can be
   * null.
   */
  private String subTab = "0";

  private int index;
  private String path;

  /**
   * Stays 0 until the first back press, and 0 counts as no earlier press.
   */
  private long lastBackTime;

  public int getIndex() {
    return index;
  }

  public long getLastBackTime() {
    return lastBackTime;
  }

  public String getPath() {
    return path;
  }

  public String getTab() {
    return tab;
  }

  public String getSubTab() {
    return subTab;
  }

  public void setIndex(int index) {
    this.index = index;
  }

  public void setLastBackTime(long lastBackTime) {
    this.lastBackTime = lastBackTime;
  }

  public void setPath(String path) {
    this.path = path;
  }

  public void setTab(String tab) {
    this.tab = tab;
  }

  public void setSubTab(String subTab) {
    this.subTab = subTab;
  }
}
