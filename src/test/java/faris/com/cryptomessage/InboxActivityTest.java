/*
 * Robolectric tests for InboxActivity. Messages are inserted into the sms inbox URI, and the test
 * checks that the list shows one row per message with body and sender. Tapping a row must open
 * DecryptActivity with that message's sender and body. The options menu must lead to the compose
 * screen.
 */
package faris.com.cryptomessage;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.android.providers.SystemProviders;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class InboxActivityTest {

    /**
     * Inserts a row with only address and body into the sms inbox URI, as a received message would
     * appear.
     */
    private void receive(String address, String body) {
        ContentValues sms = new ContentValues();
        sms.put("address", address);
        sms.put("body", body);
        RuntimeEnvironment.getApplication().getContentResolver().insert(Uri.parse("content://sms/inbox"), sms);
    }

    @Test
    public void listsTheInboxAndOpensTheTappedMessage() {
        // Registers the in-memory provider under the "sms" authority so the activity's query finds
        // the inserted rows.
        Robolectric.setupContentProvider(SystemProviders.class, "sms");
        receive("111", "first cipher");
        receive("222", "second cipher");
        // Built after both inserts so the rows exist when the activity loads its list.
        InboxActivity inbox = Robolectric.buildActivity(InboxActivity.class).setup().get();

        ListView list = (ListView) inbox.findViewById(R.id.lvSMS);
        assertEquals(2, list.getCount());
        // A null convertView makes the adapter inflate a fresh row. Row 0 must show the first
        // message inserted, with body in tvMessage and sender in tvNumber.
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("first cipher", ((TextView) row.findViewById(R.id.tvMessage)).getText().toString());
        assertEquals("111", ((TextView) row.findViewById(R.id.tvNumber)).getText().toString());

        // Tapping position 1 must pass the second message's sender and body under the extra names
        // DecryptActivityTest also uses.
        shadowOf(list).performItemClick(1);
        Intent decrypt = shadowOf(inbox).getNextStartedActivity();
        assertEquals(DecryptActivity.class.getName(), decrypt.getComponent().getClassName());
        assertEquals("222", decrypt.getStringExtra("varNumber"));
        assertEquals("second cipher", decrypt.getStringExtra("varMessage"));
    }

    @Test
    public void menuOpensCompose() {
        // No provider is registered here; only menu item 1 opening compose is checked.
        InboxActivity inbox = Robolectric.buildActivity(InboxActivity.class).setup().get();
        shadowOf(inbox).clickMenuItem(1);
        assertEquals(MainActivity.class.getName(), shadowOf(inbox).getNextStartedActivity().getComponent().getClassName());
    }
}
