/*
 * A generic interface that yields a value of type T, together with an UploadResult from getSource.
 */
package com.dravalix.scs.scstracksdk;

public interface ValueSource<T> {
  T getValue();

  UploadResult getSource();
}
