/*
 * Checks a chat survey from opening to saved answers. A signed-in user opens ChatSurveyActivity
 * for survey 503, types an answer to the first question and taps a choice for the second. The test
 * reads each chat bubble by its position in the message list. Bot and user bubbles alternate, so
 * bot text sits at 0, 2 and 4 and the user's answers at 1 and 3. The server's saved response then
 * holds both answers in the order asked.
 */
package com.lanvitia.peopledesk.tasks;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.lanvitia.peopledesk.R;
import com.lanvitia.peopledesk.StandIn;
import com.lanvitia.peopledesk.chatsurvey.ChatSurveyActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Chat survey: the bot asks one question at a time, the answers typed or tapped reach the server, then it thanks. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowEmojiCompat.class)
public class ChatSurveyTest {

    /**
     * Text of the view with the given id inside the chat row at the given position.
     */
    private static String message(RecyclerView chat, int position, int id) {
        return ((TextView) Tasks.row(chat, position).findViewById(id)).getText().toString();
    }

    @Test
    public void aChatSurveyIsAnsweredQuestionByQuestionAndSaved() throws Exception {
        StandInServer server = Tasks.signIn("EMP1002");
        // as the dashboard's "chat" link opens it (ProjectUtils.redirect)
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChatSurveyActivity.class);
        // 503 is the survey id the saved response is later expected to carry.
        intent.putExtra("SURVEY_ID", 503);
        Activity chat = Robolectric.buildActivity(ChatSurveyActivity.class, intent).setup().get();
        // Waits for the survey's first question to arrive and show before the chat is read.
        StandIn.settle(1500);
        RecyclerView messages = chat.findViewById(R.id.rv_bot_messages);
        assertTrue(message(messages, 0, R.id.tv_bot_message).startsWith("How was your day"));

        EditText box = chat.findViewById(R.id.et_bot_message);
        // the user taps into the box, which takes the focus
        box.requestFocus();
        // Makes the activity report the box as its current focus, as it would after a real tap.
        shadowOf(chat).setCurrentFocus(box);
        box.setText("Visited six stores");
        chat.findViewById(R.id.iv_sent_button).performClick();
        StandIn.settle(1500);
        assertEquals("Visited six stores", message(messages, 1, R.id.tv_user_message));
        // Sending the typed answer appends the user's bubble and then the next question.
        assertEquals("Did you meet today's target?", message(messages, 2, R.id.tv_bot_message));

        // Taps the second choice (position 1), shown as "No"; its saved radio answer is expected
        // to be "2".
        Tasks.row(chat.findViewById(R.id.rv_bottom), 1).findViewById(R.id.cv_single).performClick();
        StandIn.settle(1500);
        assertEquals("No", message(messages, 3, R.id.tv_user_message));
        // After the last question the bot closes with a thank-you.
        assertTrue(message(messages, 4, R.id.tv_bot_message).startsWith("Thank you"));
        JsonObject saved = Tasks.mine(server, "survey_responses", "EMP1002").get(0);
        assertEquals(503, saved.get("survey_id").getAsInt());
        // The saved question_details list each answer with its question id and type, in the order
        // asked: 9201 typed, then 9202 tapped.
        assertEquals("[{\"question_id\":9201,\"question_type\":\"text\",\"survey_answer\":\"Visited six stores\"},"
                + "{\"question_id\":9202,\"question_type\":\"radio\",\"survey_answer\":\"2\"}]", saved.get("question_details").toString());
    }
}
