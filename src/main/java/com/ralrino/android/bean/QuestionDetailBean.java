/*
 * Combines a question's top information with its list of QuestionCallBean entries.
 */
package com.ralrino.android.bean;

import java.util.ArrayList;

public class QuestionDetailBean {
    /**
     * The setter stores the given list reference without copying it.
     */
    private ArrayList<QuestionCallBean> questioncall;
    private QuestionTopInfoBean question;

    public QuestionTopInfoBean getQuestion() {
        return question;
    }

    public void setQuestion(QuestionTopInfoBean question) {
        this.question = question;
    }

    public ArrayList<QuestionCallBean> getQuestioncall() {
        return questioncall;
    }

    public void setQuestioncall(ArrayList<QuestionCallBean> questioncall) {
        this.questioncall = questioncall;
    }

}
