/*
 * Dagger factory with one shared stateless instance. Each get still returns a new
 * ContactViewModel.
 */
package com.melnoria.connect.ui.contact;

import dagger.internal.Factory;

public final class ContactViewModelFactory implements Factory<ContactViewModel> {
   private static final ContactViewModelFactory INSTANCE = new ContactViewModelFactory();

   public static ContactViewModelFactory create() {
      return INSTANCE;
   }

   @Override
   public ContactViewModel get() {
      return new ContactViewModel();
   }
}
