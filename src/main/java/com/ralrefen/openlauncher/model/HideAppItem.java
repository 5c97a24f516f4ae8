/*
 * Tracks an item's visibility as a default state and a current state, which starts equal to the
 * default. The state can be built from an enum value or from its ordinal.
 */
package com.ralrefen.openlauncher.model;

import app.home.AppShortcutResolver.VisibilityMode;

public class HideAppItem {
  private VisibilityMode defaultState;
  private VisibilityMode currentState;
  private Item item;

  public HideAppItem(Item item, VisibilityMode defaultState) {
    this.item = item;
    this.defaultState = defaultState;
    this.currentState = this.defaultState;
  }

  /**
   * Gone becomes Visible, and every other default state is restored as is.
   */
  public void changeToVisible() {
    if (this.defaultState == VisibilityMode.Gone) {
      this.currentState = VisibilityMode.Visible;
    } else {
      this.currentState = this.defaultState;
    }
  }

  public VisibilityMode getCurrentState() {
    return currentState;
  }

  public void setCurrentState(VisibilityMode currentState) {
    this.currentState = currentState;
  }

  public VisibilityMode getDefaultState() {
    return defaultState;
  }

  public Item getItem() {
    return item;
  }

  /**
   * The int is an ordinal of VisibilityMode, so the enum's constant order must stay fixed. A value
   * outside 0 to values().length-1 throws ArrayIndexOutOfBoundsException.
   */
  public HideAppItem(Item item, int visibilityMode) {
    this.item = item;
    this.defaultState = VisibilityMode.values()[visibilityMode];
    this.currentState = VisibilityMode.values()[visibilityMode];
  }
}
