/*
 * Shows the text passed in the "varMessage" intent extra in a single label once the activity is
 * created.
 */
package faris.com.cryptomessage;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.widget.TextView;

public class ShowDecryptedMessageActivity extends ActionBarActivity {

    TextView lblMessage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_decrypted_message);

        lblMessage = (TextView) findViewById(R.id.lblDecryptedMessage);

        Intent i = getIntent();
        // The extra is read only once, during creation, so the label does not change while the
        // activity stays open.
        lblMessage.setText(i.getStringExtra("varMessage"));
    }
}
