package com.brivebex.xindakuaifu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;

import com.brivebex.xindakuaifu.activity.KFuPayDemoActivity;
import com.brivebex.xindakuaifu.activity.account.KFuPayLoginActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/** The launcher: splash, then the demo pages on the first run, the login screen once the demo's start button was used. */
@RunWith(RobolectricTestRunner.class)
public class EntryTest {

    @Before
    public void setUp() throws Exception {
        MainFixture.reset();
    }

    private Intent launch() {
        KFuPayEntryActivity entry = Robolectric.buildActivity(KFuPayEntryActivity.class).setup().get();
        assertNull(shadowOf(entry).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertTrue(entry.isFinishing());
        return shadowOf(entry).getNextStartedActivity();
    }

    @Test
    public void firstRunShowsTheDemoThenLaterRunsGoToLogin() {
        Intent demoIntent = launch();
        assertEquals(KFuPayDemoActivity.class.getName(), demoIntent.getComponent().getClassName());

        KFuPayDemoActivity demo = Robolectric.buildActivity(KFuPayDemoActivity.class, demoIntent).setup().get();
        ((ViewPager) demo.findViewById(R.id.guidePages)).setCurrentItem(2);
        shadowOf(Looper.getMainLooper()).idle();
        demo.findViewById(R.id.tv_start_activity).performClick();
        assertEquals(KFuPayLoginActivity.class.getName(),
                shadowOf(demo).getNextStartedActivity().getComponent().getClassName());
        assertTrue(demo.isFinishing());

        assertEquals(KFuPayLoginActivity.class.getName(), launch().getComponent().getClassName());
    }
}
