/*
 * Builds the FAQ screen by pairing two string-array resources by index into Faq items and showing
 * them through a FaqAdapter in a vertical RecyclerView. onCreateView must inflate into
 * containerView before setupFaqList, which looks the list up inside it.
 */
package com.melnoria.connect.ui.faq

import android.os.Bundle
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.melnoria.connect.R
import com.melnoria.connect.ViewIds
import com.melnoria.connect.model.Faq
import com.melnoria.connect.ui.shared.BaseFragment

class FaqFragment : BaseFragment() {

    private var adapter: FaqAdapter? = null

    private fun setupFaqList() {
        val questions = resources.getStringArray(R.array.faq_questions_array).toList()
        val answers = resources.getStringArray(R.array.faq_answers_array).toList()
        // Questions and answers pair by index, so the answers array must be at least as long as
        // the questions array, and any extra answers are ignored. Each answer is parsed as HTML
        // and kept only as plain text, so its markup is dropped.
        val faqs = questions.mapIndexed { index, s ->
            Faq(
                s, Html.fromHtml(answers[index]).toString(), false
            )
        }

        adapter = FaqAdapter(faqs)
        containerView.findViewById<RecyclerView>(ViewIds.faqsRecyclerView).apply {
            // The label is needed because inside apply the bare name adapter would mean the
            // RecyclerView's own property.
            adapter = this@FaqFragment.adapter
        }

        containerView.findViewById<RecyclerView>(ViewIds.faqsRecyclerView).apply {
            // A LinearLayoutManager built this way stacks items vertically.
            layoutManager = LinearLayoutManager(activity)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        containerView = inflater.inflate(R.layout.fragment_faqs, container, false)

        val appCompatActivity = activity as AppCompatActivity
        appCompatActivity.supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            title = getString(R.string.faqs)
        }

        setupFaqList()

        return containerView
    }
}
