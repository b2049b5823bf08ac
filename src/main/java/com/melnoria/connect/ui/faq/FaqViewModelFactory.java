package com.melnoria.connect.ui.faq;

public final class FaqViewModelFactory implements e.b.c_2<FaqViewModel> {
   /**
    * One shared instance, since get() needs no dependencies and returns a fresh model.
    */
   private static final FaqViewModelFactory INSTANCE = new FaqViewModelFactory();

   public static FaqViewModelFactory create() {
      return INSTANCE;
   }

   @Override
   public FaqViewModel get() {
      return new FaqViewModel();
   }
}
