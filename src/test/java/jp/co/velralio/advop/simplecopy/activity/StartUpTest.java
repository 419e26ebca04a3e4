/*
 * Launches the app to its idle top screen once and checks the values it shows first: copy count 1
 * and black and white. It also checks that the Printer records subscriptions to the app state and
 * the trays.
 */
package jp.co.velralio.advop.simplecopy.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import jp.co.velralio.advop.simplecopy.Panel;
import jp.co.velralio.advop.simplecopy.R;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** From the launcher through the app's own start-up to the idle top screen. */
@RunWith(RobolectricTestRunner.class)
public class StartUpTest {
    private Panel mPanel;

    @After
    public void tearDown() {
        mPanel.close();
    }

    @Test
    public void launcherReachesTheIdleTopScreenWithThePrintersValues() {
        mPanel = Panel.launchToIdle();
        MainActivity main = mPanel.main();
        // A fresh launch shows the copy count as the string "1".
        assertEquals("1", ((TextView) main.findViewById(R.id.top_copies_value_textview)).getText().toString());
        assertEquals(main.getString(R.string.txid_top_color_blackandwhite),
                ((TextView) main.findViewById(R.id.top_color_textview)).getText().toString());
        assertTrue(mPanel.printer.appStateSubscribed);
        assertTrue(mPanel.printer.traySubscribed);
    }
}
