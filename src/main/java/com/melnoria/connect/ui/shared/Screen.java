/*
 * Screens the app can navigate to, including a value for closing it.
 */
package com.melnoria.connect.ui.shared;

/**
 * Our app screens.
 */
public enum Screen {
  CLOSE_APP,
  MAIN,
  APP_ACCESS,
  SET_PIN,
  ENTER_PIN,
  ABOUT,
  SETTINGS,
  FAQ,
  USER_MANAGER,
  VENUES,
  CONTACT,
  MANAGE_ACCOUNT
}
