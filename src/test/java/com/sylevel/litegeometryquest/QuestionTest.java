/*
 * Checks how a Question draws its numbers, fills its text and builds its answer choices. numbers
 * builds a question whose text and secondary text name n1, n2 and n3, so the drawn values can be
 * read back from getText, and answer reads the choice at getCorrectIndex after fillChoices. Each
 * test calls generate before it reads text or choices, and a question shows the values of its
 * latest draw.
 */
package com.sylevel.litegeometryquest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class QuestionTest {

    /** A number question: n1, n2 and n3 in their ranges, answered by the operation. */
    private static Question numbers(int operation, int minN1, int maxN1, int minN2, int maxN2,
            int minN3, int maxN3, Suffix decoration) {
        // The ranges are passed as min and max pairs, and a -1 pair, as the tests below show,
        // leaves that number undrawn in the text; 4 is the choice count and the last argument is
        // the secondary text.
        return new Question("n1 and n2 and n3", -1, minN1, maxN1, -1, -1, minN2, maxN2, -1, -1,
                minN3, maxN3, -1, -1, operation, decoration, 4, "", "", "", "", "", -1, -1, "",
                -1, -1, "n1 again");
    }

    private static String answer(Question question) {
        String[] choices = new String[4];
        // fillChoices writes into the caller's array, one entry per choice.
        question.fillChoices(choices);
        return choices[question.getCorrectIndex()];
    }

    @Test
    public void eachOperationComputesItsAnswerFromTheDrawnNumbers() {
        // One expected answer per operation code, with n1, n2 and n3 fixed at 7, 20 and 30; for
        // example operation 1 gives 140, which the decoration test below confirms is n1 times n2.
        int[] answers = {83, 140, 54, 49, 7, 173, 70, 9, 57, 175, 14, 17, 3, 86, 13, 1, 343, 4200,
                21, 0};
        for (int operation = 0; operation < answers.length; operation++) {
            // Equal min and max pin each number, so every draw is the same and the answer table
            // can be exact.
            Question question = numbers(operation, 7, 7, 20, 20, 30, 30, Suffix.NONE);
            question.generate();
            assertEquals("operation " + operation, "" + answers[operation], answer(question));
            assertEquals("7 and 20 and 30", question.getText());
            assertEquals("7 again", question.getSecondaryText());
        }
    }

    @Test
    public void n1StepsBy1Below10Else10AndN2And3AlwaysBy10() {
        // n1 runs from 1 to 5 in steps of 1, n2 from 5 to 30 in steps of 10, and the second n1
        // from 20 to 55 in steps of 10; 400 draws make it near certain that every reachable value
        // turns up.
        Question small = numbers(4, 1, 5, 5, 30, -1, -1, Suffix.NONE);
        Question large = numbers(4, 20, 55, -1, -1, -1, -1, Suffix.NONE);
        Set<String> smallN1 = new HashSet<>();
        Set<String> n2 = new HashSet<>();
        Set<String> largeN1 = new HashSet<>();
        for (int i = 0; i < 400; i++) {
            small.generate();
            String[] drawn = small.getText().split(" and ");
            smallN1.add(drawn[0]);
            n2.add(drawn[1]);
            assertEquals(drawn[0] + " again", small.getSecondaryText());
            large.generate();
            largeN1.add(large.getText().split(" and ")[0]);
        }
        assertEquals(new HashSet<>(Arrays.asList("1", "2", "3", "4", "5")), smallN1);
        // Steps of 10 from 5 give 5, 15 and 25; 35 would pass the maximum of 30, so 30 itself is
        // never drawn.
        assertEquals(new HashSet<>(Arrays.asList("5", "15", "25")), n2);
        // Steps of 10 from 20 give 20 to 50, and 55 is never reached.
        assertEquals(new HashSet<>(Arrays.asList("20", "30", "40", "50")), largeN1);
    }

    @Test
    public void aReversedRangeCollapsesToItsMinimumAndAMissingOneIsLeftInTheText() {
        // A min of 8 above a max of 3 draws 8 every time, and the undrawn n2 and n3 keep their
        // placeholder names.
        Question question = numbers(4, 8, 3, -1, -1, -1, -1, Suffix.NONE);
        for (int i = 0; i < 20; i++) {
            question.generate();
            assertEquals("8 and n2 and n3", question.getText());
        }
    }

    @Test
    public void piAndRootDecorateTheAnswerAndEveryChoiceAndDistractorsDiffer() {
        for (Suffix decoration : Suffix.values()) {
            for (int i = 0; i < 50; i++) {
                // n1 from 1 to 3 times a fixed n2 of 10 gives an answer of 10, 20 or 30.
                Question question = numbers(1, 1, 3, 10, 10, -1, -1, decoration);
                question.generate();
                String[] choices = new String[4];
                question.fillChoices(choices);
                String answer = choices[question.getCorrectIndex()];
                // The four choices are distinct, and each is a positive whole number once its π or
                // √ mark is stripped, so no distractor repeats the answer or drops to zero or
                // below.
                assertEquals(4, new HashSet<>(Arrays.asList(choices)).size());
                for (String choice : choices) {
                    String value = choice.replace("π", "").replace("√", "");
                    assertTrue(choice, Integer.parseInt(value) > 0);
                    assertEquals(decoration == Suffix.PI_APPENDED, choice.endsWith("π"));
                    assertEquals(decoration == Suffix.SQRT_PREFIX, choice.startsWith("√"));
                }
                String n1 = question.getText().split(" and ")[0];
                String value = "" + Integer.parseInt(n1) * 10;
                // The answer carries the mark on its number: π after it, √ before it, and no mark
                // for any other suffix.
                assertEquals(decoration == Suffix.PI_APPENDED ? value + "π"
                        : decoration == Suffix.SQRT_PREFIX ? "√" + value : value, answer);
            }
        }
    }

    @Test
    public void aWordQuestionShufflesItsChoicesAndPointsAtItsAnswer() {
        // A word question whose first answer string, no, is the right one; generate moves where it
        // sits among the choices.
        Question question = new Question("Is this a polygon?", 54, -1, -1, -1, -1, -1, -1, -1, -1,
                -1, -1, -1, -1, -1, Suffix.NONE, 4, "no", "yes", "maybe", "never", "", -1, -1, "",
                -1, -1, "");
        Set<Integer> places = new HashSet<>();
        for (int i = 0; i < 100; i++) {
            question.generate();
            String[] choices = new String[4];
            question.fillChoices(choices);
            assertEquals("no", choices[question.getCorrectIndex()]);
            assertEquals(new HashSet<>(Arrays.asList("no", "yes", "maybe", "never")),
                    new HashSet<>(Arrays.asList(choices)));
            places.add(question.getCorrectIndex());
        }
        // Over 100 draws the right answer lands in each of the four places.
        assertEquals(4, places.size());
    }

    @Test
    public void categoriesAreContiguousRunsDealtRoundRobinInSize() {
        Question[] questions = new Question[10];
        for (int i = 0; i < 10; i++) {
            questions[i] = numbers(4, 1, 1, -1, -1, -1, -1, Suffix.NONE);
        }
        // assignCategories splits the 10 questions into 7 categories as contiguous runs; 10 over 7
        // leaves 3 extra, which go one each to the first three categories, giving run sizes 2, 2,
        // 2, 1, 1, 1, 1.
        Question.assignCategories(questions);
        int[] categories = {0, 0, 1, 1, 2, 2, 3, 4, 5, 6};
        for (int i = 0; i < 10; i++) {
            assertTrue("question " + i, questions[i].isCategory(categories[i]));
        }
    }
}
