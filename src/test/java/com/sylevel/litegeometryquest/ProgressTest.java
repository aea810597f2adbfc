/*
 * Checks the game's saved progress and round bookkeeping under Robolectric: the text file that
 * ProgressStorage writes and reads, the city unlocking and current-city moves of GameProgress, the
 * card order of QuestionDeck, and the results message that GameBoard2 lays out. Player seeds and
 * reads the save file, so each storage check writes a file, loads it into a fresh GameProgress and
 * compares what ends up written back. resultsMessage is shared with RoundTest, which checks the
 * same message after a played round.
 */
package com.sylevel.litegeometryquest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.text.StaticLayout;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ProgressTest {

    /**
     * Seeds the save file, then loads it into a new GameProgress; loading can also rewrite the
     * file, so callers check Player.savedFile afterwards.
     */
    private static GameProgress loaded(String file) throws Exception {
        Player.saveFile(file);
        GameProgress progress = new GameProgress();
        ProgressStorage.load(progress, Player.app());
        return progress;
    }

    @Test
    public void theFileHoldsTheVersionTheSoundFlagAndEachCityAndIsReadBack() throws Exception {
        GameProgress progress = new GameProgress();
        ProgressStorage.load(progress, Player.app());
        progress.getCities()[0].stars = 3;
        progress.getCities()[1].unlocked = true;
        progress.getCities()[1].stars = 1;
        GameProgress.setSoundOn(false);
        ProgressStorage.save(progress, Player.app());
        // The layout is the version line, then the sound flag (0 here, since sound was turned
        // off), then an unlocked flag and a star count for each of the 7 cities: 1 and 3 for the
        // first city, 1 and 1 for the second, and ten zeros for the other five.
        String file = "V5\n0\n1\n3\n1\n1\n0\n0\n0\n0\n0\n0\n0\n0\n0\n0\n";
        assertEquals(file, Player.savedFile());

        GameProgress read = loaded(file);
        assertFalse(GameProgress.isSoundOn());
        assertEquals(3, read.getCities()[0].stars);
        assertTrue(read.getCities()[1].unlocked);
        assertFalse(read.getCities()[2].unlocked);
        // Reading a whole file of the current version leaves it unchanged.
        assertEquals(file, Player.savedFile());
    }

    @Test
    public void anotherVersionOrAFileCutShortIsRewrittenFromTheProgressInMemory()
            throws Exception {
        // A V4 file is not read at all; the rewrite holds only the first city unlocked with no
        // stars.
        loaded("V4\n1\n1\n2\n1\n2\n");
        assertEquals("V5\n1\n1\n0\n0\n0\n0\n0\n0\n0\n0\n0\n0\n0\n0\n0\n", Player.savedFile());

        // This file stops after the second city's unlocked flag, so the first city's whole record
        // (1, 2) is kept, while the half record is dropped and written back as 0 and 0.
        GameProgress cut = loaded("V5\n1\n1\n2\n1\n");
        assertEquals(2, cut.getCities()[0].stars);
        assertEquals("V5\n1\n1\n2\n0\n0\n0\n0\n0\n0\n0\n0\n0\n0\n0\n0\n", Player.savedFile());

        // A file with only the version line is rewritten in full.
        loaded("V5\n");
        assertEquals("V5\n1\n1\n0\n0\n0\n0\n0\n0\n0\n0\n0\n0\n0\n0\n0\n", Player.savedFile());
    }

    @Test
    public void starsOutsideZeroToThreeReadAsZero() throws Exception {
        // The city records here are 1/4, 1/-1 and 1/3, so 4 and -1 both fall outside 0 to 3.
        GameProgress progress = loaded("V5\n1\n1\n4\n1\n-1\n1\n3\n0\n0\n0\n0\n0\n0\n0\n0\n");
        assertEquals(0, progress.getCities()[0].stars);
        assertEquals(0, progress.getCities()[1].stars);
        assertEquals(3, progress.getCities()[2].stars);
    }

    @Test
    public void progressRelocksAllButTheFirstCityAndStopsAtTheLast() {
        GameProgress progress = new GameProgress();
        for (CityRecord city : progress.getCities()) {
            city.unlocked = true;
            city.stars = 2;
        }
        // resetCities leaves only the first city unlocked and clears every city's stars.
        progress.resetCities();
        assertTrue(progress.getCities()[0].unlocked);
        for (int i = 0; i < 7; i++) {
            assertEquals(i == 0, progress.getCities()[i].unlocked);
            assertEquals(0, progress.getCities()[i].stars);
        }

        // Index 5 is the next-to-last of the 7 cities, so one advance reaches the last, Sydney;
        // there hasNext turns false, and further advance or unlockNext calls keep the index at 6.
        progress.setCurrentIndex(5);
        assertTrue(progress.hasNext());
        progress.unlockNext();
        assertTrue(progress.getCities()[6].unlocked);
        progress.advance();
        assertEquals("Sydney", progress.getCurrentCity().name);
        assertFalse(progress.hasNext());
        progress.advance();
        progress.unlockNext();
        assertEquals(6, progress.getCurrentIndex());
        // isPassing is true for 2 and false for 3, the same split as the results messages at 2 and
        // 3 misses.
        assertTrue(GameProgress.isPassing(2));
        assertFalse(GameProgress.isPassing(3));
    }

    @Test
    public void theDeckStopsAtItsLastQuestionAndCountsTheOnesLeft() {
        QuestionDeck deck = new QuestionDeck((MyApplication) Player.app());
        ArrayList<Integer> questions = new ArrayList<>(Arrays.asList(0, 1, 2, 3, 4));
        // The deck deals in the order of the list as read after setQuestions, and the set check
        // shows that the list still holds all five numbers.
        deck.setQuestions(questions);
        assertEquals(new HashSet<>(Arrays.asList(0, 1, 2, 3, 4)), new HashSet<>(questions));
        // remaining counts the cards after the current one, so 5 cards give 4.
        assertEquals(4, deck.remaining());
        assertEquals(MyApplication.getQuestion(questions.get(0)).getNumber(), deck.getNumber());
        for (int i = 0; i < 4; i++) {
            assertFalse(deck.isLast());
            deck.next();
        }
        assertTrue(deck.isLast());
        assertEquals(0, deck.remaining());
        // next on the last card stays there, so remaining stays 0 and the number stays that of the
        // fifth list entry.
        deck.next();
        assertEquals(0, deck.remaining());
        assertEquals((int) questions.get(4), deck.getNumber());
    }

    /** The message that the results page shows, as setResults last laid it out. */
    static String resultsMessage() throws ReflectiveOperationException {
        // messageLayout is a private static field, so it is read by reflection with a null
        // receiver, and it holds only what the last setResults call laid out.
        Field message = GameBoard2.class.getDeclaredField("messageLayout");
        message.setAccessible(true);
        return ((StaticLayout) message.get(null)).getText().toString();
    }

    private static String message(int missed, boolean hasNext) throws Exception {
        // Only the miss count and whether a next city exists vary; 27 and the city name stay
        // fixed.
        GameBoard2.setResults(27, missed, hasNext, "Lima");
        return resultsMessage();
    }

    @Test
    public void theResultsMessageFollowsTheMissesAndWhetherACityIsLeft() throws Exception {
        // With a next city, 0 misses earns the stamp and 2 gives a plain visit; 3 or more lose the
        // city even with no city left; 0 misses with none left ends the quest.
        assertEquals("Excellent! You get a passport stamp for Lima!", message(0, true));
        assertEquals("You successfully visited Lima!", message(2, true));
        assertEquals("You lost all your passports in Lima.  Do you want to try again?",
                message(3, true));
        assertEquals("You lost all your passports in Lima.  Do you want to try again?",
                message(4, false));
        assertEquals("Congratulations! You completed the quest!", message(0, false));
    }
}
