/*
 * Exercises the coin mall screen opened from the user center after an SMS login. setUp waits until
 * the grid holds more than one item. The first test reads the grid's texts, posts a balance event,
 * and triggers a refresh, checking that the mall index is loaded a second time. The second test
 * places two exchanges over HTTP, sets an order status, and opens the exchange history. It then
 * checks the order rows and the logistics page that a row opens. The requests recorded by
 * StandInServer are the shared state that mallLoads and the assertions read.
 */
package com.rallero.bss.content.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.dorvevex.rallero.R;
import com.rallero.bss.login.LoginSteps;
import com.rallero.bss.personalcenter.SettingAboutActTest;
import com.rallero.business.ApiUrls;
import com.rallero.business.app.event.AppEvent;
import com.rallero.business.app.manager.EventBus;
import com.rallero.business.app.params.ExtendedDeviceInfo;
import com.rallero.business.network.HttpHelper;
import com.rallero.test.Screens;
import com.rallero.test.Wait;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import com.rallero.test.AppTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.util.HashMap;
import java.util.Map;

import server.StandInServer;

@RunWith(AppTestRunner.class)
public class MallActTest {
    private MallAct mall;
    /**
     * The mall's list. The same view id also names the order list on the history screen and the
     * row list that UserCenter taps on the settings screen.
     */
    private RecyclerView grid;

    @Before
    public void setUp() {
        LoginSteps.freshStart();
        LoginSteps.smsLogin("13800000004");
        mall = (MallAct) UserCenter.openRow("猪币商城");
        grid = mall.findViewById(R.id.mi);
        // More than one item means the goods have arrived behind the balance row. The first test
        // expects that row to still read "--" at this point.
        Wait.until(() -> grid.getAdapter().getItemCount() > 1);
    }

    /**
     * Counts the requests to the mall index. The load in setUp makes this 1, so a refresh has to
     * bring it to 2.
     */
    private long mallLoads() {
        return StandInServer.requests().stream().filter(r -> r.path.equals("/gold_mall/index")).count();
    }

    @Test
    public void showsBalanceAndGoodsRefreshesAndFollowsTheBalance() {
        String shown = Screens.texts(grid).toString();
        // The whole text list is passed as the assertion message, so a failure shows everything
        // that was on screen.
        assertTrue(shown, shown.contains("我的猪币\n--") && shown.contains("话费充值") && shown.contains("10元话费\n1000猪币"));
        // An event of type 25 carrying "3000" is expected to replace the "--" placeholder in the
        // first row.
        EventBus.getInstance().postEvent(balance("3000"));
        Wait.until(() -> Screens.texts(grid).get(0).equals("我的猪币\n3000"));
        SwipeRefreshLayout refresh = mall.findViewById(R.id.oi);
        // The refresh listener is read from SwipeRefreshLayout's private field and called
        // directly. This runs the same refresh a swipe would, without simulating the gesture.
        ReflectionHelpers.<SwipeRefreshLayout.OnRefreshListener>getField(refresh, "mListener").onRefresh();
        // Both conditions are needed. The second index load shows that the refresh reached the
        // server, and the spinner turning off shows that the screen handled the answer.
        Wait.until(() -> mallLoads() == 2 && !refresh.isRefreshing());
    }

    private static AppEvent balance(String coins) {
        AppEvent event = new AppEvent();
        event.setType(25);
        event.setData(coins);
        return event;
    }

    @Test
    public void theHistoryShowsOrderStatesAndOpensLogistics() throws Exception {
        exchange("1");
        exchange("3");
        // The status is set after both exchanges, before the history is opened. The rows below are
        // expected to show "发货中" and "充值中".
        StandInServer.setOrderStatus("1");
        UserCenter.click(grid, "兑换记录");
        grid.getLayoutManager().findViewByPosition(0).findViewById(R.id.d_).performClick();
        ExchangeAct history = (ExchangeAct) Screens.startNext();
        RecyclerView orders = history.findViewById(R.id.mi);
        // Two children means both exchanges are laid out in the history list.
        Wait.until(() -> orders.getChildCount() == 2);
        assertEquals("[定制抱枕\n5000猪币, 发货中, 确认送达, 查看物流]", withoutTimes(orders.getChildAt(0)));
        assertEquals("[10元话费\n1000猪币, 充值中]", withoutTimes(orders.getChildAt(1)));
        // Tapping this view in the first order row starts a screen whose "url" extra is checked
        // next.
        orders.getChildAt(0).findViewById(R.id.dc).performClick();
        String logistics = shadowOf(history).getNextStartedActivity().getStringExtra("url");
        // Pattern.quote makes the base URL's dots and slashes literal, so only the id digits and
        // the fixed type are free.
        assertTrue(logistics.matches(java.util.regex.Pattern.quote(ApiUrls.LOGISTICS_INFO_PAGE_URL) + "\\?id=\\d+&type=gold_mall"));
        assertTrue(SettingAboutActTest.pageText(logistics).contains("<h1>查看物流</h1>"));
    }

    /**
     * Drops any text that starts with four digits and a dash, so time stamps don't break the
     * exact-list assertions. [\\s\\S]* lets the match run across line breaks, so a multi-line time
     * text is dropped whole.
     */
    private static String withoutTimes(android.view.View row) {
        return Screens.texts(row).stream().filter(t -> !t.matches("\\d{4}-[\\s\\S]*")).collect(java.util.stream.Collectors.toList()).toString();
    }

    /** An exchange placed on the mall's web page. */
    private static void exchange(String goodsId) {
        Map<String, String> params = new HashMap<>();
        params.put("lt", ExtendedDeviceInfo.getAccountKey());
        params.put("id", goodsId);
        // A one-element array, because the anonymous callback can only capture effectively final
        // locals. Success and failure both set it, so either outcome ends the wait at the end of
        // the method.
        final boolean[] done = {false};
        HttpHelper.postParams(ApiUrls.GOLD_EXCHANGE_URL, params, new com.rallero.business.network.ResponseCallback() {
            @Override
            public void onSuccess(String response) {
                done[0] = true;
            }

            @Override
            public void onFailure(String message) {
                done[0] = true;
            }
        });
        Wait.until(() -> done[0]);
    }
}
