/*
 * Lists the SMS inbox by querying the platform content provider and binding each row's body and
 * address to a list row. Tapping an entry reads that row from the same cursor and opens
 * DecryptActivity with the address and body as the varNumber and varMessage extras. The cursor
 * stays open for the activity's life and is released in onDestroy.
 */
package faris.com.cryptomessage;

import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleCursorAdapter;
import android.widget.TextView;

public class InboxActivity extends ActionBarActivity {

    TextView lblMsg,lblNo;
    ListView lvSMS;
    SimpleCursorAdapter adapter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_inbox);
        lvSMS = (ListView) findViewById(R.id.lvSMS);
        lblMsg=(TextView)findViewById(R.id.tvMessage);
        lblNo=(TextView)findViewById(R.id.tvNumber);

        Uri inboxURI = Uri.parse("content://sms/inbox");
        // SimpleCursorAdapter needs the _id column even though only address and body are shown.
        String[] reqCols = new String[]{"_id", "address", "body"};
        ContentResolver cr = getContentResolver();
        // Final so the click listener below can read the same cursor.
        final Cursor c = cr.query(inboxURI, reqCols, null, null, null);

        // The from and to arrays pair up by index: body fills tvMessage and address fills
        // tvNumber.
        adapter = new SimpleCursorAdapter(this, R.layout.row_inbox, c,
                new String[] {"body", "address"},
                new int[]{R.id.tvMessage, R.id.tvNumber});
        lvSMS.setAdapter(adapter);

        lvSMS.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // read the row that was clicked, not the last one the adapter bound
                c.moveToPosition(position);
                // Columns are looked up by name, so the order of reqCols does not matter here.
                String number=c.getString(c.getColumnIndex("address"));
                String message=c.getString(c.getColumnIndex("body"));

                Intent varIntent = new Intent(InboxActivity.this,DecryptActivity.class);
                varIntent.putExtra("varNumber",number);
                varIntent.putExtra("varMessage",message);
                startActivity(varIntent);

            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Only id 1 is added, the one case onOptionsItemSelected handles itself.
        menu.add(Menu.NONE, 1, Menu.NONE, "Compose Message");
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean returnValue;

        switch(item.getItemId()){

            case 1:
                Intent move = new Intent(InboxActivity.this,MainActivity.class);
                startActivity(move);
                returnValue = true;
                break;

            default:
                returnValue = super.onOptionsItemSelected(item);

        }


        return returnValue;
    }

    @Override
    protected void onDestroy() {
        adapter.changeCursor(null); // closes the inbox cursor
        super.onDestroy();
    }

}
