/*
 * The two storage directions: retrieving saved data or saving it.
 */
package com.melnoria.connect.ui.shared;

public enum StorageAction {
  RETRIEVE,
  SAVE
}
