/*
 * A question built from a template with up to three random values, n1 to n3. It has either an
 * operation code that yields a numeric answer or fixed text choices. generate draws the values,
 * substitutes them into the text and hint, and computes the answer. fillChoices then fills a
 * caller's array and records correctIndex, and getParts lists the diagram labels. generate should
 * run before fillChoices and getParts, since both read the values it sets. The static helpers
 * number the whole question array and split it into categories.
 */
package com.sylevel.litegeometryquest;

import android.util.Log;

import java.util.ArrayList;
import java.util.Random;

public final class Question {
    private int number;
    private int category;
    private int diagram;
    private String secondaryTemplate, secondaryText;
    private String template, text;
    private int correctIndex;
    /**
     * Shared by every question and seeded once from the clock.
     */
    private static Random rng = new Random(System.currentTimeMillis());

    // For transform elements;
    private int minN1, maxN1, n1Value, n1LabelX, n1LabelY;
    private int minN2, maxN2, n2Value, n2LabelX, n2LabelY;
    private int minN3, maxN3, n3Value, n3LabelX, n3LabelY;
    /**
     * operation selects the answer formula; a negative code marks a text-choice question.
     */
    private int operation, value;
    private Suffix decoration;

    // For text elements
    private int choiceCount;
    private String answerText, labelText;
    private String choice1, choice2, choice3;
    private int textLabelX, textLabelY;

    // Value elements
    private String valueText;
    private int valueLabelX, valueLabelY;

    public Question(String template, int diagram, int minN1, int maxN1, int n1LabelX, int n1LabelY, int minN2, int maxN2, int n2LabelX, int n2LabelY, int minN3, int maxN3, int n3LabelX, int n3LabelY, int operation, Suffix decoration, int choiceCount, String answer, String choice1, String choice2, String choice3, String label, int textLabelX, int textLabelY, String valueText, int valueLabelX, int valueLabelY, String hint) {
        this.template = template;
        this.diagram = diagram;
        this.minN1 = minN1;
        this.maxN1 = maxN1;
        this.n1LabelX = n1LabelX;
        this.n1LabelY = n1LabelY;
        this.minN2 = minN2;
        this.maxN2 = maxN2;
        this.n2LabelX = n2LabelX;
        this.n2LabelY = n2LabelY;
        this.minN3 = minN3;
        this.maxN3 = maxN3;
        this.n3LabelX = n3LabelX;
        this.n3LabelY = n3LabelY;
        this.operation = operation;
        this.decoration = decoration;
        this.choiceCount = choiceCount;
        this.answerText = answer;
        this.choice1 = choice1;
        this.choice2 = choice2;
        this.choice3 = choice3;
        this.labelText = label;
        this.textLabelX = textLabelX;
        this.textLabelY = textLabelY;
        this.valueText = valueText;
        this.valueLabelX = valueLabelX;
        this.valueLabelY = valueLabelY;
        this.secondaryTemplate = hint;
        this.secondaryText = hint;
    }

    /**
     * Each question's number is its array position, which generate also uses in its error logs.
     */
    public static void assignNumbers(Question[] questions) {
        for (int x = 0; x < questions.length; x++) questions[x].number = x;
    }

    /**
     * Sizes are counted round-robin, then questions are assigned in consecutive blocks. For
     * example, with 10 questions the sizes are 2,2,2,1,1,1,1, so questions 0 and 1 get category 0,
     * 2 and 3 get 1, 4 and 5 get 2, and 6 through 9 get 3 through 6.
     */
    public static void assignCategories(Question[] questions) {
        final int numCategories = 7;

        int[] catSizes = new int[numCategories];
        int numQuestions = questions.length;
        for (int x = 0; x < catSizes.length; x++) catSizes[x] = 0;

        for (int x = 0; x < numQuestions; x++) catSizes[x % catSizes.length]++;

        int n = 0;

        for (int x = 0; x < catSizes.length; x++) {
            for (int i = 0; i < catSizes[x]; i++) {
                questions[n].category = x;
                if (questions[n].category < 0) questions[n].category = 0;
                if (questions[n].category >= numCategories) questions[n].category = numCategories - 1;
                n++;
            }
        }
    }

