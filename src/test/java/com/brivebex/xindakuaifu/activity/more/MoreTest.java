/*
 * Drives the more menu, its help and about screens, and the feedback form through Robolectric
 * against a local StubServer. setUp starts the server and stores a fixed user id in UserPrefs
 * before every test. Server calls answer on other threads and post back to the main thread, so the
 * helpers sleep briefly and then drain the paused main looper. The about part resets the
 * SystemInfoManager singleton by reflection to decide whether cached OEM text exists. It also
 * points the kfupay.server property at an unreachable port and restores it afterwards. The
 * feedback tests record the size of OrderEndpoints.SUGGESTIONS first, so they inspect only entries
 * their own submit added.
 */
package com.brivebex.xindakuaifu.activity.more;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.brivebex.stub.OrderEndpoints;
import com.brivebex.stub.StubServer;
import com.brivebex.xindakuaifu.R;
import com.brivebex.xindakuaifu.common.SystemInfoManager;
import com.brivebex.xindakuaifu.storage.UserPrefs;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The more menu and its screens, and the feedback form. */
@RunWith(RobolectricTestRunner.class)
public class MoreTest {

    /**
     * Started for each test; its data JSON supplies the OEM about text, and its base URL is what
     * kfupay.server is restored to after being redirected.
     */
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = StubServer.startForTests();
        // The id stored here is the one the submitted suggestion must carry as userId.
        UserPrefs.getInstance(RuntimeEnvironment.getApplication()).setUserId("13900000043");
    }

    private static String text(Activity activity, int id) {
        // The cast means an id that names a view of another type throws ClassCastException instead
        // of returning text.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Each round sleeps 50 ms so background requests can reply, then runs every task queued on the
     * main looper; callers loop up to 200 rounds, about ten seconds, before giving up.
     */
    private static void idle(int rounds) throws InterruptedException {
        for (int i = 0; i < rounds; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void menuShowsTheVersionAndOpensItsScreens() throws Exception {
        // setup() runs create, start and resume, so the version label is already filled when it is
        // read.
        KFuPayMoreActivity more = Robolectric.buildActivity(KFuPayMoreActivity.class).setup().get();
        assertEquals("V1.0.0", text(more, R.id.tv_more_version));
        // rows and screens are parallel arrays: a click on the row at index i must start the
        // screen at index i.
        int[] rows = {R.id.ll_more_version, R.id.ll_more_help, R.id.ll_more_suggest, R.id.ll_more_about};
        Class<?>[] screens = {KFuPayMoreVersionActivity.class, KFuPayMoreHelpActivity.class,
                KFuPayMoreSuggestActivity.class, KFuPayMoreAboutActivity.class};
        for (int i = 0; i < rows.length; i++) {
            more.findViewById(rows[i]).performClick();
            // getNextStartedActivity removes the intent it returns, so each iteration sees only
            // the activity its own click started.
            assertEquals(screens[i].getName(), shadowOf(more).getNextStartedActivity().getComponent().getClassName());
        }

        KFuPayMoreHelpActivity help = Robolectric.buildActivity(KFuPayMoreHelpActivity.class).setup().get();
        java.util.Scanner raw = new java.util.Scanner(help.getResources().openRawResource(R.raw.help), "UTF-8");
        // Only the first line of the raw help file plus the newline after it is compared, so the
        // check holds whatever the rest of the file contains.
        assertTrue(text(help, R.id.tv_more_help_content).startsWith(raw.nextLine() + "\n"));

        String served = server.data.getJSONObject("oem").getString("about");
        // Clearing the static instance field forces the next getInstance call to build a new
        // manager, discarding any OEM info an earlier test fetched.
        java.lang.reflect.Field cached = SystemInfoManager.class.getDeclaredField("instance");
        cached.setAccessible(true);
        cached.set(null, null); // no OEM info yet: a fresh install whose fetch fails shows raw about
        // Binding port 0 takes a free port, and closing it straight away leaves an address that
        // refuses connections, so the OEM fetch fails.
        java.net.ServerSocket closed = new java.net.ServerSocket(0);
        System.setProperty("kfupay.server", "http://127.0.0.1:" + closed.getLocalPort());
        closed.close();
        KFuPayMoreAboutActivity about;
        try {
            about = Robolectric.buildActivity(KFuPayMoreAboutActivity.class).setup().get();
            raw = new java.util.Scanner(about.getResources().openRawResource(R.raw.about), "UTF-8");
            // Two U+3000 ideographic spaces indent the paragraph; with no server value the first
            // line of the raw about file is shown.
            assertTrue(text(about, R.id.tv_more_about_content).startsWith("\u3000\u3000" + raw.nextLine() + "\n"));
        } finally {
            // Restored in finally so a failed assertion does not leave later tests pointed at the
            // closed port.
            System.setProperty("kfupay.server", server.base);
        }
        // Cleared again so the next about screen starts a fresh fetch, this time against the
        // working server.
        cached.set(null, null);
        about = Robolectric.buildActivity(KFuPayMoreAboutActivity.class).setup().get();
        // Polls the singleton until it holds the served about text, for at most 200 rounds.
        for (int i = 0; i < 200 && !served.equals(SystemInfoManager.getInstance(about).getAbout()); i++) {
            idle(1);
        }
        // A second about screen is built because the one above was created before the fetch
        // finished; this one reads the cached value.
        about = Robolectric.buildActivity(KFuPayMoreAboutActivity.class).setup().get();
        assertEquals("\u3000\u3000" + served, text(about, R.id.tv_more_about_content));
        about.findViewById(R.id.tv_more_about_back).performClick();
        assertTrue(about.isFinishing());
    }

    private static void pick(KFuPayMoreSuggestActivity activity, int arrow, int position) {
        // Opens the popup through its arrow label, clicks the list item at position with a row
        // view built from the adapter, then checks that the choice dismissed the popup.
        activity.findViewById(arrow).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView list = (ListView) popup.getContentView().findViewById(R.id.lv_pop_list);
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        assertFalse(popup.isShowing());
    }

    @Test
    public void feedbackIsSentAndTheFormCloses() throws Exception {
        KFuPayMoreSuggestActivity activity = Robolectric.buildActivity(KFuPayMoreSuggestActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.et_more_suggest)).setText("希望增加账单导出");
        // Age position 2 shows 18-24岁 and gender position 2 shows 女, as the asserts below confirm.
        pick(activity, R.id.tv_more_suggest_age_arrow, 2);
        pick(activity, R.id.tv_more_suggest_gender_arrow, 2);
        assertEquals("18-24岁", text(activity, R.id.tv_more_suggest_age));
        assertEquals("女", text(activity, R.id.tv_more_suggest_gender));
        // Taken before the submit so the new suggestion is read at index before, ignoring entries
        // left in the shared list by other tests.
        int before = OrderEndpoints.SUGGESTIONS.size();
        activity.findViewById(R.id.bt_more_suggest_commit).performClick();
        // The form finishes only after the server answers, so the looper is pumped until then.
        for (int i = 0; i < 200 && !activity.isFinishing(); i++) {
            idle(1);
        }
        assertTrue(activity.isFinishing());
        assertEquals("您的建议提交成功，谢谢！", ShadowToast.getTextOfLatestToast());
        JSONObject stored = OrderEndpoints.SUGGESTIONS.get(before);
        assertEquals("13900000043", stored.getString("userId"));
        assertEquals("希望增加账单导出", stored.getString("content"));
        assertEquals("18-24岁", stored.getString("age"));
        // The gender is sent as the code 1, not as the label 女 that the form shows.
        assertEquals("1", stored.getString("gender"));
    }

    @Test
    public void formChecksAndTheDiscardQuestion() throws Exception {
        KFuPayMoreSuggestActivity activity = Robolectric.buildActivity(KFuPayMoreSuggestActivity.class).setup().get();
        // Size recorded so the end of the test can prove no failed check sent anything.
        int before = OrderEndpoints.SUGGESTIONS.size();
        // Each tap fixes one missing field and exposes the next check in order: empty content,
        // then age, then gender.
        activity.findViewById(R.id.bt_more_suggest_commit).performClick();
        assertEquals("建议内容不能为空！", ShadowToast.getTextOfLatestToast());
        ((EditText) activity.findViewById(R.id.et_more_suggest)).setText("很好用");
        activity.findViewById(R.id.bt_more_suggest_commit).performClick();
        assertEquals("请选择您的年龄段！", ShadowToast.getTextOfLatestToast());
        pick(activity, R.id.tv_more_suggest_age_arrow, 1);
        activity.findViewById(R.id.bt_more_suggest_commit).performClick();
        assertEquals("请选择您的性别！", ShadowToast.getTextOfLatestToast());
        pick(activity, R.id.tv_more_suggest_gender_arrow, 1);
        // Picking position 0 in the age list leaves no age chosen, so the age check fires again
        // even with gender set.
        pick(activity, R.id.tv_more_suggest_age_arrow, 0);
        activity.findViewById(R.id.bt_more_suggest_commit).performClick();
        assertEquals("请选择您的年龄段！", ShadowToast.getTextOfLatestToast());
        // Waits so that any request sent despite the toasts would have reached the server, then
        // confirms nothing was stored.
        idle(4);
        assertEquals(before, OrderEndpoints.SUGGESTIONS.size());

        // Back on a form with text asks before discarding; the negative button keeps the activity
        // open.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        Dialog ask = ShadowDialog.getLatestDialog();
        assertTrue(ask.isShowing());
        ask.findViewById(R.id.custom_dialog_negative).performClick();
        assertFalse(activity.isFinishing());
        // The back label raises the same question, and its positive button finishes the activity.
        activity.findViewById(R.id.tv_more_suggest_back).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.custom_dialog_positive).performClick();
        assertTrue(activity.isFinishing());

        // With nothing entered, back finishes at once without a question.
        KFuPayMoreSuggestActivity empty = Robolectric.buildActivity(KFuPayMoreSuggestActivity.class).setup().get();
        empty.findViewById(R.id.tv_more_suggest_back).performClick();
        assertTrue(empty.isFinishing());
    }
}
