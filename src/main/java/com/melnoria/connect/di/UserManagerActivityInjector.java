package com.melnoria.connect.di;

import com.melnoria.connect.ui.userManager.UserManagerActivity;

/**
 * Pairs UserManagerActivity with e.a.b_2; Builder must use the same type argument.
 */
public interface UserManagerActivityInjector extends e.a.b_2<UserManagerActivity> {
    interface Builder extends e.a.b_2.b_3<UserManagerActivity> {
    }
}
