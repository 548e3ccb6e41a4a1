/*
 * Shows a received message and its sender, lets the user pick a cipher and type a key, and
 * decrypts the message through CryptoClass. The number and message arrive as the varNumber and
 * varMessage extras; on success the plaintext is passed on under varMessage to
 * ShowDecryptedMessageActivity, and on any exception a short toast is shown instead. The options
 * menu leads to the compose and inbox screens.
 */
package faris.com.cryptomessage;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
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

public class DecryptActivity extends ActionBarActivity {

    String number;
    String message;
    String decryptedMessage;

    TextView lblNumber;
    TextView lblMessage;
    Button btnDecrypt;
    Spinner cmbAlgorithm;
    EditText edtKey;

    /**
     * Only used to reach the static decryptMessage.
     */
    CryptoClass CC = new CryptoClass();
    CountFunction CF = new CountFunction();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_decrypt);




        // Ads are cached and shown each time this activity is created.
        AdBuddiz.setPublisherKey("YOUR_ADBUDDIZ_PUBLISHER_KEY");
        AdBuddiz.cacheAds(DecryptActivity.this); // this = current Activity
        AdBuddiz.showAd(DecryptActivity.this); // this = current Activity


        lblNumber = (TextView) findViewById(R.id.lblPhoneNumber);
        lblMessage = (TextView) findViewById(R.id.lblMessage);
        btnDecrypt = (Button) findViewById(R.id.btnDecrypt);
        cmbAlgorithm = (Spinner) findViewById(R.id.cmbAlgorithm);
        edtKey = (EditText) findViewById(R.id.edtKey);

        Intent i = getIntent();
        number = i.getStringExtra("varNumber");
        message = i.getStringExtra("varMessage");
        lblNumber.setText(number);
        lblMessage.setText(message);

        cmbAlgorithm = (Spinner) findViewById(R.id.cmbAlgorithm);
        // Entries come from the array_algorithm resource; the selected text goes unchanged to
        // CryptoClass, which acts only on the exact names Rijndael, Serpent or Twofish.
        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(
                this, R.array.array_algorithm,
                android.R.layout.simple_spinner_dropdown_item);

        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        cmbAlgorithm.setAdapter(adapter);

        btnDecrypt.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                String key = edtKey.getText().toString();
                String selectedAlgorithm = cmbAlgorithm.getSelectedItem().toString();

                try {

                    // Any exception, such as a key length makeKey rejects, ends in the catch
                    // block; a wrong key of an accepted length does not throw and yields
                    // unreadable text instead.
                    decryptedMessage =CC.decryptMessage(message,key,selectedAlgorithm);
                    // Logs the static timing field that this call has just overwritten.
                    Log.i("System.out", "Decryption Speed on Seconds : " + CryptoClass.estimatedTimeDecrypt);


                    Intent varIntent = new Intent(DecryptActivity.this, ShowDecryptedMessageActivity.class);
                    varIntent.putExtra("varMessage", decryptedMessage);
                    startActivity(varIntent);

                } catch (Exception e) {
                    Toast.makeText(getApplicationContext(), "Decryption Failed", Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                }


            }
        });


    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Item ids 1 and 2 are the values onOptionsItemSelected switches on.
        menu.add(Menu.NONE, 1, Menu.NONE,"Compose Message");
        menu.add(Menu.NONE, 2, Menu.NONE,"Inbox Message");
        return true;
    }



    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean returnValue = true;


        switch(item.getItemId()){

            case 1:
                Intent move = new Intent(DecryptActivity.this,MainActivity.class);
                startActivity(move);
                break;

            case 2:
                Intent moveX = new Intent(DecryptActivity.this,InboxActivity.class);
                startActivity(moveX);
                break;

            default:
                // Ids other than 1 and 2 fall through to the default handling, whose result is
                // returned.
                returnValue = super.onOptionsItemSelected(item);

        }


        return returnValue;
    }


}
