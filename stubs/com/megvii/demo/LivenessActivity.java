// Stand-in for com.megvii.demo.LivenessActivity (Megvii MegLive demo module, not served by any
// registry). Liveness detection needs the vendor SDK, so this screen closes at once with
// RESULT_CANCELED and no extras.
package com.megvii.demo;

import android.app.Activity;
import android.os.Bundle;

public class LivenessActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_CANCELED);
        finish();
    }
}
