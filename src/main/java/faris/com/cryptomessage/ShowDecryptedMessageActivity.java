package faris.com.cryptomessage;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.widget.TextView;

public class ShowDecryptedMessageActivity extends ActionBarActivity {

    TextView setMessage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_decrypted_message);

        setMessage = (TextView) findViewById(R.id.lblDecryptedMessage);

        Intent i = getIntent();
        setMessage.setText(i.getStringExtra("varMessage"));
    }
}
