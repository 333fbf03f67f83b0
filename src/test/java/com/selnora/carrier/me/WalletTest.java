/*
 * Covers the wallet screens of the logged-in carrier against the fake backend: the balance,
 * binding a first card with picture and SMS codes, field checks and server refusals when adding a
 * card, unbinding from a card's menu, and paging trading records. The codes needed to bind a card
 * are read straight from the backend's store (the picture code under the session token, the SMS
 * code by mobile), so the test enters exactly what the server expects. nextOf waits for a started
 * screen and checks its class, and waitForProgressGone waits for the loading dialog to close
 * before fields are filled.
 */
package com.selnora.carrier.me;

import android.app.Activity;
import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.selnora.carrier.R;
import com.selnora.carrier.Screens;
import com.selnora.carrier.backend.AccountApi;
import com.selnora.carrier.backend.FakeBackend;
import com.selnora.carrier.backend.Store;
import com.selnora.carrier.ui.activity.my_wallet.AddCardActivity;
import com.selnora.carrier.ui.activity.my_wallet.BankCardListActivity;
import com.selnora.carrier.ui.activity.my_wallet.MyWalletActivity;
import com.selnora.carrier.ui.activity.my_wallet.TradingRecordActivity;
import com.selnora.carrier.ui.dialog.VerifyImageDialog;
import com.selnora.carrier.ui.view.InputTextLayout;
import com.selnora.carrier.ui.view.loadlayout.ListLoadLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WalletTest {
    /**
     * CARD is the card number that binds successfully and is reused as the valid number in the
     * field checks.
     */
    private static final String MOBILE = AccountApi.CARRIER_MOBILE, CARD = "6222021234567890123";
    private FakeBackend backend;
    /**
     * Live cards table of the account, checked after each bind and unbind.
     */
    private List<Map<String, Object>> cards;

    @Before
    public void setUp() {
        backend = Screens.freshStart();
        Screens.loggedIn(backend, MOBILE);
        cards = backend.store.accounts.get(MOBILE).table("cards");
    }

    @Test
    public void walletShowsTheBalanceOfTheCashflow() {
        MyWalletActivity wallet = Screens.launch(MyWalletActivity.class, null);
        Screens.waitFor("balance", () -> !Screens.text(wallet, R.id.tv_amount_MyWalletActivity).isEmpty());
        // The balance is expected with two decimals, here 20097.50.
        assertEquals("20097.50", Screens.text(wallet, R.id.tv_amount_MyWalletActivity));
    }

    @Test
    public void firstCardIsBoundWithPictureAndSmsCodesAndThenListed() {
        MyWalletActivity wallet = Screens.launch(MyWalletActivity.class, null);
        Screens.click(wallet, R.id.rl_addCard_MyWalletActivity);
        Activity add = nextOf(wallet, AddCardActivity.class);
        // The add-card screen opens with a progress dialog; filling fields before it closes would
        // race its load.
        waitForProgressGone();
        Screens.click(add, R.id.tv_getVerificationCode_AddCardActivity);
        Screens.waitFor("picture code", () -> ShadowDialog.getLatestDialog() instanceof VerifyImageDialog);
        Dialog picture = ShadowDialog.getLatestDialog();
        // The picture code is stored under the session token for this mobile, keyed by "token-"
        // plus the mobile, and by the mobile inside that token.
        String code = backend.store.tokens.get("token-" + MOBILE).pictureCodes.get(MOBILE);
        ((EditText) picture.findViewById(R.id.et_verify_verifyImageDialog)).setText(code);
        // Typing the correct picture code is enough to send the SMS; no confirm button is clicked.
        Screens.waitForToast("验证码已发送");

        fill(add, CARD, "陈建国", "110105197803121231", backend.store.smsCodes.get(MOBILE));
        Screens.click(add, R.id.tv_submit_AddCardActivity);
        Screens.waitForToast("银行卡绑定成功");
        assertTrue(add.isFinishing());

        // With a card bound, the same wallet row now opens the card list instead of the add
        // screen.
        Screens.click(wallet, R.id.rl_addCard_MyWalletActivity);
        Activity list = nextOf(wallet, BankCardListActivity.class);
        RecyclerView rv = ((ListLoadLayout) list.findViewById(R.id.loadLayout_BankCardListActivity)).getRv();
        Screens.waitFor("card row", () -> rv.getChildCount() == 1);
        // The card number is shown masked, keeping its first three and last four digits.
        assertTrue(Screens.visibleTexts(rv).containsAll(Arrays.asList("中国工商银行", "借记卡", "622************0123")));
    }

    @Test
    public void addCardChecksEachFieldAndShowsTheServersRefusal() {
        AddCardActivity add = Screens.launch(AddCardActivity.class, null);
        waitForProgressGone();
        // Each case fills card number, holder name, ID number and SMS code and gives the expected
        // toast. Cases follow the screen's check order, and each adds the field the case before it
        // lacked.
        String[][] cases = {{"", "", "", "", "请输入银行卡号"}, {"62220212345", "", "", "", "银行卡号格式不正确"},
                {CARD, "", "", "", "请输入持卡人姓名"}, {CARD, "陈", "", "", "持卡人姓名格式不正确"},
                {CARD, "陈建国", "", "", "请输入持卡人身份证号"}, {CARD, "陈建国", "110105197803121232", "", "持卡人身份证号格式不正确"},
                {CARD, "陈建国", "110105197803121231", "", "请输入短信验证码"}};
        for (String[] c : cases) {
            fill(add, c[0], c[1], c[2], c[3]);
            Screens.click(add, R.id.tv_submit_AddCardActivity);
            assertEquals(c[4], ShadowToast.getTextOfLatestToast());
        }
        // All fields pass the local checks; this number's bank is refused by the server.
        fill(add, "6000001234567890", "陈建国", "110105197803121231", "123456");
        Screens.click(add, R.id.tv_submit_AddCardActivity);
        Screens.waitForToast("暂不支持该银行的卡");
        // 123456 is not the stored SMS code, so the server refuses it.
        fill(add, CARD, "陈建国", "110105197803121231", "123456");
        Screens.click(add, R.id.tv_submit_AddCardActivity);
        Screens.waitForToast("短信验证码错误");
        assertTrue(cards.isEmpty());
    }

    @Test
    public void cardIsUnboundFromItsMenu() {
        // One card is seeded directly so the list has a single row to unbind.
        cards.add(Store.record("id", 7, "bank_name", "中国建设银行", "org_code", "01050000", "card_type", "借记卡",
                "bank_card_no", "6217001234567890"));
        BankCardListActivity list = Screens.launch(BankCardListActivity.class, null);
        RecyclerView rv = ((ListLoadLayout) list.findViewById(R.id.loadLayout_BankCardListActivity)).getRv();
        Screens.waitFor("card row", () -> rv.getChildCount() == 1);
        Screens.click(rv.getChildAt(0).findViewById(R.id.iv_menu_BackCardListItem));
        // The card menu is a popup window, found as the application's latest one.
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        Screens.click(menu.getContentView().findViewById(R.id.tv_unbind_BackCardPw));
        Screens.click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm_UnbindCardDialog));
        Screens.waitForToast("银行卡已解绑");
        // Unbinding the only card closes the list screen.
        assertTrue(list.isFinishing());
        assertTrue(cards.isEmpty());
    }

    @Test
    public void tradingRecordsPageNewestFirst() {
        TradingRecordActivity records = Screens.launch(TradingRecordActivity.class, null);
        RecyclerView rv = ((ListLoadLayout) records.findViewById(R.id.load_TradingRecordActivity)).getRv();
        Screens.waitFor("first page", () -> rv.getAdapter().getItemCount() == 10);
        // The first row is the newest record, with amount, type, date and time.
        assertTrue(Screens.visibleTexts(rv.getChildAt(0)).containsAll(
                Arrays.asList("+3431.50", "运费收入", "2024-05-14", "11:30")));
        rv.scrollToPosition(9);
        // Scrolling to the last of the first ten rows loads the remaining four.
        Screens.waitFor("second page", () -> rv.getAdapter().getItemCount() == 14);
    }

    @Test
    public void failedRecordsLoadIsRetriedFromItsFailedView() {
        // With no tokens the first load fails; logging in again before the retry lets it succeed.
        backend.store.tokens.clear();
        TradingRecordActivity records = Screens.launch(TradingRecordActivity.class, null);
        ListLoadLayout load = records.findViewById(R.id.load_TradingRecordActivity);
        Screens.waitFor("failed view", () -> Screens.visibleTexts(load).contains("数据加载失败\n点击刷新"));
        Screens.loggedIn(backend, MOBILE);
        // Child index 2 of the load layout is taken to be its failed view; clicking it retries the
        // load.
        Screens.click(load.getChildAt(2));
        Screens.waitFor("rows", () -> load.getRv().getAdapter().getItemCount() == 10);
        assertTrue(load.getRv().isShown());
    }

    /**
     * Sets all four add-card fields each time, so an empty string clears a field left over from an
     * earlier case.
     */
    private static void fill(Activity add, String card, String name, String id, String sms) {
        ((InputTextLayout) add.findViewById(R.id.item_cardNumber_AddCardActivity)).getContentEt().setText(card);
        ((InputTextLayout) add.findViewById(R.id.item_cardholdersName_AddCardActivity)).getContentEt().setText(name);
        ((EditText) add.findViewById(R.id.et_idNumber_AddCardActivity)).setText(id);
        ((InputTextLayout) add.findViewById(R.id.item_verify_AddCardActivity)).getContentEt().setText(sms);
    }

    /**
     * Relies on a dialog having been shown already; with none, getLatestDialog returns null and
     * the wait fails.
     */
    private static void waitForProgressGone() {
        Screens.waitFor("answer", () -> !ShadowDialog.getLatestDialog().isShowing());
    }

    /**
     * Waits until from has started something, takes that screen and asserts it is of the expected
     * class.
     */
    private static Activity nextOf(Activity from, Class<? extends Activity> screen) {
        Screens.waitFor(screen.getSimpleName(), () -> shadowOf(from).peekNextStartedActivity() != null);
        Activity next = Screens.next(from);
        assertEquals(screen, next.getClass());
        return next;
    }
}
