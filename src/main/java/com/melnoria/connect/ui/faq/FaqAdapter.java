/*
 * Shows a list of Faq items in a RecyclerView, where tapping a row shows or hides its answer. The
 * expanded state lives in each Faq object, not in the views. The click handler flips that flag and
 * asks for a rebind, and FaqViewHolder.bind turns the flag into the answer's visibility. Because
 * the flag sits on the model, recycled holders show the right state after scrolling.
 */
package com.melnoria.connect.ui.faq;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.melnoria.connect.R;
import com.melnoria.connect.ViewIds;
import com.melnoria.connect.model.Faq;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.List;

public final class FaqAdapter extends RecyclerView.Adapter<FaqAdapter.FaqViewHolder> {
   /**
    * The constructor replaces this empty list with the caller's list itself, not a copy. Later
    * changes to that list need notify calls before the adapter shows them.
    */
   private List<Faq> faqs = new ArrayList<>();

   public FaqAdapter(List<Faq> faqs) {
      super();
      Intrinsics.checkNotNullParameter(faqs, "faqs");
      this.faqs = faqs;
   }

   @Override
   public int getItemCount() {
      return this.faqs.size();
   }

   @Override
   public void onBindViewHolder(final FaqAdapter.FaqViewHolder holder, final int position) {
      Intrinsics.checkNotNullParameter(holder, "holder");
      // bind fills the recycled holder first. The new listener then replaces any listener left on
      // the row from an earlier position.
      final Faq faq = this.faqs.get(holder.getAdapterPosition());
      holder.bind(faq);
      holder.getFaqLayout().setOnClickListener(new View.OnClickListener() {
         @Override
         public final void onClick(View it) {
            boolean expanded = faq.isExpanded();
            // expanded ^ true flips the flag: false becomes true and true becomes false.
            // notifyItemChanged then rebinds that row, so bind applies the new visibility.
            faq.setExpanded(expanded ^ true);
            FaqAdapter.this.notifyItemChanged(position);
         }
      });
   }

   @Override
   public FaqAdapter.FaqViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      Intrinsics.checkNotNullParameter(parent, "parent");
      LayoutInflater inflater = LayoutInflater.from(parent.getContext());
      // attachToRoot is false because RecyclerView adds the item view to the parent itself.
      View v = inflater.inflate(R.layout.faq_item_layout, parent, false);
      Intrinsics.checkNotNullExpressionValue(v, "v");
      // -1 and -2 are the LayoutParams constants MATCH_PARENT for the width and WRAP_CONTENT for
      // the height, so each row fills the list's width and is as tall as its content.
      v.setLayoutParams(new RecyclerView.LayoutParams(-1, -2));
      return new FaqAdapter.FaqViewHolder(v);
   }

   /**
    * Holds the four child views so bind does no lookups per bind.
    */
   public static final class FaqViewHolder extends RecyclerView.ViewHolder {
      private final ConstraintLayout answerLayout;
      private final TextView answerView;
      private final ConstraintLayout faqLayout;
      private final TextView questionView;

      /**
       * Each child is found once here. The not-null checks throw if faq_item_layout lacks any of
       * these ids.
       */
      public FaqViewHolder(View view) {
         super(view);
         Intrinsics.checkNotNullParameter(view, "view");
         ConstraintLayout layout = (ConstraintLayout)view.findViewById(ViewIds.faqAnswerConstraintLayout);
         Intrinsics.checkNotNullExpressionValue(layout, "view.faqAnswerConstraintLayout");
         this.answerLayout = layout;
         layout = (ConstraintLayout)view.findViewById(ViewIds.faqConstraintLayout);
         Intrinsics.checkNotNullExpressionValue(layout, "view.faqConstraintLayout");
         this.faqLayout = layout;
         TextView textView = (TextView)view.findViewById(ViewIds.faqQuestionTextView);
         Intrinsics.checkNotNullExpressionValue(textView, "view.faqQuestionTextView");
         this.questionView = textView;
         textView = (TextView)view.findViewById(ViewIds.faqAnswerTextView);
         Intrinsics.checkNotNullExpressionValue(textView, "view.faqAnswerTextView");
         this.answerView = textView;
      }

      public final void bind(Faq faq) {
         Intrinsics.checkNotNullParameter(faq, "faq");
         boolean expanded = faq.isExpanded();
         byte visibility;
         // A collapsed answer is GONE, so it takes no space.
         if (expanded) {
            visibility = View.VISIBLE;
         } else {
            visibility = View.GONE;
         }

         this.answerLayout.setVisibility(visibility);
         this.questionView.setText(faq.getQuestion());
         this.answerView.setText(faq.getAnswer());
      }

      /**
       * The row that receives the expand/collapse click listener in onBindViewHolder.
       */
      public final ConstraintLayout getFaqLayout() {
         return this.faqLayout;
      }
   }
}