    /**
     * Swaps each of the first choiceCount entries with a random entry in that range. Entries at or
     * beyond choiceCount are left as they are.
     */
    private void shuffleChoices(String[] choices) {
        int i,r;
        String temp;
        for (i = 0; i < this.choiceCount; i++) {
            r = rng.nextInt(this.choiceCount);
            temp = choices[r];
            choices[r] = choices[i];
            choices[i] = temp;
        }

        // The empty string marks the answer's slot. Wherever shuffling moved it, the answer is
        // written there and that position becomes correctIndex.
        for (i = 0; i < this.choiceCount; i++) {
            if (choices[i].length() == 0) {
                this.correctIndex = i;
                choices[i] = this.answerText;
            }
        }
    }

    private boolean hasOperation() {
        return (this.operation >= 0);
    }

    public final void generate() {
        this.n1Value = 0;
        this.n2Value = 0;
        this.n3Value = 0;
        // Starts again from the raw template, so each call draws fresh values instead of
        // substituting into old text.
        this.text = this.template;

        // n1's step is 1 when its minimum is below 10, otherwise 10. For example, min 30 and max
        // 70 give nextInt(5), so n1 is one of 30, 40, 50, 60 or 70.
        int x1 = (this.minN1 < 10) ? 1 : 10;

        if (this.minN1 > 0) {
            // A maximum below the minimum is logged and treated as equal to it, so nextInt
            // receives a bound of 1 and the minimum is used.
            if (this.maxN1 < this.minN1) {
                Log.e("geometryquest", "Incorrect n1 values. Question: " + this.number);
                this.maxN1 = this.minN1;
            }
            this.n1Value = (this.minN1 + x1 * (rng.nextInt((this.maxN1 - this.minN1) / x1 + 1)));
            this.text = this.text.replaceAll("n1", "" + this.n1Value);
        }
        if (this.minN2 > 0) {
            if (this.maxN2 < this.minN2) {
                Log.e("geometryquest", "Incorrect n2 values. Question: " + this.number);
                this.maxN2 = this.minN2;
            }
            // n2 and n3 always step by 10 from their minimum.
            this.n2Value = (this.minN2 + 10 * (rng.nextInt((this.maxN2 - this.minN2) / 10 + 1)));
            this.text = this.text.replaceAll("n2", "" + this.n2Value);
        }
        if (this.minN3 > 0) {
            if (this.maxN3 < this.minN3) {
                Log.e("geometryquest", "Incorrect n3 values. Question: " + this.number);
                this.maxN3 = this.minN3;
            }
            this.n3Value = (this.minN3 + 10 * (rng.nextInt((this.maxN3 - this.minN3) / 10 + 1)));
            this.text = this.text.replaceAll("n3", "" + this.n3Value);
        }
        if (hasOperation()) {
            int x = n1Value;
            // Integer formulas over the drawn values, where division truncates. For example, case
            // 7 with n1 7 gives 3*3 = 9, and an unknown code gives 0.
            switch (this.operation) {
                case 0:
                    x = 90 - this.n1Value;
                    break;
                case 1:
                    x *= this.n2Value;
                    break;
                case 2:
                    x = 2 * this.n1Value + 2 * this.n2Value;
                    break;
                case 3:
                    x *= this.n1Value;
                    break;
                case 4:
                    x = this.n1Value;
                    break;
                case 5:
                    x = 180 - this.n1Value;
                    break;
                case 6:
                    x = (int)(0.5D * this.n1Value * this.n2Value);
                    break;
                case 7:
                    x = (this.n1Value / 2 * (this.n1Value / 2));
                    break;
                case 8:
                    x = this.n1Value + this.n2Value + this.n3Value;
                    break;
                case 9:
                    x = this.n1Value * ((this.n2Value + this.n3Value) / 2);
                    break;
                case 10:
                    x *= 2;
                    break;
                case 11:
                    x = (180 - this.n1Value) / 10;
                    break;
                case 12:
                    x = this.n1Value / 2;
                    break;
                case 13:
                    x = (180 - this.n1Value) / 2;
                    break;
                case 14:
                    x = this.n2Value - this.n1Value;
                    break;
                case 15:
                    x = this.n1Value / 5;
                    break;
                case 16:
                    x = this.n1Value * this.n1Value * this.n1Value;
                    break;
                case 17:
                    x = this.n1Value * this.n2Value * this.n3Value;
                    break;
                case 18:
                    x *= 3;
                    break;
                default:
                    x = 0;
            }
            this.value = x;

            // The answer is the numeric value, with π appended or √ prefixed according to
            // decoration.
            this.answerText = "" + this.value;
            if (this.decoration == Suffix.PI_APPENDED)
                this.answerText = this.answerText + "π";

            if (this.decoration == Suffix.SQRT_PREFIX) this.answerText = "√" + this.answerText;
        }

        // Only n1 is substituted into the hint, and it is 0 when n1 was not drawn.
        this.secondaryText = this.secondaryTemplate.replaceAll("n1",  "" + this.n1Value);
    }

