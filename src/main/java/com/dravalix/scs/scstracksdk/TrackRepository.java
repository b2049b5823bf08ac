/*
 * Declares coroutine-style access to Outlet records and outlet types. Each method takes a
 * Continuation and returns Object, which by the Kotlin convention is either the result or the
 * suspension marker; the real result type is the Continuation's type parameter.
 */
package com.dravalix.scs.scstracksdk;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import java.util.List;

public abstract class TrackRepository
{
  public abstract Object insertOutlet(Outlet outlet, Continuation<? super Long> continuation);
  
  public abstract Object updateOutlet(Outlet outlet, Continuation<? super Integer> continuation);
  
  public abstract Object getOutletByKey(String key, Continuation<? super Outlet> continuation);
  
  public abstract Object getOutletByName(String name, Continuation<? super Outlet> continuation);
  
  /**
   * typeId is a boxed Integer, so callers may pass null.
   */
  public abstract Object getOutletType(Integer typeId, Continuation<? super OutletType> continuation);
  
  public abstract Object findOutletId(String key, Continuation<? super Long> continuation);
  
  public abstract Object getAllOutlets(Continuation<? super List<Outlet>> continuation);
  
  public abstract Object insertOutlets(List<Outlet> outlets, Continuation<? super Long[]> continuation);
  
  public abstract Object deleteOutlet(Outlet outlet, Continuation<? super Unit> continuation);
}
