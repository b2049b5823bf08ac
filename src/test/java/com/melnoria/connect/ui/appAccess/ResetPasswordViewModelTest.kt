/*
 * Checks ResetPasswordViewModel against the track of a TrackAnswers built from an empty map.
 * requestPasswordReset must show up among the recorded calls. Each tracker status fed to
 * onConfigChanged must end either as resetRequested or as a matching ErrorCode in error, with the
 * other value left null.
 */
package com.melnoria.connect.ui.appAccess

import android.app.Application
import com.melnoria.connect.TrackAnswers
import com.melnoria.connect.model.ErrorCode
import com.dravalix.scs.scstracksdk.ActivationStatus
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The password reset of ResetPasswordFragment: the request, and the tracker's answers as events. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ResetPasswordViewModelTest {
    /**
     * answers.calls records each call made on the track as text, which the first test matches
     * against.
     */
    private val answers = TrackAnswers(emptyMap())

    @Test
    fun theRequestGoesToTheTrackerAndItsSuccessMovesOn() {
        val model = ResetPasswordViewModel(answers.track)
        model.requestPasswordReset("owner@shop.example")
        // The recorded call carries a code as well as the email, and the string must match
        // exactly.
        assertTrue(answers.calls.contains("requestPasswordReset(00485020524, owner@shop.example)"))
        model.onConfigChanged(ActivationStatus.PASSWORD_RESET_REQUEST_SUCCESSFUL)
        assertEquals(true, model.resetRequested.value)
        assertNull(model.error.value)
    }

    @Test
    fun theTrackersRefusalsBecomeErrors() {
        // Both CONNECTION_FAILED and SERVER_COMMUNICATION_ERROR end as the same
        // SERVER_COMMUNICATION_FAILED.
        val cases = mapOf(
            ActivationStatus.PASSWORD_RESET_REQUEST_FAILED to ErrorCode.PASSWORD_RESET_REQUEST_FAILED,
            ActivationStatus.INVALID_EMAIL to ErrorCode.INVALID_EMAIL,
            ActivationStatus.EMAIL_MISSING to ErrorCode.EMAIL_MISSING,
            ActivationStatus.CONNECTION_FAILED to ErrorCode.SERVER_COMMUNICATION_FAILED,
            ActivationStatus.SERVER_COMMUNICATION_ERROR to ErrorCode.SERVER_COMMUNICATION_FAILED)
        for ((status, error) in cases) {
            // A fresh model for each case, so an error set by one status cannot carry over into
            // the next check.
            val model = ResetPasswordViewModel(answers.track)
            model.onConfigChanged(status)
            // status.name as the message names the case that failed.
            assertEquals(status.name, error, model.error.value)
            assertNull(model.resetRequested.value)
        }
        // Other tracker news is not about the reset.
        val model = ResetPasswordViewModel(answers.track)
        // ACTIVATED sets neither value, so error stays null.
        model.onConfigChanged(ActivationStatus.ACTIVATED)
        assertNull(model.error.value)
    }
}
