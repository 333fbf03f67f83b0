/*
 * Covers the contract screens of the logged-in carrier against the fake backend's contracts table:
 * signing from the list, paging past the first ten, signing the unsigned contracts handed over as
 * a tipsList answer, and the empty, failed and draft states of the content screen. setUp keeps the
 * live table so tests can add, empty or copy records before launching a screen and check
 * signed_status afterwards. As in the other screen tests, a result from a finished screen is
 * passed back to the list by hand with the Intent that started it. tips fetches the tipsList
 * answer through ApiClient, and the tests rely on the backend started in setUp to answer it.
 */
package com.selnora.carrier.me;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.selnora.carrier.R;
import com.selnora.carrier.Screens;
import com.selnora.carrier.backend.AccountApi;
import com.selnora.carrier.backend.FakeBackend;
import com.selnora.carrier.backend.Store;
import com.selnora.carrier.ui.activity.contract.ContractContentActivity;
import com.selnora.carrier.ui.activity.contract.MyContractActivity;
import com.selnora.carrier.ui.activity.contract.UnSignContractActivity;
import com.selnora.carrier.ui.view.loadlayout.ListLoadLayout;
import com.selnora.carrier.utils.http.ApiClient;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.OkHttpClient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ContractTest {
    private FakeBackend backend;
    /**
     * Live table of the logged-in carrier; changes made here are what the screens load.
     */
    private List<Map<String, Object>> contracts;

    @Before
    public void setUp() {
        backend = Screens.freshStart();
        Screens.loggedIn(backend, AccountApi.CARRIER_MOBILE);
        contracts = backend.store.accounts.get(AccountApi.CARRIER_MOBILE).table("contracts");
    }

    @Test
    public void contractIsOpenedFromTheListAndSigned() {
        MyContractActivity list = Screens.launch(MyContractActivity.class, null);
        RecyclerView rv = ((ListLoadLayout) list.findViewById(R.id.load_MyContractActivity)).getRv();
        // Four contracts are seeded for this carrier.
        Screens.waitFor("contracts", () -> rv.getAdapter().getItemCount() == 4);
        assertTrue(Screens.visibleTexts(row(rv, 2)).containsAll(Arrays.asList("HT202405003", "待签", "YD20240503")));
        Screens.click(row(rv, 2));
        // The opening Intent is kept so the content screen's result can be returned to the list
        // later.
        Intent opened = shadowOf(list).peekNextStartedActivity();
        ContractContentActivity content = (ContractContentActivity) Screens.next(list);
        Screens.waitFor("sign buttons", () -> content.findViewById(R.id.ll_BottomBtnGroup_ContractContentActivity).isShown());
        // The content is shown as one list item per page; this contract has two.
        assertEquals(2, pages(content, R.id.loadLayout_ContractContentActivity).getAdapter().getItemCount());
        Screens.click(content, R.id.tv_readAndAgree_ContractContentActivity);
        Screens.waitForToast("合同签署成功");
        assertTrue(content.isFinishing());

        // The result goes back with null data, and the list is then expected to reload with the
        // row marked signed.
        shadowOf(list).receiveResult(opened, shadowOf(content).getResultCode(), null);
        Screens.waitFor("signed row", () -> rv.getAdapter().getItemCount() == 4 && Screens.visibleTexts(row(rv, 2)).contains("已签"));
        // signed_status is stored as the integer 1 here, not as a string.
        assertEquals(1, contracts.get(2).get("signed_status"));
    }

    @Test
    public void contractsBeyondTheFirstTenLoadAtTheEndOfTheList() {
        // Ten copies of the first contract are numbered from HT202406010 (i = 0) to HT202406019 (i
        // = 9), which brings the table to 14.
        for (int i = 0; i < 10; i++) {
            Map<String, Object> copy = new HashMap<>(contracts.get(0));
            copy.put("contract_no", "HT2024060" + (10 + i));
            contracts.add(copy);
        }
        MyContractActivity list = Screens.launch(MyContractActivity.class, null);
        RecyclerView rv = ((ListLoadLayout) list.findViewById(R.id.load_MyContractActivity)).getRv();
        Screens.waitFor("first page", () -> rv.getAdapter().getItemCount() == 10);
        // Scrolling to row 9, the last of the first page, triggers loading of the next page; the
        // returned view is not needed.
        row(rv, 9);
        // The second page adds the remaining four rows, for 14 in all.
        Screens.waitFor("second page", () -> rv.getAdapter().getItemCount() == 14);
        assertTrue(Screens.visibleTexts(row(rv, 13)).contains("HT202406019"));
    }

    @Test
    public void unsignedContractsFromTheWaybillHintAreSignedInTurn() throws Exception {
        Activity host = Screens.launch(MyContractActivity.class, null);
        // The screen is started with the tipsList answer as its contract list.
        UnSignContractActivity.start(host, tips());
        Activity unsigned = Screens.next(host);
        // The answer holds two unsigned contracts, so the page label is expected to read "1/2" and
        // then "2/2".
        for (String page : new String[]{"1/2", "2/2"}) {
            Screens.waitFor("contract " + page, () -> unsigned.findViewById(R.id.tv_signContract_UnSignContractActivity).isShown());
            assertEquals(page, Screens.text(unsigned, R.id.tv_page_UnSignContractActivity));
            Screens.click(unsigned, R.id.tv_signContract_UnSignContractActivity);
            // After each signature the screen either moves to the next page or, after the last
            // page, finishes; either one ends the wait.
            Screens.waitFor("signed " + page, () -> unsigned.isFinishing()
                    || !page.equals(Screens.text(unsigned, R.id.tv_page_UnSignContractActivity)));
        }
        assertTrue(unsigned.isFinishing());
        // Every contract in the table ends up signed, so the two handed-over contracts were all
        // the unsigned ones.
        for (Map<String, Object> contract : contracts) assertEquals(1, contract.get("signed_status"));
    }

    @Test
    public void emptyContractShowsItsEmptyStateAndAnUnknownOneFailsWithRetry() throws Exception {
        // An empty pages list makes the content screen show its empty state and no sign buttons.
        contracts.get(2).put("pages", new ArrayList<String>());
        ContractContentActivity empty = Screens.launch(ContractContentActivity.class, open("HT202405003"));
        ListLoadLayout load = empty.findViewById(R.id.loadLayout_ContractContentActivity);
        Screens.waitFor("answer", () -> Screens.visibleTexts(load).contains("暂无数据\n点击刷新"));
        assertFalse(empty.findViewById(R.id.ll_BottomBtnGroup_ContractContentActivity).isShown());
        // The unsigned-contracts screen is launched directly with the same tipsList extra and must
        // also show the empty state without its sign button.
        Activity unsigned = Screens.launch(UnSignContractActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                UnSignContractActivity.class).putExtra("CONTRACT_LIST_JSON", tips()));
        Screens.waitFor("answer", () -> Screens.visibleTexts(unsigned.findViewById(R.id.loadLayout_UnSignContractActivity)).contains("暂无数据\n点击刷新"));
        assertFalse(unsigned.findViewById(R.id.tv_signContract_UnSignContractActivity).isShown());

        // HT209901001 is not in the table, so loading fails with a toast and the failed view.
        ContractContentActivity unknown = Screens.launch(ContractContentActivity.class, open("HT209901001"));
        ListLoadLayout failed = unknown.findViewById(R.id.loadLayout_ContractContentActivity);
        Screens.waitForToast("合同不存在");
        assertTrue(Screens.visibleTexts(failed).contains("数据加载失败\n点击刷新"));
        // The missing record is added before retrying, so the retry succeeds with its single page.
        contracts.add(Store.record("contract_no", "HT209901001", "signed_status", 0, "pages", Arrays.asList("files/logo.png")));
        // Child index 2 of the load layout is taken to be its failed view; clicking it retries the
        // load.
        Screens.click(failed.getChildAt(2));
        Screens.waitFor("retried", () -> unknown.findViewById(R.id.ll_BottomBtnGroup_ContractContentActivity).isShown());
        assertEquals(1, failed.getAdapter().getItemCount());
    }

    @Test
    public void draftContractIsDrawnFromTheGoodsParamsWithoutSigning() {
        Activity host = Screens.launch(MyContractActivity.class, null);
        // Preview parameters are passed as a flat alternating list of keys and values.
        ContractContentActivity.startPreview(host, new ArrayList<>(Arrays.asList("contract_no", "HT202406001", "goods_name", "钢材")));
        ContractContentActivity draft = (ContractContentActivity) Screens.next(host);
        RecyclerView rv = pages(draft, R.id.loadLayout_ContractContentActivity);
        Screens.waitFor("draft page", () -> rv.getAdapter().getItemCount() == 1);
        // A draft drawn from goods parameters shows its page but never the sign buttons.
        assertFalse(draft.findViewById(R.id.ll_BottomBtnGroup_ContractContentActivity).isShown());
    }

    /** What WaybillFragment hands over from its hint: the tipsList answer. */
    private static String tips() throws Exception {
        // Must run after setUp, since it needs the backend started there to answer the request.
        return ApiClient.request(new OkHttpClient(), "wx/Contract/tipsList", "get", new HashMap<>());
    }

    private static Intent open(String contractNo) {
        return new Intent(RuntimeEnvironment.getApplication(), ContractContentActivity.class)
                .putExtra("WAYBILL_NO", "YD20240503").putExtra("CONTRACT_NO", contractNo).putExtra("WAYBILL_ID", 1);
    }

    /**
     * Same approach as the row helper in the complaint tests: scroll and idle so the holder exists
     * before it is looked up.
     */
    private static View row(RecyclerView rv, int position) {
        rv.scrollToPosition(position);
        Screens.idle();
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Content screens show their pages as rows of the load layout's RecyclerView.
     */
    private static RecyclerView pages(Activity screen, int id) {
        return ((ListLoadLayout) screen.findViewById(id)).getRv();
    }
}
