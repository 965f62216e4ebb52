/*
 * Serializable holder for one frequently asked question: its type, the question text and the
 * answer text, with plain accessors and no logic.
 */
package com.wellebex.mobile.daxd.bean.modle;

import java.io.Serializable;

/**
 * 常见问题
 */
public class HelpModel implements Serializable {


    /**
     * Fixed serial version, so serialized questions stay readable while the fields stay
     * compatible.
     */
    private static final long serialVersionUID = 1L;
    private String questionType;
    private String questionContent;
    private String answerContent;

    public String getAnswerContent() {
        return answerContent;
    }

    public String getQuestionContent() {
        return questionContent;
    }

    public String getQuestionType() {
        return questionType;
    }

    public void setAnswerContent(String answerContent) {
        this.answerContent = answerContent;
    }

    public void setQuestionContent(String questionContent) {
        this.questionContent = questionContent;
    }

    public void setQuestionType(String questionType) {
        this.questionType = questionType;
    }
}
