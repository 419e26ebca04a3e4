// Replacement for the printer SDK's REST client library class, written from the app's calls.
package jp.co.velralio.ssdk.sample.wrapper.rws.system;

import jp.co.velralio.ssdk.sample.wrapper.client.BasicRestContext;

/** Client of the device's validation API. The app makes one and calls nothing on it. */
public class Validate {

    private final BasicRestContext mContext;

    public Validate(BasicRestContext context) {
        mContext = context;
    }
}
