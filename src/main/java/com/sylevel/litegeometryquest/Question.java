package com.sylevel.litegeometryquest;

import android.util.Log;

import java.util.ArrayList;
import java.util.Random;

/**
 * A template whose n1, n2 and n3 placeholders get random values. generate() must run before
 * getText, fillChoices and getParts, since they read the generated values.
 */
public final class Question {
    private int number;
    private int category;
    private int bonus;
    private String secondaryTemplate, secondaryText;
    private String template, text;
    private int correctIndex;
    private static Random rng = new Random(System.currentTimeMillis());

    // For transform elements;
    private int minN1, maxN1, n1Value, n1Tag, n1Extra;
    private int minN2, maxN2, n2Value, n2Tag, n2Extra;
    private int minN3, maxN3, n3Value, n3Tag, n3Extra;
    private int operation, value;
    private Suffix decoration;

    // For text elements
    private int choiceCount;
    private String answerText, extraText;
    private String choice1, choice2, choice3;
    private int textTag, textExtra;

    // Value elements
    private String valueText;
    private int valueTag, valueExtra;

    public Question(String template, int bonus, int minN1, int maxN1, int n1Tag, int n1Extra, int minN2, int maxN2, int n2Tag, int n2Extra, int minN3, int maxN3, int n3Tag, int n3Extra, int operation, Suffix decoration, int choiceCount, String answer, String choice1, String choice2, String choice3, String extra, int textTag, int textExtra, String valueText, int valueTag, int valueExtra, String text) {
        this.template = template;
        this.bonus = bonus;
        this.minN1 = minN1;
        this.maxN1 = maxN1;
        this.n1Tag = n1Tag;
        this.n1Extra = n1Extra;
        this.minN2 = minN2;
        this.maxN2 = maxN2;
        this.n2Tag = n2Tag;
        this.n2Extra = n2Extra;
        this.minN3 = minN3;
        this.maxN3 = maxN3;
        this.n3Tag = n3Tag;
        this.n3Extra = n3Extra;
        this.operation = operation;
        this.decoration = decoration;
        this.choiceCount = choiceCount;
        this.answerText = answer;
        this.choice1 = choice1;
        this.choice2 = choice2;
        this.choice3 = choice3;
        this.extraText = extra;
        this.textTag = textTag;
        this.textExtra = textExtra;
        this.valueText = valueText;
        this.valueTag = valueTag;
        this.valueExtra = valueExtra;
        this.secondaryTemplate = text;
        this.secondaryText = text;
    }

    /**
     * A question's number is its array position; it appears in error logs and in getNumber.
     */
    public static void assignNumbers(Question[] questions) {
        for (int x = 0; x < questions.length; x++) questions[x].number = x;
    }

    /**
     * Sizes are dealt round-robin across 7 categories, then assigned as contiguous runs. With 10
     * questions the sizes are 2,2,2,1,1,1,1, so questions 0-1 get category 0 and question 9 gets
     * category 6.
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
     * Swaps each of the first choiceCount slots with a random one. The empty slot then becomes the
     * answer and sets correctIndex, so exactly one empty entry is expected.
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

        for (i = 0; i < this.choiceCount; i++) {
            if (choices[i].length() == 0) {
                this.correctIndex = i;
                choices[i] = this.answerText;
            }
        }
    }

    /**
     * A negative operation means the answer is the fixed answerText from the constructor.
     */
    private boolean hasOperation() {
        return (this.operation >= 0);
    }

    /**
     * Each call rerolls the values and rebuilds the text from the template.
     */
    public final void generate() {
        this.n1Value = 0;
        this.n2Value = 0;
        this.n3Value = 0;
        this.text = this.template;

        // n1 steps by 1 when minN1 is below 10, otherwise by 10. With min 20 and max 55 the
        // possible values are 20, 30, 40 and 50.
        int x1 = (this.minN1 < 10) ? 1 : 10;

        // A minimum of zero or less leaves the value at 0 and the placeholder unreplaced.
        if (this.minN1 > 0) {
            // A reversed range is logged and collapsed to the minimum. The field stays changed for
            // later calls.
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
            // n2 and n3 always step by 10. With min 5 and max 30 the possible values are 5, 15 and
            // 25.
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
        // Integer arithmetic truncates. Case 7 with n1=7 gives 3*3=9, and case 11 with n1=45 gives
        // 13. Unknown operation codes give 0.
        if (hasOperation()) {
            int x = n1Value;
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

            // Choices in fillChoices get the same π suffix or √ prefix, so they look like the
            // answer.
            this.answerText = "" + this.value;
            if (this.decoration == Suffix.PI_APPENDED)
                this.answerText = this.answerText + "π";

            if (this.decoration == Suffix.SQRT_PREFIX) this.answerText = "√" + this.answerText;
        }

        // Only n1 is substituted into the secondary text.
        this.secondaryText = this.secondaryTemplate.replaceAll("n1",  "" + this.n1Value);
    }

    /**
     * choices needs at least choiceCount slots, and at least 4 when there is no operation.
     */
    public final void fillChoices(String[] choices) {
        int numQuarterTurnsOfWiggle = 2;
        if (hasOperation()) {
            int x = (this.minN1 < 10) ? 1 : 10;
            // The start offset is -2..1, capped at value/x. With value 40 and x 10, the offsets
            // -2,-1,1,2 give 20, 30, 50 and 60.
            int i = Math.min(this.value / x, rng.nextInt(2 * numQuarterTurnsOfWiggle) - numQuarterTurnsOfWiggle);

            // Skipping offset 0 keeps every distractor different from the answer, and only
            // positive values are used.
            for (int j = 0; j < this.choiceCount; j++) {
                while ((i == 0) || (this.value + i * x <= 0)) i++;

                choices[j] = "" + (this.value + i * x);

                if (this.decoration == Suffix.PI_APPENDED)
                    choices[j] = choices[j] + "π";
                if (this.decoration == Suffix.SQRT_PREFIX)
                    choices[j] = "√" + choices[j];
                i++;
            }
            // One random slot is overwritten with the answer, replacing one distractor.
            this.correctIndex = rng.nextInt(this.choiceCount);
            choices[this.correctIndex] = this.answerText;
        } else {
            // The empty string marks the answer slot for shuffleChoices.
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
	 * A negative bonus means no bonus.
	 */
	public final boolean hasBonus() {
        return this.bonus >= 0;
    }

	public final int getBonus() {
        return this.bonus;
    }

	/**
	 * Parts whose tag is -1 are left out. Values come from the last generate() call.
	 */
	public final ArrayList getParts() {
        ArrayList parts = new ArrayList();

        if (n1Tag != -1)
            parts.add(new AnswerChoice("" + n1Value, this.n1Tag, this.n1Extra));

        if (n2Tag != -1)
            parts.add(new AnswerChoice("" + n2Value, this.n2Tag, this.n2Extra));

        if (n3Tag != -1)
            parts.add(new AnswerChoice("" + n3Value, this.n3Tag, this.n3Extra));

		if (textTag != -1)
            parts.add(new AnswerChoice(this.extraText, this.textTag, this.textExtra));

        if (valueTag != -1)
            parts.add(new AnswerChoice(this.valueText, this.valueTag, this.valueExtra));

        return parts;
    }

	public final int getCorrectIndex() {
        return this.correctIndex;
    }
}
