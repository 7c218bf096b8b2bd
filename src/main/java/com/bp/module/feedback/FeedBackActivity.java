/*
 * Builds a text box and a Send button in code. On Send, the trimmed text goes into a mailto intent
 * with the app name as subject and is offered through a chooser, and then the screen closes.
 */
package com.bp.module.feedback;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.launcher.theme3d.t600002715.R;

/** Help and feedback: the message goes out by e-mail; an empty one is refused. */
public class FeedBackActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout content = new LinearLayout(this);
        content.setOrientation(LinearLayout.VERTICAL);
        EditText message = new EditText(this);
        message.setHint(R.string.feedback_hint);
        // Weight 1 with zero height lets the text box fill all the space above the button.
        content.addView(message, new LinearLayout.LayoutParams(-1, 0, 1f));
        Button send = new Button(this);
        send.setText(R.string.send);
        send.setOnClickListener(v -> {
            // The text is trimmed, so whitespace alone counts as empty and shows the toast without
            // closing.
            String text = message.getText().toString().trim();
            if (text.isEmpty()) {
                Toast.makeText(this, R.string.feedback_empty, Toast.LENGTH_SHORT).show();
                return;
            }
            // ACTION_SENDTO with a mailto URI limits the chooser to apps that handle e-mail.
            Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + getString(R.string.feedback_email)));
            intent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
            intent.putExtra(Intent.EXTRA_TEXT, text);
            startActivity(Intent.createChooser(intent, getString(R.string.send)));
            // Closes once the chooser is started, whichever app the user then picks.
            finish();
        });
        content.addView(send);
        setContentView(content);
    }
}
