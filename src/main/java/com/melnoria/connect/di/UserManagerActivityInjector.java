package com.melnoria.connect.di;

import com.melnoria.connect.ui.userManager.UserManagerActivity;
import dagger.android.AndroidInjector;

/**
 * Pairs UserManagerActivity with AndroidInjector; Builder must use the same type argument.
 */
public interface UserManagerActivityInjector extends AndroidInjector<UserManagerActivity> {
    interface Builder extends AndroidInjector.Factory<UserManagerActivity> {
    }
}
