/*
 * Runs the app's settings export and import end to end: DeviceServices sends a request, the test
 * builds and runs the service the app asked to start, then waits for the reply bundles the printer
 * records. It then checks the CSV files the app wrote or read. The first test exports, resets the
 * defaults, deletes the programs and imports the file back. The other two feed hand-written CSV
 * files to check how columns, quoting and per-item results are handled. Each test assigns mPanel
 * before anything else, and tearDown closes it.
 */
package jp.co.velralio.advop.simplecopy.application;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import jp.co.velralio.advop.simplecopy.Panel;
import jp.co.velralio.advop.simplecopy.R;
import jp.co.velralio.advop.ssdk.function.common.impl.ProgramInfoManager;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.PrintColor;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import standin.DeviceServices;

/**
 * The printer's import/export service asks the app to export its default settings and
 * programs, and to import such a file; the app's service (started by the host, played here) does
 * the work and sends the items and results back.
 */
@RunWith(RobolectricTestRunner.class)
public class ImExportTest {
    private Panel mPanel;

    @After
    public void tearDown() {
        // Every test sets mPanel on its first line, so it is non-null here unless that launch
        // itself threw.
        mPanel.close();
    }

    /** Plays the host: runs the import/export service the app asked to start. */
    private void runStartedService() {
        // getNextStartedService takes the oldest pending start off the shadow's queue, so each
        // request must be followed by exactly one call; a second call for the same request finds
        // nothing and fails the assertNotNull.
        Intent started = shadowOf(mPanel.app).getNextStartedService();
        assertNotNull("the app started no service", started);
        // create then startCommand runs the Executor as the system would, with the app's own
        // intent, flags 0 and start id 1.
        Robolectric.buildService(CopyImExportListener.Executor.class, started).create().startCommand(0, 1);
    }

    /** The app's answer or reply with that action (last part of its name), waited for. */
    private Bundle reply(final String action) {
        // runUntil only reports whether the condition came true within 10000 ms, so the bundle is
        // looked up again once it has.
        assertTrue(action, mPanel.runUntil(() -> find(action) != null, 10000));
        return find(action);
    }

    private Bundle find(String action) {
        for (Bundle b : mPanel.printer.imExportReplies) {
            // The leading dot makes the match exact on the last name part: ".IMPORT_REQUEST" does
            // not match an action ending "IMPORT_REQUEST_RES". The first match in list order wins,
            // which is why the list is cleared before a second round of requests.
            if (b.getString("ACTION").endsWith("." + action)) {
                return b;
            }
        }
        return null;
    }

    private static List<String> lines(String path) throws IOException {
        return Files.readAllLines(new File(path).toPath(), UTF_8);
    }

    private File write(String name, byte[] content) throws IOException {
        // Files land in the app's files directory, and their absolute paths are written into the
        // CSV value column.
        File f = new File(mPanel.app.getFilesDir(), name);
        Files.write(f.toPath(), content);
        return f;
    }

    /** Chooses an item of the options menu and confirms its dialog. */
    private void menu(int item) {
        // The two 300 ms runs let the confirmation dialog open and then let the confirm take
        // effect before the caller continues.
        shadowOf(mPanel.main()).clickMenuItem(item);
        mPanel.run(300);
        mPanel.tap("blue_dialog_button3");
        mPanel.run(300);
    }

