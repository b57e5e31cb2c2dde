package com.mibevo.example;

import com.mibevo.MibevoClient.Service;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** Starts the example Activity on Robolectric: mvn -B -q test -Dtest=ExampleRun */
@RunWith(RobolectricTestRunner.class)
public class ExampleRun {
    @Test
    public void run() {
        ActivityController<ExampleActivity> controller = Robolectric.buildActivity(ExampleActivity.class).setup();
        controller.get().hangUp();
        controller.destroy();
        Service.reset();
    }
}
