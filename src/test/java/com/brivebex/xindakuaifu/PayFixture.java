package com.brivebex.xindakuaifu;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.brivebex.xindakuaifu.common.BindCardManager;
import com.brivebex.xindakuaifu.common.CardInfo;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Shared steps of the card payment tests: popups, started screens, a bound card. */
public final class PayFixture {

    public static final String PAN = "6222020200112233445";
    public static final String MOBILE = "13800000009";

    /** The labels of the popup shown last. */
    public static String[] popupItems() {
        ListView list = popupList();
        String[] items = new String[list.getAdapter().getCount()];
        for (int i = 0; i < items.length; i++) {
            items[i] = (String) list.getAdapter().getItem(i);
        }
        return items;
    }

    /** Taps item position of the popup shown last. */
    public static void pick(int position) {
        popupList().performItemClick(null, position, position);
    }

    private static ListView popupList() {
        return (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.lv_pop_list);
    }

    /** The next activity that activity started; fails when it is not of the given class. */
    public static Intent started(Activity activity, Class<?> expected) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        if (intent == null || !expected.getName().equals(intent.getComponent().getClassName())) {
            throw new AssertionError("expected " + expected.getSimpleName() + " to start, got " + intent);
        }
        return intent;
    }

    /** The PAN bound as BindCardManager keeps it (slots as the bind screen fills them: type, bank, holder). */
    public static void bind(String pan) {
        Activity owner = Robolectric.buildActivity(Activity.class).setup().get();
        CardInfo card = new CardInfo();
        card.setCardNo(pan);
        card.setCardType("信用卡");
        card.setBankName("中国工商银行");
        card.setHolderName("张三");
        card.setExpiryDate("2812");
        card.setCvv("123");
        card.setPhone(MOBILE);
        card.setIdNumber("110101199001011234");
        BindCardManager.getInstance(owner).addEntry(card);
    }
}
