package com.android.billingclient.api;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.ResultReceiver;
import app.core.ActivityResultData;
import app.core.ObjectAdapter;

/**
 * Stand-in for the billing library's proxy activity (billing is a service this project does not
 * rebuild): it starts the purchase screen of its BUY_INTENT extra and relays that screen's result
 * to the receiver of its result_receiver extra.
 */
public class ProxyBillingActivityV2 extends Activity {
    public ResultReceiver fyu9fmZvuh87XCj;

    @Override
    protected void onCreate(Bundle state) {
        super.onCreate(state);
        fyu9fmZvuh87XCj = getIntent().getParcelableExtra("result_receiver");
        if (state == null) startActivityForResult(getIntent().getParcelableExtra("BUY_INTENT"), 0);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        new ObjectAdapter(5, this).handleResult(new ActivityResultData(resultCode, data));
    }
}
