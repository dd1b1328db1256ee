/*
 * Builds the FAQ list at runtime from two string arrays, inflating one item per question and
 * wiring each question to its own answer view.
 */
package com.priroto.xploree.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.priroto.xploree.R;

/**
 * FAQ: each question with its answer below it; a tap on a question shows or hides the answer.
 */
public class HelpFragment extends LeakFinderFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_help, container, false);
        LinearLayout list = view.findViewById(R.id.faq_list);
        String[] questions = getResources().getStringArray(R.array.faq_questions);
        String[] answers = getResources().getStringArray(R.array.faq_answers);
        // Question i is paired with answer i. The loop stops at the shorter array, so extra
        // entries in either array are not shown.
        for (int i = 0; i < questions.length && i < answers.length; i++) {
            // The list is passed as parent only for layout params; the item is attached later by
            // addView.
            View item = inflater.inflate(R.layout.item_faq, list, false);
            TextView question = item.findViewById(R.id.faq_question);
            final TextView answer = item.findViewById(R.id.faq_answer);
            question.setText(questions[i]);
            answer.setText(answers[i]);
            question.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Toggles between VISIBLE and GONE. The first state comes from item_faq, and
                    // an INVISIBLE answer becomes VISIBLE on the first tap.
                    answer.setVisibility(answer.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                }
            });
            list.addView(item);
        }
        return view;
    }
}
