package com.melnoria.connect.ui.appAccess;

/**
 * The target type is ResetInstructionFragment; Builder declares no members.
 */
public interface ResetPasswordInstructionsSubcomponent extends e.a.b_2<ResetInstructionFragment> {
    interface Builder extends e.a.b_2.b_3<ResetInstructionFragment> {
    }
}
