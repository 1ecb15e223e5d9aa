/*
 * Checks how UniListenerManager turns refusal tags on a failed login or pay into UniErrCode values
 * and the notice text handed to the listener. Each helper installs a new listener that appends
 * message and code to the shared lists, then reports one failure, so entry i of both lists belongs
 * to tag i.
 */
package com.melvetro.unisdk.platform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.melvetro.unisdk.listener.UniPayCallback;
import com.melvetro.unisdk.utils.UniErrCode;
import com.ralnorix.jz.TestProcess;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AntiAddictionMappingTest {
    private final List<String> messages = new ArrayList<>();
    private final List<Integer> codes = new ArrayList<>();

    @Before
    public void freshProcess() {
        TestProcess.restart();
    }

    private void login(String tag) {
        UniListenerManager.getInstance().setLoginListener((msg, code) -> {
            messages.add(msg);
            codes.add(code);
        });
        // The tag goes both into the JSON's msg and as the second argument; a tag with no mapping,
        // such as banned, passes the raw JSON through with LOGIN_RESULT_FAILED.
        UniListenerManager.getInstance().handleLoginFail("{\"ret\":1,\"msg\":\"" + tag + "\"}", tag);
    }

    private void pay(String tag) {
        UniListenerManager.getInstance().setPayListener(new UniPayCallback() {
            @Override
            public void OnPayCallback(String msg, int code) {
                messages.add(msg);
                codes.add(code);
            }

            @Override
            public void OnGetOrderIdSuccess(String msg, int code, String orderId, String extra) {
            }
        });
        // Every pay failure carries remain_amount 150, which the monthly-limit notices quote as
        // 150元.
        UniListenerManager.getInstance().handlePayFail("{\"ret\":1,\"data\":{\"remain_amount\":150}}", tag);
    }

    @Test
    public void loginRefusalsMapToTheirCodesAndNotices() {
        String[] tags = {"age18_fail", "age18_timeout", "age0_timeout", "age_fail", "age0_fail", "right_age_fail", "banned"};
        for (String tag : tags) {
            login(tag);
        }

        // age0_fail and right_age_fail share LOGIN_RESULT_AGE0_FAIL but get different notices, as
        // entries 4 and 5 show.
        assertEquals(List.of(UniErrCode.LOGIN_RESULT_AGE18_FAIL, UniErrCode.LOGIN_RESULT_AGE18_TIMEOUT,
                UniErrCode.LOGIN_RESULT_AGE0_TIMEOUT, UniErrCode.LOGIN_RESULT_AGE_FAIL,
                UniErrCode.LOGIN_RESULT_AGE0_FAIL, UniErrCode.LOGIN_RESULT_AGE0_FAIL,
                UniErrCode.LOGIN_RESULT_FAILED), codes);
        assertTrue(messages.get(0).contains("每日22时至次日8禁止登录"));
        assertTrue(messages.get(1).contains("今日游戏时长已耗尽"));
        assertTrue(messages.get(2).contains("只能体验1小时"));
        assertTrue(messages.get(3).contains("20时至21时"));
        assertTrue(messages.get(4).contains("未实名认证，无法登录游戏"));
        assertEquals("12岁以下用户不可登录。", messages.get(5));
        assertEquals("{\"ret\":1,\"msg\":\"banned\"}", messages.get(6));
    }

    @Test
    public void payRefusalsMapToTheToastedCodesWithTheRemainingAmount() {
        String[] tags = {"age0_err", "age8_err", "age16_50_err", "age16_200_err", "age18_100_err", "age18_400_err", "other"};
        for (String tag : tags) {
            pay(tag);
        }

        // The six refusal tags map in order to the consecutive codes -1015 to -1020; the unmatched
        // tag falls back to PAY_FAILED with the raw JSON.
        assertEquals(List.of(-1015, -1016, -1017, -1018, -1019, -1020, UniErrCode.PAY_FAILED), codes);
        assertTrue(messages.get(0).endsWith("未实名，禁止充值。"));
        assertTrue(messages.get(1).endsWith("8周岁以下禁止充值。"));
        // Entries 2 to 5, the age16 and age18 amount refusals, all end with the remaining amount;
        // the 400 one also names its cap.
        for (int i = 2; i <= 5; i++) {
            assertTrue(messages.get(i), messages.get(i).endsWith("当月剩余可付费金额：150元。"));
        }
        assertTrue(messages.get(5).contains("累计付费金额不可大于400元"));
        assertEquals("{\"ret\":1,\"data\":{\"remain_amount\":150}}", messages.get(6));
    }
}
