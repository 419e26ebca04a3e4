/*
 * Drives the Other settings list from the idle top screen: it opens a row, picks a value, and
 * checks both the row's text in the list and the jobSetting the printer receives after Start.
 * rows() and texts() flatten each adapter row into its visible texts joined by " / ", and
 * SettingRulesTest reuses rows(). The tests rely on fixed row indexes: 0 zoom, 1 duplex, 2
 * combine, 3 staple, 4 punch, 6 original orientation, and 7 original size when the device offers
 * it.
 */
package jp.co.velralio.advop.simplecopy.screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jp.co.velralio.advop.simplecopy.Panel;
import jp.co.velralio.advop.simplecopy.R;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import standin.Printer;

/**
 * The Other settings list and the screens its rows open, run as the user does from the
 * idle top screen against the printer stand-in; the Start key then shows what reaches the printer.
 */
@RunWith(RobolectricTestRunner.class)
public class OtherSettingsTest {
    private Panel mPanel;

    @After
    public void tearDown() {
        mPanel.close();
    }


    /** Opens Other settings' row n (scrolled onto the panel first). */
    private void openRow(int n) {
        // The row is scrolled into view first so that go() can find it as a child of the list.
        mPanel.scrollTo("othersettings_listview", n);
        mPanel.go("othersettings_listview[" + n + "]");
    }

