/*
 * Plays a city round and opens the results page through the app's pages under Robolectric with
 * native graphics, and checks what is drawn by reading pixels of the last posted frame. Layout
 * coordinates belong to a 600 by 1024 space: pixel and tap add ScreenScale's offsets to already
 * scaled values, and pixelAt scales first. CityImages.deck is the round's live deck, so the
 * helpers read its correct index and remaining count, tap, then poll with Player.await until the
 * deck or a sampled colour changes.
 */
package com.sylevel.litegeometryquest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Rect;

import java.util.HashSet;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RoundTest {
    /**
     * The fill of an answer or results button, sampled 2 pixels inside its top-left corner.
     */
    private static final int BUTTON = Color.rgb(0xF5, 0xD7, 0x6E);
    /**
     * The fill of the mark drawn on a wrong answer.
     */
    private static final int WRONG = Color.rgb(0xE5, 0x39, 0x35);

    /** Opens Boston's round from the city map, and waits for its first card. */
    private static GamePage openRound(String saved) throws Exception {
        // CityMapTest opens the map with the given save, and the round starts from a tap on the
        // first city.
        CityPage map = CityMapTest.openMap(saved);
        CityMapTest.tapCity(map, 0);
        GamePage round = Player.open(Player.awaitStarted("com.example.litegeometryquest.GAMEPAGE"));
        // The first card is ready once the first answer button is drawn in the button colour.
        Player.await(() -> pixel(round, CityImages.answerRects[0].left + 2,
                CityImages.answerRects[0].top + 2) == BUTTON);
        return round;
    }

    /** The colour at x, y of the 600x1024 layout as scaled, in the last frame. */
    private static int pixel(GamePage round, float x, float y) {
        // x and y are already scaled, so only the offset of the scaled layout on the screen is
        // added.
        return Player.pixel(round.gameView, x + ScreenScale.offsetX, y + ScreenScale.offsetY);
    }

    private static int pixelAt(GamePage round, float x, float y) {
        // Takes layout coordinates, which are scaled here and then offset in pixel.
        return pixel(round, x * ScreenScale.scaleX, y * ScreenScale.scaleY);
    }

    private static void tap(GamePage round, float x, float y) {
        Player.tap(round.gameView, x + ScreenScale.offsetX, y + ScreenScale.offsetY);
    }

    private static void tapAnswer(GamePage round, int answer) {
        Rect button = CityImages.answerRects[answer];
        tap(round, button.centerX(), button.centerY());
    }

    /** Taps the right answer, and waits for the next card to be asked, or the round to end. */
    private static void answerRight(GamePage round) {
        // The count is taken before the tap, so the wait ends when the deck moves on, or when the
        // last card ends the round and the page finishes.
        int remaining = CityImages.deck.remaining();
        tapAnswer(round, CityImages.deck.getCorrectIndex());
        Player.await(() -> CityImages.deck.remaining() < remaining || round.isFinishing());
        // The next card clears any touch when it is dealt, in the frame that moves the deck on.
        Player.nextFrames(round.gameView);
    }

    /** Taps a wrong answer, and waits for the button to be marked. */
    private static void answerWrong(GamePage round) {
        // Adding 1 modulo the choice count always lands on another button, for 2 or 4 choices
        // alike.
        int wrong = (CityImages.deck.getCorrectIndex() + 1) % CityImages.deck.getChoiceCount();
        tapAnswer(round, wrong);
        Rect marked = CityImages.answerRects[wrong];
        // The mark is centred on the button, under the answer's text.
        Player.await(() -> pixel(round, marked.centerX() - 15, marked.centerY() - 15) == WRONG);
    }

    /** The card's diagram shows in its middle, with the colour of its drawable. */
    private static void assertDiagramShows(GamePage round) {
        // Each diagram number maps to a drawable named d plus that number.
        int id = round.getResources().getIdentifier("d" + CityImages.deck.getDiagram(), "drawable",
                round.getPackageName());
        // The drawable's top-left colour is compared 2 pixels inside the diagram's top-left
        // corner.
        int colour = BitmapFactory.decodeResource(round.getResources(), id).getPixel(0, 0);
        // The diagram is 200 layout units wide and centred across the scaled width, with its top
        // at 270.
        int left = (ScreenScale.scaledWidth - (int) (200 * ScreenScale.scaleX)) / 2;
        Player.await(() -> pixel(round, left + 2, (int) (270 * ScreenScale.scaleY) + 2) == colour);
    }

    @Test
    public void aRoundAsksItsCitysQuestionsAndAWrongAnswerCostsAPassportAndOffersTheHint()
            throws Exception {
        GamePage round = openRound(CityMapTest.SAVED);
        Set<Integer> asked = new HashSet<>();
        // Right answers move through the deck until a card with secondary text comes up, and that
        // card is used for the hint checks; every card passed on the way is kept in asked.
        while (CityImages.deck.getSecondaryText().isEmpty()) {
            asked.add(CityImages.deck.getNumber());
            answerRight(round);
        }
        QuestionDeck deck = CityImages.deck;
        int number = deck.getNumber();
        // Boston's round deals only category 0 cards, and the n1 to n3 placeholders in the text
        // are filled in.
        assertTrue(MyApplication.getQuestion(number).isCategory(0));
        assertFalse(deck.getText().matches(".*n[123].*"));
        if (deck.hasDiagram()) {
            assertDiagramShows(round);
        }
        int count = deck.getChoiceCount();
        assertTrue(count == 2 || count == 4);
        Player.nextFrames(round.gameView);
        Rect third = CityImages.answerRects[2];
        // The third answer button is drawn only on a card with 4 choices.
        assertEquals(count == 4, pixel(round, third.left + 2, third.top + 2) == BUTTON);

        answerWrong(round);
        int lost = Color.rgb(0x9E, 0x9E, 0x9E);
        // A miss greys a passport at 142, 966 and then shows the hint button at 310, 880.
        Player.await(() -> pixelAt(round, 142, 966) == lost);
        int hint = Color.rgb(0xFF, 0xF5, 0x9D);
        Player.await(() -> pixelAt(round, 310, 880) == hint);

        // The control at 405, 935 toggles the hint: the first tap brings up a white panel at 14,
        // 664 and the second takes it away, leaving the hint button shown and the same card asked.
        tap(round, 405 * ScreenScale.scaleX, 935 * ScreenScale.scaleY);
        Player.await(() -> pixelAt(round, 14, 664) == Color.WHITE);
        tap(round, 405 * ScreenScale.scaleX, 935 * ScreenScale.scaleY);
        Player.await(() -> pixelAt(round, 310, 880) == hint);
        assertNotEquals(Color.WHITE, pixelAt(round, 14, 664));
        assertEquals(number, deck.getNumber());

        // The right answer after a miss deals a card not yet seen in this round.
        answerRight(round);
        assertNotEquals(number, deck.getNumber());
        assertFalse(asked.contains(deck.getNumber()));

        // Back from a round returns to the city map.
        tap(round, CityImages.backRect.centerX(), CityImages.backRect.centerY());
        Player.awaitStarted("com.example.litegeometryquest.CITYPAGE");
    }

    @Test
    public void aTouchBeforeTheFirstFrameIsLeftAndBackLeavesTheRoundForTheMenuOnce()
            throws Exception {
        CityPage map = CityMapTest.openMap(CityMapTest.SAVED);
        CityMapTest.tapCity(map, 0);
        Intent round = Player.awaitStarted("com.example.litegeometryquest.GAMEPAGE");
        // The first round of a process lays out the back arrow's place on its first frame.
        CityImages.backRect = null;
        // The tap is sent as soon as the page is created, before its first frame is drawn; the
        // round must leave it, so back still leads to the main menu.
        GamePage page = Player.open(round, created -> Player.tap(created.gameView, 1, 1));
        Player.nextFrames(page.gameView);
        assertEquals("com.example.litegeometryquest.MAINMENUPAGE",
                Player.pressBack(page).getAction());
    }

    private static void tap(ResultsPage results, Rect button) {
        Player.tap(results.resultsView, button.centerX() + ScreenScale.offsetX,
                button.centerY() + ScreenScale.offsetY);
    }

    /**
     * x and y are scaled screen coordinates that still lack the offset.
     */
    private static boolean shows(ResultsPage results, int colour, float x, float y) {
        return Player.pixel(results.resultsView, x + ScreenScale.offsetX, y + ScreenScale.offsetY)
                == colour;
    }

    /** Whether the page shows a wide button at the rect. */
    private static boolean shows(ResultsPage results, Rect button) {
        return shows(results, BUTTON, button.left + 2, button.top + 2);
    }

    /** Whether the page shows the title of the colour, at its place at the top. */
    private static boolean showsTitle(ResultsPage results, int colour) {
        // The title is sampled at the middle of the width, 62 layout units down.
        return shows(results, colour, ScreenScale.scaledWidth / 2, 62 * ScreenScale.scaleY);
    }

    @Test
    public void theLastCardKeepsTheStarsUnlocksTheNextCityAndOpensTheResults() throws Exception {
        // Only Boston is unlocked and it has no stars, so the round's outcome shows up in the
        // saved file.
        GamePage round = openRound("V5\n1\n1\n0\n0\n0\n0\n0\n0\n0\n0\n0\n0\n0\n0\n0\n");
        int size = CityImages.deck.size();
        Set<Integer> asked = new HashSet<>();
        boolean inOrder = true;
        int previous = -1;
        // One miss before any right answer leaves the round at 1 miss.
        answerWrong(round);
        while (!round.isFinishing()) {
            int number = CityImages.deck.getNumber();
            // inOrder stays true only if every number rises, so the later check shows the cards
            // were not dealt in ascending order.
            inOrder &= number > previous;
            previous = number;
            asked.add(number);
            assertTrue(MyApplication.getQuestion(number).isCategory(0));
            if (CityImages.deck.hasDiagram()) {
                assertDiagramShows(round);
            }
            answerRight(round);
        }
        // As many distinct cards were asked as the deck holds.
        assertEquals(size, asked.size());
        assertFalse(inOrder);
        Player.awaitStarted("com.example.litegeometryquest.RESULTSPAGE");
        // The frames after the results page opens must start nothing more.
        Player.nextFrames(round.gameView);
        assertNull(shadowOf(Player.app()).getNextStartedActivity());
        // With one miss Boston keeps 2 stars and the second city is unlocked.
        assertEquals("V5\n1\n1\n2\n1\n0\n0\n0\n0\n0\n0\n0\n0\n0\n0\n0\n",
                Player.savedFile());
        assertEquals("You successfully visited Boston!", ProgressTest.resultsMessage());

        ResultsPage results = Player.open(new Intent("com.example.litegeometryquest.RESULTSPAGE"));
        Player.nextFrames(results.resultsView);
        // A round with misses shows a green title and all three buttons.
        assertTrue(showsTitle(results, Color.rgb(0xAE, 0xD5, 0x81)));
        assertTrue(shows(results, GameBoard2.nextCityRect));
        assertTrue(shows(results, GameBoard2.menuRect));
        assertTrue(shows(results, GameBoard2.playAgainRect));

        // Next city opens the buy page, menu opens the city map, and play again opens a new round.
        tap(results, GameBoard2.nextCityRect);
        Player.awaitStarted("com.example.litegeometryquest.BUYPAGE");
        tap(results, GameBoard2.menuRect);
        Player.awaitStarted("com.example.litegeometryquest.CITYPAGE");
        tap(results, GameBoard2.playAgainRect);
        Player.awaitStarted("com.example.litegeometryquest.GAMEPAGE");
        assertEquals("com.example.litegeometryquest.MAINMENUPAGE",
                Player.pressBack(results).getAction());
    }

    @Test
    public void aPerfectRoundShowsTheSealAndNoPlayAgainAndThreeMissesNoNextCity()
            throws Exception {
        // Launching and waiting for the splash runs the game's start-up, which sets ScreenScale
        // before the results pages are opened directly.
        Player.launch();
        Player.await(() -> SplashPage.started);
        // 0 misses with a next city: a gold title, a red seal in the top-right corner, a next city
        // button and no play again.
        GameBoard2.setResults(27, 0, true, "Boston");
        ResultsPage perfect = Player.open(new Intent("com.example.litegeometryquest.RESULTSPAGE"));
        Player.nextFrames(perfect.resultsView);
        assertTrue(showsTitle(perfect, Color.rgb(0xFF, 0xD5, 0x4F)));
        assertTrue(shows(perfect, Color.rgb(0xC6, 0x28, 0x28), ScreenScale.scaledWidth - 2, 2));
        assertTrue(shows(perfect, GameBoard2.nextCityRect));
        assertFalse(shows(perfect, GameBoard2.playAgainRect));
        Player.pause(perfect);

        // 3 misses: a grey title, no seal, no next city, and play again offered.
        GameBoard2.setResults(27, 3, true, "Boston");
        ResultsPage lost = Player.open(new Intent("com.example.litegeometryquest.RESULTSPAGE"));
        Player.nextFrames(lost.resultsView);
        assertTrue(showsTitle(lost, Color.rgb(0x90, 0xA4, 0xAE)));
        assertFalse(shows(lost, Color.rgb(0xC6, 0x28, 0x28), ScreenScale.scaledWidth - 2, 2));
        assertFalse(shows(lost, GameBoard2.nextCityRect));
        assertTrue(shows(lost, GameBoard2.playAgainRect));
    }
}
