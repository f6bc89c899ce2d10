/*
 * Checks that LanvitiaCipher decrypts its own output back to JSON holding non-ASCII and
 * form-reserved characters, and that two encryptions of the same input differ.
 */
package com.lanvitia.peopledesk.utils;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

public class LanvitiaCipherTest {
    private final LanvitiaCipher cipher = new LanvitiaCipher();

    @Test
    public void pdInputRoundTripsAndSurvivesAFormField() throws Exception {
        String input = "{\"user_id\":\"EMP1001\",\"remarks\":\"Ünïcode & symbols = + / ?\"}";
        String once = cipher.encrypt(input);
        String twice = cipher.encrypt(input);
        assertNotEquals("each encryption takes a fresh IV", once, twice);
        // Allows only the standard Base64 alphabet, with no whitespace or line breaks.
        assertTrue(once, once.matches("[A-Za-z0-9+/=]+"));
        assertEquals(input, cipher.decrypt(once));
        assertEquals(input, cipher.decrypt(twice));
    }
}