    public final void fillChoices(String[] choices) {
        int numQuarterTurnsOfWiggle = 2;
        if (hasOperation()) {
            int x = (this.minN1 < 10) ? 1 : 10;
            // The first offset is a random number from -2 to 1, capped at value/x. For example,
            // with value 40, step 10 and a draw of -2, four slots read 20, 30, 50 and 60, because
            // offset 0 is skipped.
            int i = Math.min(this.value / x, rng.nextInt(2 * numQuarterTurnsOfWiggle) - numQuarterTurnsOfWiggle);

            for (int j = 0; j < this.choiceCount; j++) {
                while ((i == 0) || (this.value + i * x <= 0)) i++;

                choices[j] = "" + (this.value + i * x);

                if (this.decoration == Suffix.PI_APPENDED)
                    choices[j] = choices[j] + "π";
                if (this.decoration == Suffix.SQRT_PREFIX)
                    choices[j] = "√" + choices[j];
                i++;
            }
            // The answer overwrites one randomly chosen slot. With correctIndex 1, the example
            // becomes 20, 40, 50, 60.
            this.correctIndex = rng.nextInt(this.choiceCount);
            choices[this.correctIndex] = this.answerText;
        } else {
            // Text questions always write four entries, so choices needs at least four slots. Slot
            // 0 is left empty to mark where the answer goes for shuffleChoices.
            choices[0] = "";
            choices[1] = this.choice1;
            choices[2] = this.choice2;
            choices[3] = this.choice3;
            shuffleChoices(choices);
        }
    }

    public final boolean isCategory(int searchCategory) {
        return searchCategory == this.category;
    }

    public final String getText() {
        return this.text;
    }

	public final int getNumber() {
        return this.number;
    }

	public final int getChoiceCount() { return this.choiceCount; }

	public final String getSecondaryText() {
        return this.secondaryText;
    }

	/**
	 * A negative diagram index means no diagram.
	 */
	public final boolean hasDiagram() {
        return this.diagram >= 0;
    }

	public final int getDiagram() {
        return this.diagram;
    }

	/**
	 * Parts whose label x is -1 are left out. Values come from the last generate() call.
	 */
	public final ArrayList getParts() {
        // Each part is an AnswerChoice holding text and a position, in the order n1, n2, n3,
        // label, value.
        ArrayList parts = new ArrayList();

        if (n1LabelX != -1)
            parts.add(new AnswerChoice("" + n1Value, this.n1LabelX, this.n1LabelY));

        if (n2LabelX != -1)
            parts.add(new AnswerChoice("" + n2Value, this.n2LabelX, this.n2LabelY));

        if (n3LabelX != -1)
            parts.add(new AnswerChoice("" + n3Value, this.n3LabelX, this.n3LabelY));

		if (textLabelX != -1)
            parts.add(new AnswerChoice(this.labelText, this.textLabelX, this.textLabelY));

        if (valueLabelX != -1)
            parts.add(new AnswerChoice(this.valueText, this.valueLabelX, this.valueLabelY));

        return parts;
    }

	public final int getCorrectIndex() {
        return this.correctIndex;
    }
}
