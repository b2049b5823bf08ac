/*
 * Routes the app at start-up. onCreate obtains LauncherViewModel through the injected factory and
 * observes its Screen value. It opens MainActivity for MAIN and AppAccessActivity for APP_ACCESS,
 * and ends the process for CLOSE_APP. AppAccessActivity is started for a result with request code
 * 1, and onActivityResult maps its answer back onto the same main-or-exit paths.
 */
package com.melnoria.connect.ui.launcher;

import android.content.Intent;
import android.os.Bundle;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;

import com.melnoria.connect.ui.appAccess.AppAccessActivity;
import com.melnoria.connect.ui.shared.MainActivity;
import com.melnoria.connect.ui.shared.Screen;

import dagger.android.support.DaggerAppCompatActivity;
import kotlin.jvm.internal.Intrinsics;

/**
 * Launcher activity for application.
 */
public final class LauncherActivity extends DaggerAppCompatActivity {

    /**
     * The field is public so LauncherActivity_MembersInjector can assign it.
     * DaggerAppCompatActivity injects during super.onCreate, so if it is still null after that
     * call, onCreate throws.
     */
    public ViewModelProvider.Factory viewModelFactory;

    private LauncherViewModel viewModel;

    private final void navigateToAppAccess() {
        Intent intent = new Intent(getApplicationContext(), AppAccessActivity.class);

        // Request code 1 must match the check in onActivityResult, or the access result is
        // ignored.
        startActivityForResult(intent, 1);
    }

    private final void navigateToMain() {
        Intent intent = new Intent(getApplicationContext(), MainActivity.class);

        // The finish() call below removes the launcher, so Back from MainActivity does not return
        // to it.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        finish();
    }

    private final void exitApp() {
        // finishAffinity closes the activities of this task that share its affinity;
        // System.exit(0) then ends the process.
        finishAffinity();
        System.exit(0);
    }

    /**
     * These static bridges let the anonymous observer reach the private navigation methods.
     */
    public static final void handleCloseApp(LauncherActivity activity) {
        activity.exitApp();
    }

    public static final void handleMain(LauncherActivity activity) {
        activity.navigateToMain();
    }

    public static final void handleAppAccess(LauncherActivity activity) {
        activity.navigateToAppAccess();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result code of -1 is Activity.RESULT_OK and leads to the main screen; 0 is
        // RESULT_CANCELED and exits the app. Any other result code leaves the launcher showing.
        if(requestCode == 1) {
            switch(resultCode) {
                case -1:
                    navigateToMain();
                    break;
                case 0:
                    exitApp();
            }
        }

    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ViewModelProvider.Factory factory = this.viewModelFactory;
        if(factory !=null) {
            // ViewModelProviders keeps the model across configuration changes, so the screen
            // choice made in its constructor happens once, not on every recreation.
            ViewModel provided = ViewModelProviders.of(this, (ViewModelProvider.Factory)factory).get(LauncherViewModel.class);
            Intrinsics.checkNotNullExpressionValue(provided, "ViewModelProviders.of(th…ider).get(VM::class.java)");
            this.viewModel = (LauncherViewModel)provided;
            LauncherViewModel model = this.viewModel;
            if(model !=null) {
                model.getState().observe(this, new Observer<Screen>() {
                    public final void onChanged(Screen it) {
                        if(it!=null) {
                            // Null values are ignored, and any Screen constant besides these three
                            // falls to default without navigating.
                            switch(it) {
                                case CLOSE_APP:
                                    LauncherActivity.handleCloseApp(LauncherActivity.this);
                                    break;
                                case MAIN:
                                    LauncherActivity.handleMain(LauncherActivity.this);
                                    break;
                                case APP_ACCESS:
                                    LauncherActivity.handleAppAccess(LauncherActivity.this);
                                    break;
                                default:
                                    break;
                            }
                        }

                    }
                });
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            }

        } else {
            Intrinsics.throwUninitializedPropertyAccessException("viewModelFactory");
        }
    }

}