    @Test
    public void anExportedFileImportedBackRestoresTheDefaultsAndPrograms() throws Exception {
        mPanel = Panel.launchToIdle();
        final String full = mPanel.app.getString(R.string.txid_top_color_full);
        final String mono = mPanel.app.getString(R.string.txid_top_color_blackandwhite);
        // Row 1 of the colour list is Full Color; menu_default then stores it as the default
        // setting.
        mPanel.go("top_color_button", "color_color_listview[1]", "color_ok_button");
        menu(R.id.menu_default);
        ProgramInfoManager programs = mPanel.application().getProgramInfoManager();
        programs.open();
        Bundle program = new Bundle();
        program.putString("INFO_NAME", "Two copies");
        program.putString("INFO_DATA", "{\"copies\":2}");
        program.putByteArray("INFO_ICON", new byte[] {1, 2, 3});
        programs.regist(3, program);
        // Program 4 copies program 3 but puts a double quote in its name, so the export must
        // escape quotes and the import must undo the escaping.
        Bundle quoted = new Bundle(program);
        quoted.putString("INFO_NAME", "12\" paper");
        programs.regist(4, quoted);

        DeviceServices.requestExport(mPanel.printer, "USER", false, false, "SETTING");
        // The request's reply gives the item count before the service runs, and the exported file
        // must then hold exactly one line per item.
        assertEquals(76, reply("EXPORT_REQUEST").getInt("NUM_ITEMS"));
        runStartedService();
        String exported = reply("EXPORT_ITEM").getString("FILE_PATH");
        List<String> csv = lines(exported);
        assertEquals(76, csv.size());
        // Splitting on the quote-comma-quote separator leaves the opening quote on the first field
        // and the closing quote on the last field. For example, "41001",…,"Default Setting","/p"
        // gives first[0] = "41001 with its opening quote and first[5] = /p" with its closing
        // quote, which the substring strips.
        String[] first = csv.get(0).split("\",\"");
        assertEquals("\"41001", first[0]);
        assertEquals("Default Setting", first[4]);
        // For this item the value column is a file path, and that file's first line is JSON
        // carrying the stored printColor.
        String defaults = lines(first[5].substring(0, first[5].length() - 1)).get(0);
        assertTrue(defaults, defaults.contains("\"printColor\":\"" + PrintColor.COLOR + "\""));
        // The fourth column tells the two kinds of value apart: 0 means the value is written
        // inline (the program name), and 1 means the value is a path to a file (the program data).
        assertEquals("\"41008\",\"0\",\"0\",\"0\",\"Program 3 name\",\"Two copies\"", csv.get(7));
        assertTrue(csv.get(9), csv.get(9).startsWith("\"41010\",\"0\",\"0\",\"1\",\"Program 3 data\",\"/"));

        // Factory defaults and the program deleted, then the file comes back.
        menu(R.id.menu_factory);
        // The wait confirms the factory reset took effect, so Full Color seen at the end can only
        // come from the import.
        assertTrue(mPanel.runUntil(() -> mono.equals(text(R.id.top_color_textview)), 5000));
        programs.delete(3);
        programs.delete(4);
        // Clearing the recorded replies keeps reply() from returning the export's bundles for the
        // import's actions.
        mPanel.printer.imExportReplies.clear();
        DeviceServices.requestImport(mPanel.printer, exported, false, false, "SETTING");
        reply("IMPORT_REQUEST");
        runStartedService();
        // Both the request result and the final response count all 76 exported items.
        assertEquals(76, reply("IMPORT_REQUEST_RES").getInt("NUM_ITEMS"));
        assertEquals(76, reply("IMPORT_RESPONSE").getInt("NUM_ITEMS"));
        Bundle back = programs.getParams(3);
        // The name with the embedded quote survives the round trip unchanged.
        assertEquals("12\" paper", programs.getParams(4).getString("INFO_NAME"));
        programs.close();
        assertEquals("Two copies", back.getString("INFO_NAME"));
        assertEquals("{\"copies\":2}", back.getString("INFO_DATA"));
        assertArrayEquals(new byte[] {1, 2, 3}, back.getByteArray("INFO_ICON"));

        // The Reset key brings the imported defaults.
        mPanel.tap("top_reset_button");
        // The Reset key applies the stored defaults; screen() supplies the failure message.
        assertTrue(mPanel.screen(), mPanel.runUntil(() -> full.equals(text(R.id.top_color_textview)), 5000));
    }

    private String text(int id) {
        return ((TextView) mPanel.main().findViewById(id)).getText().toString();
    }

