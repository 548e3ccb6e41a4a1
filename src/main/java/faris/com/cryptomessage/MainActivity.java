/*
 * Composes and sends an encrypted SMS: the user enters a recipient number or picks one from
 * contacts, a 16-character key, a message and a cipher, and the send button validates the fields,
 * encrypts through CryptoClass and sends the Base64 result as a multipart text. After a send that
 * raises no exception every input is cleared. A text watcher shows the message's character count,
 * the contact picker result fills the number field, the options menu opens the inbox, and the back
 * key asks for confirmation before leaving to the home screen.
 */
package faris.com.cryptomessage;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.support.v7.app.ActionBarActivity;
import android.telephony.SmsManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.purplebrain.adbuddiz.sdk.AdBuddiz;

public class MainActivity extends ActionBarActivity {

    /**
     * Request code that ties the contact-pick launch to its result in onActivityResult.
     */
    final int RQS_PICKCONTACT = 1;
    private Spinner cmbAlgorithm;
    private EditText edtNumber, edtMessage,edtKey;
    private Button btnSend,btnFind;
    private TextView lblCount;

    /**
     * Used only to call encryptMessage.
     */
    CryptoClass CC = new CryptoClass();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);



        setContentView(R.layout.activity_main);

        // Ads are cached and shown each time this activity is created.
        AdBuddiz.setPublisherKey("YOUR_ADBUDDIZ_PUBLISHER_KEY");
        AdBuddiz.cacheAds(this); // this = current Activity
        AdBuddiz.showAd(this);




        edtNumber = (EditText) findViewById(R.id.edtTo);
        edtMessage = (EditText) findViewById(R.id.edtMessage);
        edtKey = (EditText) findViewById(R.id.edtKey);
        btnSend = (Button) findViewById(R.id.btnSend);
        lblCount = (TextView)findViewById(R.id.lblNumberCountWords);

        btnFind=(Button)findViewById(R.id.btnFind);

        cmbAlgorithm = (Spinner) findViewById(R.id.cmbAlgorithm);
        // Same array_algorithm entries as DecryptActivity, so sender and receiver must choose the
        // same name and key for the text to decrypt.
        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(
                this, R.array.array_algorithm,
                android.R.layout.simple_spinner_dropdown_item);

        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        cmbAlgorithm.setAdapter(adapter);

        // Registered here so the count label tracks every edit from the first keystroke.
        edtMessage.addTextChangedListener(TW);

        btnSend.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                String number = edtNumber.getText().toString();
                String key = edtKey.getText().toString();
                String selectedAlgorithm = cmbAlgorithm.getSelectedItem().toString();

                // Checks run in order and only the first failing one shows a toast; the key length
                // check comes last, so an empty key gets the enter-key message rather than the
                // length one.
                if (number.length() == 0) {
                    Toast.makeText(getApplicationContext(),
                            "Please Enter Your Number",
                            Toast.LENGTH_SHORT).show();
                }
                else if (key.length() == 0) {
                    Toast.makeText(getApplicationContext(),
                            "Please Enter Your Key",
                            Toast.LENGTH_SHORT).show();
                }
                else if (edtMessage.getText().toString().length() == 0) {
                    Toast.makeText(getApplicationContext(),
                            "Please Enter Your Message",
                            Toast.LENGTH_SHORT).show();
                }
                else if (key.length() != 16) {
                    Toast.makeText(getApplicationContext(),
                            "Your Key is not equal to 16 bit",
                            Toast.LENGTH_SHORT).show();
                }

                else {

                    try {

                        // Encrypts the raw edit text, so lblCount shows the length of the
                        // plaintext, not of the padded Base64 text actually sent.
                        String encryptedMessage = CC.encryptMessage(edtMessage.getText().toString(), key, selectedAlgorithm);
                        SmsManager SM = SmsManager.getDefault();
                        // divideMessage splits the ciphertext into SMS-sized parts and
                        // sendMultipartTextMessage sends them as one multipart message; the null
                        // intents mean no sent or delivery callbacks.
                        SM.sendMultipartTextMessage(number, null, SM.divideMessage(encryptedMessage), null, null);
                        Toast.makeText(MainActivity.this, "Message Sent", Toast.LENGTH_SHORT).show();
                        // Logs the static timing field set by the encryptMessage call above.
                        Log.i("System.out","Encryption Speed on Seconds : "+CryptoClass.estimatedTimeEncrypt);

                        // Reached only when the send raised no exception, so on failure the
                        // entered values stay for another try.
                        initCondition();

                    } catch (Exception e) {
                        Toast.makeText(getApplicationContext(),
                                "Sending Message Error", Toast.LENGTH_SHORT).show();
                        e.printStackTrace();
                    }
                }

            }


        });

        btnFind.setOnClickListener(new View.OnClickListener() {

            public void onClick(View arg0) {
                Uri uriContact = ContactsContract.Contacts.CONTENT_URI;
                // ACTION_PICK on the contacts URI lets the user choose one contact; the chosen URI
                // comes back in onActivityResult.
                Intent  intentPickContact =
                        new Intent(Intent.ACTION_PICK, uriContact);

                startActivityForResult(intentPickContact, RQS_PICKCONTACT); // 1
            }
        });


    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        menu.add(Menu.NONE, 1, Menu.NONE,"Inbox Message");
        return true;
    }




    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean returnValue;


        switch(item.getItemId()){

            case 1:
                Intent move = new Intent(MainActivity.this,InboxActivity.class);
                startActivity(move);
                returnValue = true;
                break;

            default:
                returnValue = super.onOptionsItemSelected(item);

        }


        return returnValue;
    }

    /**
     * Clears number, message and key together; also used when a picked contact has no phone
     * number.
     */
    private void initCondition() {
        edtNumber.setText("");
        edtMessage.setText("");
        edtKey.setText("");

        btnSend.requestFocus();
    }

    private final TextWatcher TW = new TextWatcher() {

        @Override
        public void beforeTextChanged(CharSequence s, int start,int count,int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start,int before,int count) {
            // Shows the length of the whole current text, recomputed on every change.
            lblCount.setText(String.valueOf(s.length()));
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    @Override
    protected void onActivityResult(int reqCode, int resultCode, Intent data) {
        // Cancelled picks and other request codes are ignored.
        if (resultCode == RESULT_OK) {
            switch (reqCode) {
                case (RQS_PICKCONTACT) :
                    Uri returnUri = data.getData();
                    // The returned URI points at one contact row, from which the id and phone flag
                    // are read.
                    Cursor cursor = getContentResolver().query(returnUri, null, null, null, null);
                    //ContactsContract.Contacts Table
                    if (cursor.moveToNext()) {
                        int columnIndex_ID = cursor.getColumnIndex(ContactsContract.Contacts._ID);
                        String contactID = cursor.getString(columnIndex_ID);

                        int columnIndex_HASPHONENUMBER = cursor.getColumnIndex(ContactsContract.Contacts.HAS_PHONE_NUMBER);
                        // HAS_PHONE_NUMBER holds "1" when the contact has at least one number.
                        if (cursor.getString(columnIndex_HASPHONENUMBER).equalsIgnoreCase("1")) {
                            // Looks up phone rows by contact id and takes only the first one
                            // found; the cursor is closed whether or not a row was found.
                            Cursor cursorNum = getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null,
                                    ContactsContract.CommonDataKinds.Phone.CONTACT_ID+ "=?",new String[]{contactID},null);

                            if (cursorNum.moveToNext()) {
                                int columnIndex_number = cursorNum.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER);
                                String stringNumber = cursorNum.getString(columnIndex_number);
                                edtNumber.setText(stringNumber);

                            }
                            cursorNum.close();

                        }
                        else {

                            // A contact without a number clears every field, not only the number.
                            initCondition();
                        }
                    }
                    else {
                        Toast.makeText(getApplicationContext(), "No data", Toast.LENGTH_SHORT).show();
                    }
                    cursor.close();
                    break;

            }
        }
    }

    @Override
    public void onBackPressed() {
        // Replaces the default back behaviour with a yes/no dialog.
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(MainActivity.this);

        // set dialog message
        alertDialogBuilder.setMessage("Are you sure, you wanted to exit ?");
        alertDialogBuilder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {

            public void onClick(DialogInterface dialog, int which) {
                // Finishes this activity, then starts the home screen as a new task.
                Intent exit = new Intent(Intent.ACTION_MAIN);
                exit.addCategory(Intent.CATEGORY_HOME);
                exit.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                MainActivity.this.finish();
                startActivity(exit);
            }
        });

        alertDialogBuilder.setNegativeButton("No", new DialogInterface.OnClickListener() {

            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        // create alert dialog
        AlertDialog alertDialog = alertDialogBuilder.create();

        // show it
        alertDialog.show();
    }
}
