package com.lanvitia.peopledesk.tasks;

import androidx.emoji2.text.EmojiCompat;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.util.ReflectionHelpers;

/**
 * Emoji rendering as the tests see it: on a phone EmojiCompat loads the emoji font from the system's font provider,
 * which a test machine doesn't have, so here the text is shown as it is.
 */
@Implements(EmojiCompat.class)
public class ShadowEmojiCompat {

    @Implementation
    protected void __constructor__(EmojiCompat.Config config) {
    }

    @Implementation
    protected static EmojiCompat get() {
        return ReflectionHelpers.callConstructor(EmojiCompat.class,
                ReflectionHelpers.ClassParameter.from(EmojiCompat.Config.class, null));
    }

    @Implementation
    protected CharSequence process(CharSequence text) {
        return text;
    }
}
