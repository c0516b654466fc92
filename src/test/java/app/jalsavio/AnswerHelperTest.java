/*
 * Pins down isSameAnswer. Multiple-choice answers match whatever the letter order, commas or
 * surrounding spaces, and a subset of the key is wrong. An empty or null answer never matches, not
 * even an empty key. Also checks that sortChars puts letters in order.
 */
package app.jalsavio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The answer comparison that marks every practice and exam answer right or wrong. */
@RunWith(RobolectricTestRunner.class)
public class AnswerHelperTest {

    @Test
    public void multipleChoiceIgnoresOrderAndCommas() {
        assertTrue(AnswerHelper.isSameAnswer("B,A", "AB"));
        assertTrue(AnswerHelper.isSameAnswer(" C,A,B ", "A,B,C"));
        assertFalse(AnswerHelper.isSameAnswer("AB", "ABC"));
    }

    @Test
    public void emptyAnswerIsNeverRight() {
        assertFalse(AnswerHelper.isSameAnswer("", ""));
        assertFalse(AnswerHelper.isSameAnswer(null, "A"));
    }

    @Test
    public void sortCharsOrdersLetters() {
        assertEquals("ABC", AnswerHelper.sortChars("CAB"));
    }
}
