/*
 * An empty ViewModel that adds no fields or behaviour to its base class.
 */
package com.melnoria.connect.ui.about;

import androidx.lifecycle.ViewModel;

public final class AboutViewModel extends ViewModel {
}
