package com.melnoria.connect.ui.faq;

/**
 * Typed to FaqFragment; the nested Builder must name the same type.
 */
public interface FaqSubcomponent extends e.a.b_2<FaqFragment> {

   public interface Builder extends e.a.b_2.b_3<FaqFragment> {
   }
}
