/*
 * Drives Swiper under Robolectric with a headset-plug broadcast and then a card read. Recorder
 * turns each listener callback into a string in events, and the test asserts their order. The
 * asserted entries may not exist yet when sendBroadcast or start returns, so await drains the main
 * looper until they do.
 */
package com.galrora.vipos;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** The reader driver over the native stand-in: plug, detection, then a swipe of the tester's card. */
@RunWith(RobolectricTestRunner.class)
public class SwiperTest {

    /**
     * Only some Recorder callbacks add an entry; onStatusChange and the other silent ones add
     * none, which keeps the asserted indices 0 to 2 stable.
     */
    private final List<String> events = new ArrayList<String>();

    @Test
    public void plugDetectsTheReaderAndStartDeliversTheGivenCard() throws Exception {
        // This is set before Swiper is built. The test expects the part before '=' back as the PAN
        // and the part after it as the expiry.
        System.setProperty("audcom.card", "6222020200112233445=2812");
        Swiper swiper = new Swiper(RuntimeEnvironment.getApplication(), new Recorder());
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_HEADSET_PLUG)
                .putExtra("state", 1).putExtra("microphone", 1));
        await(2);
        assertEquals("plugged", events.get(0));
        assertEquals("detected 2 battery 85", events.get(1));
        assertEquals(0, swiper.start(1));
        await(3);
        assertEquals("track 0 6222020200112233445 2812", events.get(2));
        swiper.release();
    }

    /**
     * Polls up to 100 rounds of 50 ms (about five seconds), idling the main looper each round so
     * that posted callbacks run. On timeout it returns without error and leaves the failure to the
     * next get or assertEquals.
     */
    private void await(int count) throws InterruptedException {
        for (int i = 0; i < 100 && events.size() < count; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private class Recorder implements Swiper.SwiperListener {
        public void onTimeout() { events.add("timeout"); }
        public void onPlugged() { events.add("plugged"); }
        public void onUnPlugged() { events.add("unplugged"); }
        public void onStatusChange(Swiper.SwiperState status) { }
        public void onDetectedComplete(int status, String tsn, String battery) {
            events.add("detected " + status + " battery " + Integer.parseInt(battery));
        }
        public void onInitialComplete(int status) { }
        public void onGetTrackInfoComplete(int status, String pan, String enc, String random, String exp) {
            events.add("track " + status + " " + pan + " " + exp);
        }
        public void onEncryptPinComplete(int status, String random, String pin) { }
        public void onUpdateAP(int state, int cur, int total) { }
    }
}