    @Test
    public void importTakesThisAppsLinesByTheirColumnsAndFailsAMalformedItem() throws Exception {
        mPanel = Panel.install();
        // Default settings without the copies every default setting carries.
        File defaults = write("in_default.csv", "{\"printColor\":\"color\"}".getBytes(UTF_8));
        File icon = write("in_icon.bin", new byte[] {9, 8});
        File data = write("in_data.bin", "{\"copies\":5}".getBytes(UTF_8));
        // Five lines: the first has another leading code and is expected to be left out, which is
        // why the request result counts 4. In the third line, doubled quotes stand for one quote,
        // and the comma between them belongs to the value: Say ""hi"", twice is read as Say "hi",
        // twice.
        String csv = "\"42001\",\"0\",\"0\",\"0\",\"Another app's item\",\"x\"\n"
                + "\"41001\",\"0\",\"0\",\"1\",\"Default Setting\",\"" + defaults + "\"\n"
                + "\"41005\",\"0\",\"0\",\"0\",\"Program 2 name\",\"Say \"\"hi\"\", twice\"\n"
                + "\"41006\",\"0\",\"0\",\"1\",\"Program 2 icon\",\"" + icon + "\"\n"
                + "\"41007\",\"0\",\"0\",\"1\",\"Program 2 data\",\"" + data + "\"\n";
        File in = write("in.csv", csv.getBytes(UTF_8));

        DeviceServices.requestImport(mPanel.printer, in.getPath(), false, false, "SETTING");
        reply("IMPORT_REQUEST");
        runStartedService();
        assertEquals(4, reply("IMPORT_REQUEST_RES").getInt("NUM_ITEMS"));
        Bundle response = reply("IMPORT_RESPONSE");
        // Only 3 items are counted in the response, yet the result file lists all 4 lines: status
        // 20 for the default line that lacks copies, and 0 for the three program lines. Each
        // result line holds code, status and title.
        assertEquals(3, response.getInt("NUM_ITEMS"));
        assertEquals(Arrays.asList("\"41001\",\"20\",\"Default Setting\"", "\"41005\",\"0\",\"Program 2 name\"",
                "\"41006\",\"0\",\"Program 2 icon\"", "\"41007\",\"0\",\"Program 2 data\""),
                lines(response.getString("RESULT_FILE_PATH")));
        // Nothing reached the userDefault preferences, so the rejected default wrote no partial
        // values.
        assertTrue(mPanel.app.getSharedPreferences("userDefault", Context.MODE_PRIVATE).getAll().isEmpty());
        ProgramInfoManager programs = mPanel.application().getProgramInfoManager();
        programs.open();
        // Program 2 is rebuilt from three separate lines: its inline name plus the icon file and
        // the data file.
        Bundle program = programs.getParams(2);
        programs.close();
        assertEquals("Say \"hi\", twice", program.getString("INFO_NAME"));
        assertEquals("{\"copies\":5}", program.getString("INFO_DATA"));
        assertArrayEquals(new byte[] {9, 8}, program.getByteArray("INFO_ICON"));
    }

    @Test
    public void importReportsAFailedDefaultAndAProgramLackingItsIconAndDataAsFailed() throws Exception {
        mPanel = Panel.install();
        File defaults = write("in_default.csv", "{\"printColor\":\"color\"}".getBytes(UTF_8));
        // The default again lacks copies, and program 1 arrives with a name but no icon or data
        // lines.
        File in = write("in.csv", ("\"41001\",\"0\",\"0\",\"1\",\"Default Setting\",\"" + defaults + "\"\n"
                + "\"41002\",\"0\",\"0\",\"0\",\"Program 1 name\",\"Alone\"\n").getBytes(UTF_8));

        DeviceServices.requestImport(mPanel.printer, in.getPath(), false, false, "SETTING");
        reply("IMPORT_REQUEST");
        runStartedService();
        // Both items get status 20 in the result file.
        assertEquals(Arrays.asList("\"41001\",\"20\",\"Default Setting\"", "\"41002\",\"20\",\"Program 1 name\""),
                lines(reply("IMPORT_RESPONSE").getString("RESULT_FILE_PATH")));
    }
}