    /**
     * Each row of the shown list as its adapter draws it (rows off the panel too): the texts of
     * its shown views whose id names start with the prefix, joined by " / ".
     */
    static List<String> rows(Panel panel, String listName, String prefix) {
        ListView list = (ListView) panel.find(listName);
        List<String> rows = new ArrayList<String>();
        // getView with no view to reuse builds a fresh row for every index, so rows scrolled off
        // the panel are read too.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            List<String> texts = new ArrayList<String>();
            texts(panel, list.getAdapter().getView(i, null, list), prefix, texts);
            rows.add(String.join(" / ", texts));
        }
        return rows;
    }

    private static void texts(Panel panel, View view, String prefix, List<String> out) {
        // A hidden or gone view is skipped together with all its children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // A text is kept only if its view has an id whose entry name starts with the prefix and
        // its text is non-empty; the tree is walked depth first, so texts come out in layout
        // order.
        if (view instanceof TextView && view.getId() != View.NO_ID
                && panel.app.getResources().getResourceEntryName(view.getId()).startsWith(prefix)
                && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(panel, ((ViewGroup) view).getChildAt(i), prefix, out);
            }
        }
    }

    /** The Other settings rows: title and value (the explanations left out). */
    private List<String> settingRows() {
        List<String> rows = rows(mPanel, "othersettings_listview", "othersettings_list_");
        List<String> out = new ArrayList<String>();
        for (String r : rows) {
            String[] parts = r.split(" / ");
            List<String> kept = new ArrayList<String>(Arrays.asList(parts));
            // Index 1 is the explanation text, so every row must give at least two texts or remove
            // throws. For example, "Density / <explanation>" becomes just "Density".
            kept.remove(1);
            out.add(String.join(" / ", kept));
        }
        return out;
    }

    /** Closes Other settings, presses Start and gives the job setting the printer received. */
    @SuppressWarnings("unchecked")
    private Map<String, Object> startJob() {
        // Other settings is closed first so the top screen's Start key can be reached.
        mPanel.go("othersettings_close_button");
        mPanel.tap("top_start_imageview");
        assertTrue(mPanel.runUntil(() -> !mPanel.printer.jobs.isEmpty(), 5000));
        // The first job's setting is copied while holding the printer lock, so later changes by
        // the printer do not alter what the test checks.
        synchronized (mPanel.printer) {
            return new HashMap<String, Object>(
                    (Map<String, Object>) mPanel.printer.jobs.values().iterator().next().get("jobSetting"));
        }
    }

    @Test
    public void theListShowsTheSupportedSettingsWithTheirValues() {
        mPanel = Panel.launchToIdle();
        mPanel.go("top_other_imageview");
        // With the default capability the list has seven rows; the Original Size row appears only
        // in the test that sets adfOriginalSizeDetection.
        assertEquals(Arrays.asList("Reduce/Enlarge / 100%", "2 Sided / 1 Sided > 1 Sided", "Combine / Off",
                "Staple / Off", "Punch / Off", "Density", "Original Orientation / Readable / Direction"),
                settingRows());
        mPanel.go("othersettings_close_button");
        assertNull(mPanel.find("othersettings_listview"));
    }

    @Test
    public void aZoomPresetShowsInTheListAndReachesTheJob() {
        mPanel = Panel.launchToIdle();
        mPanel.go("top_other_imageview");
        openRow(0);
        // Row 3 of the zoom list is the 82% preset; its first text is the ratio.
        assertEquals("82%", rows(mPanel, "zoom_listview", "zoom_list_").get(3).split(" / ")[0]);
        mPanel.go("zoom_listview[3]");
        mPanel.go("zoom_back_button");
        assertEquals("Reduce/Enlarge / 82%", settingRows().get(0));
        assertEquals("82", startJob().get("magnification"));
    }

    @Test
    public void aTypedRatioInsideTheRangeIsTakenAndOneOutsideIsRefused() {
        mPanel = Panel.launchToIdle();
        mPanel.go("top_other_imageview");
        openRow(0);
        mPanel.scrollTo("zoom_listview", 5);
        // Row 5 is Specify Ratio, which is below the visible part of the list, hence the scroll.
        mPanel.go("zoom_listview[5]");            // Specify Ratio
        assertEquals("(25% - 400%)", mPanel.text("tenkeyzoom_mag_range_textview"));
        mPanel.tap("tenkeyzoom_tenkey4_button");
        mPanel.tap("tenkeyzoom_tenkey5_button");
        mPanel.tap("tenkeyzoom_tenkey0_button");
        // The typed value shows as typed, even when it is above the range shown.
        assertEquals("450%", mPanel.text("tenkeyzoom_mag_textview"));
        mPanel.go("tenkeyzoom_ok_button");
        // Refused: held at the maximum, the screen stays open and nothing is set yet.
        assertEquals("400%", mPanel.text("tenkeyzoom_mag_textview"));
        // Clear returns the display to 100%.
        mPanel.go("tenkeyzoom_clear_button");
        assertEquals("100%", mPanel.text("tenkeyzoom_mag_textview"));
        // Hardware digit keys enter digits the same way as the on-screen ten keys.
        mPanel.key(KeyEvent.KEYCODE_1);
        mPanel.key(KeyEvent.KEYCODE_5);
        mPanel.key(KeyEvent.KEYCODE_0);
        mPanel.go("tenkeyzoom_ok_button");
        // A ratio inside the range closes the ten-key screen on OK, and the zoom screen shows the
        // value.
        assertNull(mPanel.find("tenkeyzoom_ok_button"));
        assertEquals("150%", mPanel.text("zoom_tenkeyzoom_mag_textview"));
        mPanel.go("zoom_back_button");
        assertEquals("Reduce/Enlarge / 150%", settingRows().get(0));
        assertEquals("150", startJob().get("magnification"));
    }

    @Test
    public void duplexShowsInTheListAndReachesTheJob() {
        mPanel = Panel.launchToIdle();
        mPanel.go("top_other_imageview");
        openRow(1);
        mPanel.go("duplex_listview[1]");
        mPanel.go("duplex_back_button");
        assertEquals("2 Sided / 1 Sided > 2 Sided / Top to Top", settingRows().get(1));
        Map<String, Object> job = startJob();
        // 1 Sided > 2 Sided with Top to Top sends one_sided as originalSide and top_to_top as
        // printSide.
        assertEquals("one_sided", job.get("originalSide"));
        assertEquals("top_to_top", job.get("printSide"));
    }

    @Test
    public void combineAndItsImageOrientation() {
        mPanel = Panel.launchToIdle();
        mPanel.go("top_other_imageview");
        openRow(2);
        mPanel.go("combine_listview[1]");          // 2 in 1
        mPanel.go("combine_landscape_radiobutton");
        mPanel.go("combine_back_button");
        // Combining fits the images to the paper.
        List<String> rows = settingRows();
        // Choosing 2 in 1 also switches Reduce/Enlarge to Auto, which the job receives as
        // magnification "fitting".
        assertEquals("Reduce/Enlarge / Auto / Reduce/Enlarge", rows.get(0));
        assertEquals("Combine / 2 in 1", rows.get(2));
        // Opened again, the screen marks landscape as the chosen orientation.
        openRow(2);
        // The check is on which drawable resource each tab was built from: the landscape tab holds
        // its fixed chosen image, while the portrait tab keeps its selector.
        assertEquals(R.drawable.sim_bt_copycombtab_lnd_w,
                shadowOf(mPanel.find("combine_landscape_radiobutton").getBackground()).getCreatedFromResId());
        assertEquals(R.drawable.selector_bt_copycombtab_ptr,
                shadowOf(mPanel.find("combine_portrait_radiobutton").getBackground()).getCreatedFromResId());
        mPanel.go("combine_back_button");
        Map<String, Object> job = startJob();
        assertEquals("2in1", job.get("combine"));
        assertEquals("fitting", job.get("magnification"));
    }

    @Test
    public void stapleAndPunchTheMachineOffers() {
        // The capability lists are set before launch; the staple list shows them in capability
        // order, with "none" as Off.
        mPanel = Panel.launchToIdle(p -> {
            p.capability.put("stapleList", Printer.list("none", "top_left", "top_right"));
            p.capability.put("punchList", Printer.list("none", "left_two", "top_two"));
        });
        mPanel.go("top_other_imageview");
        openRow(3);
        assertEquals(Arrays.asList("Off", "Staple: Top Left", "Staple: Top Right"),
                rows(mPanel, "staple_listview", "staple_list_"));
        mPanel.go("staple_listview[1]");
        mPanel.go("staple_back_button");
        openRow(4);
        mPanel.go("punch_listview[1]");
        mPanel.go("punch_back_button");
        // Rows 3 and 4 are Staple and Punch.
        assertEquals(Arrays.asList("Staple / Top Left", "Punch / Left 2 Holes"), settingRows().subList(3, 5));
        Map<String, Object> job = startJob();
        assertEquals("top_left", job.get("staple"));
        assertEquals("left_two", job.get("punch"));
    }

    @Test
    public void originalOrientationShowsInTheListAndReachesTheJob() {
        mPanel = Panel.launchToIdle();
        mPanel.go("top_other_imageview");
        openRow(6);
        mPanel.go("originalorientation_listview[1]");
        mPanel.go("originalorientation_ok_button");
        assertEquals("Original Orientation / Unreadable / Direction", settingRows().get(6));
        assertEquals("unreadable", startJob().get("originalOrientation"));
    }

    @Test
    public void originalSizeAutoOrASetSize() {
        // This configuration adds the Original Size row as row 7, which starts at Auto Detect.
        mPanel = Panel.launchToIdle(p -> p.configuration.put("adfOriginalSizeDetection", "main_scanning_direction_only"));
        mPanel.go("top_other_imageview");
        assertEquals("Original Size / Auto Detect", settingRows().get(7));
        openRow(7);
        mPanel.go("originalsize_listview[1]");     // Specify Size
        // The list shows "A4" for the A4 landscape cell.
        mPanel.go("gridview[2]");                  // A4 landscape
        mPanel.go("back_button");
        mPanel.go("originalsize_ok_button");
        assertEquals("Original Size / A4", settingRows().get(7));
        openRow(7);
        mPanel.go("originalsize_listview[0]");     // Auto Detect
        mPanel.go("originalsize_ok_button");
        assertEquals("Original Size / Auto Detect", settingRows().get(7));
        // A set size again starts from the first size of the grid.
        openRow(7);
        mPanel.go("originalsize_listview[1]");
        mPanel.go("back_button");
        mPanel.go("originalsize_ok_button");
        assertEquals("Original Size / A3", settingRows().get(7));
        assertEquals("iso_a3", startJob().get("originalSize"));
    }
}
