// Replacement for the printer SDK's REST client library class, written from the app's calls.
package jp.co.velralio.ssdk.sample.wrapper.rws.service.copy;

import java.util.LinkedHashMap;

import jp.co.velralio.ssdk.sample.wrapper.common.Element;

/** Body of POST /rws/service/copy/printPreparation: {"paperTray":"tray1","printColor":"..."}. */
public class PostPrintPreparationRequestBody extends Element {

    public PostPrintPreparationRequestBody() {
        super(new LinkedHashMap<String, Object>());
    }

    public void setPaperTray(String paperTray) {
        put("paperTray", paperTray);
    }

    public void setPrintColor(String printColor) {
        put("printColor", printColor);
    }
}
