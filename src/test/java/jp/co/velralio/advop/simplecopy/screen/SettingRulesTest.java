/*
 * Checks the rules the settings rest on. The job setting holder accepts values only within the
 * capability's ranges, in full or not at all. The Other settings list drops rows the machine's
 * device info and capability do not support. The zoom list offers only the presets that fit inside
 * the magnification range.
 */
package jp.co.velralio.advop.simplecopy.screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.Map;

import jp.co.velralio.advop.simplecopy.Panel;
import jp.co.velralio.advop.simplecopy.application.JobSettingDataHolder;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import standin.Printer;

/** The rules the settings screens rest on: the capability's ranges and lists decide. */
@RunWith(RobolectricTestRunner.class)
public class SettingRulesTest {
    private Panel mPanel;

    @After
    public void tearDown() {
        mPanel.close();
    }


    @Test
    public void aSupportedRangeTakesItsBoundsAndRejectsAValueOutsideIt() {
        mPanel = Panel.launchToIdle();   // copies 1..999, magnification 25..400, density -4..4
        JobSettingDataHolder holder = mPanel.application().getJobSettingHolder();

        // Every value is one step past its maximum. The load reports false and leaves all three
        // held values at their starting 1, "100" and 0, so no value of a rejected setting is kept.
        assertFalse(holder.loadJobSetting("{\"copies\":1000,\"magnification\":\"401\",\"manualDensity\":5}"));
        assertEquals(1, holder.getSelectedCopies().intValue());
        assertEquals("100", holder.getSelectedMagnification().getValue());
        assertEquals(0, holder.getSelectedManualDensity().intValue());
        // The same happens one step below each minimum.
        assertFalse(holder.loadJobSetting("{\"copies\":0,\"magnification\":\"24\",\"manualDensity\":-5}"));
        assertEquals(1, holder.getSelectedCopies().intValue());
        assertEquals("100", holder.getSelectedMagnification().getValue());
        assertEquals(0, holder.getSelectedManualDensity().intValue());

        // The bounds themselves are accepted and held as given.
        assertTrue(holder.loadJobSetting("{\"copies\":999,\"magnification\":\"25\",\"manualDensity\":-4}"));
        assertEquals(999, holder.getSelectedCopies().intValue());
        assertEquals("25", holder.getSelectedMagnification().getValue());
        assertEquals(-4, holder.getSelectedManualDensity().intValue());
    }

    @Test
    @SuppressWarnings("unchecked")
    public void otherSettingsShowOnlyTheRowsTheMachineSupports() {
        // A monochrome machine without finisher or combine, and without automatic tray choice.
        mPanel = Panel.launchToIdle(p -> {
            ((Map<String, Object>) p.deviceInfo.get("plotter")).put("colorSupported", "mono");
            ((Map<String, Object>) p.deviceInfo.get("scanner")).put("colorSupported", "mono");
            p.capability.put("printColorList", Printer.list("monochrome"));
            p.capability.remove("combineList");
            p.capability.remove("stapleList");
            p.capability.remove("punchList");
            p.capability.put("paperTrayList", Printer.list("tray1", "tray2", "manual"));
        });
        mPanel.go("top_other_imageview");
        // Passing the title prefix reads only each row's title, so the rows are compared by name
        // alone.
        assertEquals(Arrays.asList("Reduce/Enlarge", "2 Sided", "Original Orientation", "Original Size"),
                OtherSettingsTest.rows(mPanel, "othersettings_listview", "othersettings_list_title"));
    }

    @Test
    public void zoomOffersThePresetsInsideTheSupportedRange() {
        mPanel = Panel.launchToIdle(p -> {
            // With magnification limited to 75..125, only the 122%, 100% and 82% presets remain,
            // so Specify Ratio moves up from row 5 to row 3.
            Map<String, Object> range = Printer.map("minValue", 75, "maxValue", 125, "step", 1);
            range.put("fitting", true);
            p.capability.put("magnificationRange", range);
        });
        mPanel.go("top_other_imageview");
        mPanel.go("othersettings_listview[0]");
        assertEquals(Arrays.asList("122% / A4 > B4", "100%", "82% / B4 > A4", "Specify Ratio / 100%",
                "Auto Reduce/Enlarge"), OtherSettingsTest.rows(mPanel, "zoom_listview", "zoom_"));
    }
}
