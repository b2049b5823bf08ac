/*
 * Base for screens that receive a ViewModelProvider.Factory by injection and keep the support
 * FragmentManager captured in onCreate. It also shares helpers for swapping fragments and for
 * showing a Bluetooth-off notice. The fragment helpers read the stored manager, so they work only
 * after onCreate has run.
 */
package com.melnoria.connect.ui.shared;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProvider;

import com.melnoria.connect.R;

import javax.inject.Inject;

import dagger.android.support.DaggerAppCompatActivity;
import kotlin.jvm.internal.Intrinsics;
import org.aviran.cookiebar2.CookieBar;
import org.aviran.cookiebar2.OnActionClickListener;

public abstract class BaseActivity extends DaggerAppCompatActivity {
  public static final Companion Companion = new Companion();
  @Inject public ViewModelProvider.Factory viewModelFactory;
  protected FragmentManager fragmentManager;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    FragmentManager supportFragmentManager = getSupportFragmentManager();
    fragmentManager = supportFragmentManager;
  }

  /**
   * Before onCreate the field is null, and this throws Kotlin's
   * UninitializedPropertyAccessException naming the property instead of returning null.
   */
  protected final FragmentManager getScreenFragmentManager() {
    FragmentManager manager = this.fragmentManager;
    if (manager == null) {
      Intrinsics.throwUninitializedPropertyAccessException("fragmentManager");
    }

    return manager;
  }

  public final ViewModelProvider.Factory getViewModelFactory() {
    return this.viewModelFactory;
  }

  /**
   * With isOn true, any CookieBar shown for this activity is dismissed; with isOn false, a bar
   * with the message and a button that opens the system Bluetooth settings is shown.
   */
  protected final void showBluetoothMessage(boolean isOn, String message) {
    if (isOn) {
      CookieBar.dismiss(this);
    } else {
      CookieBar.Builder alert = CookieBar.build(this);
      alert.setMessage(message);
      // 80 is Gravity.BOTTOM, and the 54000000 ms duration below is 15 hours, so the bar stays at
      // the bottom until a later call with isOn true dismisses it or that time runs out.
      alert.setLayoutGravity(80);
      alert.setBackgroundColor(R.color.colorPrimary);
      alert.setDuration(54000000L);
      alert.setAction(
          this.getString(R.string.open_settings_label),
          new OnActionClickListener() {
            @Override
            public final void onClick() {
              Intent settingsIntent = new Intent("android.settings.BLUETOOTH_SETTINGS");
              startActivity(settingsIntent);
            }
          });
      alert.setIcon(R.drawable.ic_info_white_36dp);
      alert.show();
    }
  }

  protected final void replaceFragment(
      Fragment fragment,
      int container,
      String tag,
      boolean addToBackStack,
      boolean withAnimation) {
    FragmentManager manager = this.fragmentManager;
    if (manager == null) {
      Intrinsics.throwUninitializedPropertyAccessException("fragmentManager");
    }

    FragmentTransaction transaction = manager.beginTransaction();
    if (withAnimation) {
      // 4099 is FragmentTransaction.TRANSIT_FRAGMENT_FADE.
      transaction.setTransition(4099);
    }

    if (addToBackStack) {
      // The back stack entry takes the same tag as the fragment, so popping it reverses this
      // replace and brings back the previous fragment in the container.
      transaction.addToBackStack(tag);
    }

    transaction.replace(container, fragment, tag);
    // commit() runs the transaction later on the main thread and throws IllegalStateException if
    // the activity state is already saved.
    transaction.commit();
  }

  public static final class Companion {
    private Companion() {}

    /**
     * Returns true without checking below API 23 or when context is null, and an empty array also
     * gives true; 0 is PackageManager.PERMISSION_GRANTED, so one permission that is not granted
     * makes it false.
     */
    public static boolean hasPermissions(Context context, String[] permissions) {
      if (Build.VERSION.SDK_INT >= 23 && context != null) {
        for (String permission : permissions) {
          if (ContextCompat.checkSelfPermission(context, permission) != 0) {
            return false;
          }
        }
      }

      return true;
    }
  }
}
