package com.lanvozo.andrognito.backEnd;

import android.app.Activity;
import android.os.Bundle;

import com.lanvozo.andrognito.mics.FakeForceCloseException;

/** The fake crash: entered with the fake pattern, it stops the app with FakeForceCloseException. */
public class FakeCrashActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        throw new FakeForceCloseException("Fake crash");
    }
}
