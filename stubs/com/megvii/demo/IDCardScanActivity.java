// Stand-in for com.megvii.demo.IDCardScanActivity (Megvii ID-card demo module, not served by any
// registry). ID-card scanning needs the vendor SDK, so this screen closes at once with
// RESULT_CANCELED and no extras.
package com.megvii.demo;

import android.app.Activity;
import android.os.Bundle;

public class IDCardScanActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_CANCELED);
        finish();
    }
}
