package com.melnoria.connect.ui.contact;

/**
 * Typed to ContactFragment; the nested Builder must name the same type.
 */
public interface ContactSubcomponent extends e.a.b_2<ContactFragment> {

   public interface Builder extends e.a.b_2.b_3<ContactFragment> {
   }
}
