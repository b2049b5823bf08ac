/*
 * Carries a list of register entries and a device record as public fields, plus a token behind a
 * getter and setter.
 */
package com.dravalix.scs.scstracksdk;

import java.util.List;

public final class TrackData {
  public List<CoolerRegisterData> entities;
  public CoolerData device;
  private String token;

  public final String getToken() {
    return this.token;
  }

  public final void setToken(String v) {
    this.token = v;
  }
}
