/*
 * Dagger factory kept as one static instance; get creates a new FaqViewModel on every call.
 */
package com.melnoria.connect.ui.faq;

import dagger.internal.Factory;

public final class FaqViewModelFactory implements Factory<FaqViewModel> {
   private static final FaqViewModelFactory INSTANCE = new FaqViewModelFactory();

   public static FaqViewModelFactory create() {
      return INSTANCE;
   }

   @Override
   public FaqViewModel get() {
      return new FaqViewModel();
   }
}
