/*
 * Empty ViewModel for the contact screen; it holds no state and has no methods.
 */
package com.melnoria.connect.ui.contact;

import androidx.lifecycle.ViewModel;

public final class ContactViewModel extends ViewModel {
}
