/*
 * Empty ViewModel for the FAQ screen; it holds no state.
 */
package com.melnoria.connect.ui.faq;

import androidx.lifecycle.ViewModel;

public final class FaqViewModel extends ViewModel {
}
