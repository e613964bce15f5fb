package com.android.billingclient.api;

import android.app.Activity;
import android.os.ResultReceiver;

/**
 * Stand-in for the billing library's proxy activity (billing is a service this project does not
 * rebuild): it holds the receiver that a purchase flow's result is sent to.
 */
public class ProxyBillingActivityV2 extends Activity {
    public ResultReceiver fyu9fmZvuh87XCj;
}
