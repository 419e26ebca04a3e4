/*
 * Checks that the copy service and MachineStatus read the printer's state, in the order the app
 * calls them at start-up. The test first changes the printer's capability, device info and trays.
 * It then expects the start-up info, the supported colours, the copy state and the tray status to
 * reflect those changes. Finally it makes two endpoints fail and checks that their HTTP status
 * codes arrive unchanged in InvalidResponseException.
 */
package jp.co.velralio.advop.simplecopy.application;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.Collection;
import java.util.Map;

import jp.co.velralio.advop.simplecopy.Panel;
import jp.co.velralio.advop.ssdk.function.copy.CopyService;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.CopyState;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.PaperTray;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.PrintColor;
import jp.co.velralio.ssdk.sample.wrapper.common.InvalidResponseException;
import jp.co.velralio.ssdk.sample.wrapper.rws.service.copy.GetStartUpInfoResponseBody;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import standin.Printer;

/**
 * CopyService and MachineStatus, called as the app's start-up calls them, read the printer: the
 * copy start-up info, the copy status and the trays come from its state, and an error status
 * reaches the app as the status code it branches on.
 */
@RunWith(RobolectricTestRunner.class)
public class PrinterReadTest {
    private Panel mPanel;

    @After
    public void tearDown() {
        mPanel.close();
    }

    @SuppressWarnings("unchecked")
    @Test
    public void startUpInfoStatusAndTraysComeFromThePrinterAndErrorsKeepTheirStatus() throws Exception {
        mPanel = Panel.install();
        Printer printer = mPanel.printer;
        // The printer's maps are edited while holding its lock, as every test here does when it
        // touches them.
        synchronized (printer) {
            printer.capability.put("printColorList", Printer.list("monochrome"));
            ((Map<String, Object>) printer.deviceInfo.get("plotter")).put("colorSupported", "mono");
            printer.tray("tray2").put("paperSize", "jis_b4");
        }
        // The status set here is what getStartUpInfo and the CopyState attribute report below.
        printer.setCopyStatus("stopped", "cover_open");

        CopyService service = CopyService.getService();
        GetStartUpInfoResponseBody info = service.getStartUpInfo(null, "monochrome", "iso_a4");
        assertEquals("stopped", info.getCopyStatus().getCopyStatus());
        assertEquals("2.12.02", service.getSSDKVersion());
        // The supported colours follow the printColorList set above, so only MONOCHROME is left.
        Collection<?> colors = (Collection<?>) service.getSupportedAttributeValues(PrintColor.class);
        assertEquals(1, colors.size());
        assertTrue(colors.contains(PrintColor.MONOCHROME));
        assertEquals(CopyState.STOPPED, service.getAttributes().get(CopyState.class));

        MachineStatus status = new MachineStatus(mPanel.app);
        // MachineStatus is initialised from its own start-up info, which already carries the mono
        // colorSupported and the jis_b4 tray2 paper.
        status.init(status.getStartUpInfo());
        assertTrue(status.isMonoMachine());
        assertEquals("jis_b4", status.getSupportedTrayStatus().get(PaperTray.TRAY2).getPaperSize());
        // The tray status is read again on each call, so a change made after init shows up; input
        // tray 0 is tray1.
        synchronized (printer) {
            printer.tray("tray1").put("paperRemain", 0);
        }
        assertEquals(Integer.valueOf(0), status.getTrayStatus().getInputTrays().get(0).getPaperRemain());

        // setFailure makes that method and path answer with the given status, and the exception's
        // status code carries it.
        printer.setFailure("GET", "/rws/service/copy/startUpInfo", 503);
        try {
            service.getStartUpInfo();
            fail("503 reaches the app");
        } catch (InvalidResponseException e) {
            assertEquals(503, e.getStatusCode());
        }
        printer.setFailure("GET", "/rws/status/trays", 403);
        try {
            status.getTrayStatus();
            fail("403 reaches the app");
        } catch (InvalidResponseException e) {
            assertEquals(403, e.getStatusCode());
        }
    }
}
