/*
 * Builds the FAQ activity and checks its RecyclerView of questions. The list must have one row per
 * entry of faq_questions_array, and the first row's question must match the array. Each answer
 * starts hidden, and a tap toggles only that row's answer. Views are found through the ids in
 * ViewIds.
 */
package com.melnoria.connect.ui.faq

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dravalix.scs.scstracksdk.AppTestSupport
import com.melnoria.connect.R
import com.melnoria.connect.ViewIds
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.experimental.LazyApplication

/** The FAQ screen: the questions from the string arrays, each opening its answer (markup dropped) on a tap. */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class FaqActivityTest {
    @After
    fun tearDown() = AppTestSupport.reset()

    @Test
    fun aTappedQuestionShowsItsAnswerAndASecondTapHidesItAgain() {
        AppTestSupport.start()
        val activity = Robolectric.buildActivity(FaqActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(activity.getString(R.string.faqs), activity.supportActionBar!!.title)
        val list = activity.findViewById<RecyclerView>(ViewIds.faqsRecyclerView)
        // findViewHolderForAdapterPosition returns null for a row that is not laid out; the !!
        // fails the test then, so only rows 0 and 1 are used.
        fun row(i: Int) = list.findViewHolderForAdapterPosition(i)!!.itemView
        fun answer(i: Int) = row(i).findViewById<View>(ViewIds.faqAnswerConstraintLayout)
        fun tap(i: Int) {
            // The drain lets whatever the click posted take effect before the visibility is read.
            row(i).performClick()
            shadowOf(Looper.getMainLooper()).idle()
        }

        val questions = activity.resources.getStringArray(R.array.faq_questions_array)
        assertEquals(questions.size, list.adapter!!.itemCount)
        assertEquals(questions[0], row(0).findViewById<TextView>(ViewIds.faqQuestionTextView).text.toString())
        assertEquals(View.GONE, answer(0).visibility)

        tap(0)
        assertEquals(View.VISIBLE, answer(0).visibility)
        // The expected text is the first answer with its markup dropped, so changing that string
        // means changing this line.
        assertEquals("Owners tap Add fridge in the fridge list while the fridge is nearby, then choose it from the fridges found.",
            row(0).findViewById<TextView>(ViewIds.faqAnswerTextView).text.toString())
        // Opening row 0 leaves row 1's answer hidden.
        assertEquals(View.GONE, answer(1).visibility)

        // A second tap on the same row hides its answer again.
        tap(0)
        assertEquals(View.GONE, answer(0).visibility)
    }
}
