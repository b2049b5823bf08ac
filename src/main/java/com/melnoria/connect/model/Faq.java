/*
 * Holds one question-and-answer pair with a mutable expanded flag, and both texts are required
 * non-null at construction. Equality and hashing include the expanded flag, so the same question
 * compares unequal once one copy is expanded.
 */
package com.melnoria.connect.model;

import kotlin.jvm.internal.Intrinsics;

public final class Faq {
    private final String question;
    private final String answer;
    private boolean expanded;

    public Faq(String question, String answer, boolean expanded) {
        Intrinsics.checkNotNullParameter(question, "question");
        Intrinsics.checkNotNullParameter(answer, "answer");
        this.question = question;
        this.answer = answer;
        this.expanded = expanded;
    }

    public final String getAnswer() {
        return this.answer;
    }

    public final boolean isExpanded() {
        return this.expanded;
    }

    public final String getQuestion() {
        return this.question;
    }

    /**
     * Because expanded feeds equals and hashCode, toggle it only on entries not held in hash-based
     * collections.
     */
    public final void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    @Override
    public boolean equals(Object o) {
        if (this != o) {
            if (o instanceof Faq) {
                Faq faq = (Faq) o;
                if (Intrinsics.areEqual(this.question, faq.question) && Intrinsics.areEqual(this.answer, faq.answer) && this.expanded == faq.expanded) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        String str = this.question;
        int i2 = 0;
        // The hash is (question*31 + answer)*31 + expanded; e.g. text hashes 2 and 3 with expanded
        // true give (2*31 + 3)*31 + 1 = 2016.
        int hashCode = (str != null ? str.hashCode() : 0) * 31;
        String str2 = this.answer;
        if (str2 != null) {
            i2 = str2.hashCode();
        }
        int i3 = (hashCode + i2) * 31;
        int i4 = this.expanded ? 1 : 0;
        return i3 + i4;
    }

    @Override
    public String toString() {
        return "Faq(question=" + this.question + ", answer=" + this.answer + ", expanded=" + this.expanded + ")";
    }
}
