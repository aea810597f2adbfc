/*
 * A shuffled list of Integer question indices with a cursor. Every query is passed on to the
 * question at the cursor, which is looked up through MyApplication.getQuestion. setQuestions must
 * run before any other call, because each one reads the list.
 */
package com.sylevel.litegeometryquest;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Random;

public final class QuestionDeck {
	private ArrayList questions;
	protected int index;
	private MyApplication app;
    private Random random = null;

	QuestionDeck(MyApplication app) {
        this.app = app;
        this.random = new Random(System.currentTimeMillis());
	}

	private Question currentQuestion() {
		// Clamps the cursor to the last entry before reading the stored index.
		return MyApplication.getQuestion(((Integer)this.questions.get(Math.min(this.questions.size() - 1, this.index))).intValue());
	}
	/**
	 * Keeps the caller's list itself rather than a copy, shuffles it in place by swapping each
	 * position with a random one, and rewinds the cursor to the first entry.
	 */
	public final void setQuestions(ArrayList questions) {
		this.questions = questions;
		this.index = 0;
        // randomize the questions
        for (int i = 0; i < this.questions.size(); i++) {
            // find a second, random question.
            int other = this.random.nextInt(this.questions.size());
            // swap them.
            Collections.swap(this.questions, i, other);
        }
	}

    public final void fillChoices(String[] displayChoices) {
        currentQuestion().fillChoices(displayChoices);
    }

    public final boolean isLast() {
		// For example, with size 5 and index 4, isLast is true and remaining is 0.
		return this.index + 1 >= this.questions.size();
	}

	public final void next() {
		// Stepping past the end stays on the last question.
		this.index++;

		if (this.index >= this.questions.size()) {
			this.index = (this.questions.size() - 1);
		}
	}

	public final String getText() {
		return currentQuestion().getText();
	}

	public final int getNumber() {
		return currentQuestion().getNumber();
	}

    public final int getChoiceCount() { return currentQuestion().getChoiceCount(); }

	public final String getSecondaryText() {
		return currentQuestion().getSecondaryText();
	}

    public final int size() { return this.questions.size(); }
    public final int remaining() { return this.questions.size() - this.index - 1; }

	public final boolean hasDiagram() {
		return currentQuestion().hasDiagram();
	}

	public final int getDiagram() {
		return currentQuestion().getDiagram();
	}

	public final ArrayList getParts() {
		return currentQuestion().getParts();
	}

	public final int getCorrectIndex() {
        return currentQuestion().getCorrectIndex();
	}
}
