package com.renradex.zhifuofboss;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.renradex.zhifuofboss.utils.SPUtil;
import com.renradex.zhifuofboss.view.SearchDialog;
import com.renradex.zhifuofboss.view.SearchDialog2;
import com.renradex.zhifuofboss.view.library.PullToRefreshListView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The statistics pager (统计 in the drawer): its six tabs, each loaded from the stand-in for shop
 * 101 中山路店, reloaded by the range controls, paged by pulling; the member tab's balance search.
 * Figures are those of stubs/shop-data.txt.
 */
public class StatisticsTest extends AppTestBase {

    private static final String NO_MORE = "主人，没有更多数据了。。。";
    private static final LocalDate TODAY = LocalDate.now();

    private MainActivity main;

    // ------------------------------------------------------------------ the tabs

    @Test
    public void orderTabListsOrderLinesPagedByPullingAndReloadsOnDayAndAll() {
        openStatistics();
        PullToRefreshListView pull = pull(0);
        ListView list = pull.getRefreshableView();
        String day = TODAY.toString();
        String no = "D" + day.replace("-", "");
        int[] ids = {R.id.tv_orderNo, R.id.tv_order_time, R.id.tv_fuwujishi, R.id.tv_order_account, R.id.tv_order_name,
                R.id.tv_order_real, R.id.tv_order_cheap, R.id.tv_order_need, R.id.tv_order_pay_style, R.id.tv_order_type};
        assertEquals(10, list.getCount());
        assertEquals(no + "5023|" + day + " 17:45:00|李娜|13900000005|刘萌|128.00|0.00|128.00|微信支付|(美甲)", line(list, 0, ids));
        assertEquals(no + "5003|" + day + " 16:00:00|陈静|13900000002|李雪|90.00|5.00|85.00|微信支付|(护理)", line(list, 2, ids));
        assertEquals(no + "5002|" + day + " 14:30:00|李娜||散客|168.00|0.00|168.00|现金支付|(美甲)", line(list, 3, ids));

        pullUp(pull);
        assertEquals(20, list.getCount());
        pullUp(pull);
        pullUp(pull);
        assertEquals(34, list.getCount());
        pullUp(pull);
        assertEquals(NO_MORE, toast());
        assertEquals(34, list.getCount());
        pullDown(pull);
        assertEquals(10, list.getAdapter().getCount());

        main.findViewById(R.id.rb_day).performClick();
        settle();
        assertEquals(6, list.getAdapter().getCount()); // today's lines of orders 5023, 5003, 5002, 5001
        main.findViewById(R.id.rb_all).performClick();
        settle();
        assertEquals(10, list.getAdapter().getCount());
    }

    @Test
    public void rechargeTabListsEntriesPagedAndReloadsOnMonth() {
        openStatistics();
        tapTab(1);
        PullToRefreshListView pull = pull(1);
        ListView list = pull.getRefreshableView();
        assertEquals(10, list.getCount());
        assertEquals("银卡|" + TODAY + " 16:30:00|500|480.00|980|充值|微信|王芳|13900000002|李雪",
                line(list, 0, R.id.tv_integral_card, R.id.tv_integral_time, R.id.tv_integral_ing, R.id.tv_integral_before,
                        R.id.tv_integral_after, R.id.tv_integral_style, R.id.tv_integral_paystyle,
                        R.id.tv_integral_technician, R.id.tv_integral_account, R.id.tv_integral_name));
        pullUp(pull);
        assertEquals(12, list.getCount());

        main.findViewById(R.id.rb_month).performClick();
        settle();
        assertEquals(thisMonth(0, 1, 2, 3, 5, 8, 12, 20, 30, 40, 60, 400), list.getAdapter().getCount());
    }

    @Test
    public void cardTabListsEntriesAndReloadsOnTheDateDialogsSearch() {
        openStatistics();
        tapTab(2);
        PullToRefreshListView pull = pull(2);
        ListView list = pull.getRefreshableView();
        int[] ids = {R.id.tv_card_orderNo, R.id.tv_card_cardName, R.id.tv_card_available, R.id.tv_card_technician,
                R.id.tv_card_account, R.id.tv_card_name, R.id.tv_card_start, R.id.tv_card_end, R.id.tv_card_paymentType};
        assertEquals(8, list.getCount());
        assertEquals("7107|美甲10次卡|9|王芳|13900000004|赵琳|" + TODAY + "|" + TODAY.plusDays(365) + "|会员卡", line(list, 0, ids));
        pullUp(pull);
        assertEquals(NO_MORE, toast());
        assertEquals(8, list.getCount());

        main.findViewById(R.id.main_search).performClick();
        SearchDialog2 dialog = (SearchDialog2) ShadowDialog.getLatestDialog();
        pickDate(dialog.mStart, TODAY.minusDays(10));
        pickDate(dialog.mEnd, TODAY.minusDays(1));
        dialog.mCX.performClick();
        settle();
        assertEquals(3, list.getAdapter().getCount()); // entries 7102, 7103, 7108
        assertEquals("7102|睫毛5次卡|4|陈静|13900000003|王晴|" + TODAY.minusDays(1) + "|" + TODAY.plusDays(179) + "|微信",
                line(list, 0, ids));
    }

    // the order lists (tabs 0 to 2): entries lacking a part, failed requests, a comma as decimal separator

    /** Shop 102 has a line sold by no technician, a 次卡 sold by no technician and a top-up whose card is gone. */
    @Test
    public void orderListsShowEntriesLackingATechnicianOrACard() {
        main = signIn();
        SPUtil.getInstance(main).setUserId(102);
        main.findViewById(R.id.menu_statistics).performClick();
        settle();
        PullToRefreshListView pull = pull(0);
        pullUp(pull);
        ListView list = pull.getRefreshableView();
        String day = TODAY.minusDays(400).toString();
        assertEquals(13, list.getCount());
        assertEquals("D" + day.replace("-", "") + "5110|" + day + " 12:00:00|||散客|32.00|0.00|32.00|现金支付|(足疗)",
                line(list, 11, R.id.tv_orderNo, R.id.tv_order_time, R.id.tv_fuwujishi, R.id.tv_order_account,
                        R.id.tv_order_name, R.id.tv_order_real, R.id.tv_order_cheap, R.id.tv_order_need,
                        R.id.tv_order_pay_style, R.id.tv_order_type));

        tapTab(1);
        list = pull(1).getRefreshableView();
        assertEquals(3, list.getCount());
        assertEquals("200||660.00||周芸", line(list, 2, R.id.tv_integral_ing, R.id.tv_integral_card,
                R.id.tv_integral_before, R.id.tv_integral_technician, R.id.tv_integral_name));

        tapTab(2);
        list = pull(2).getRefreshableView();
        assertEquals(3, list.getCount());
        // the row of entry 7201 (孙丽) scrolled out and reused for entry 7203
        View reused = list.getAdapter().getView(0, null, list);
        assertEquals("7203|美甲6次卡||郑婷", texts(list.getAdapter().getView(2, reused, list),
                R.id.tv_card_orderNo, R.id.tv_card_cardName, R.id.tv_card_technician, R.id.tv_card_name));
    }

    @Test
    public void orderListsEndThePullAndHideTheLoaderWhenARequestFailsOrTheDeviceIsOffline() {
        openStatistics();
        serverDown();
        for (int i = 0; i < 3; i++) pullDownAndSeeItEnd(i);
        goOffline(main);
        for (int i = 0; i < 3; i++) pullDownAndSeeItEnd(i);
    }

    @Test
    public void orderTabListsItsLinesWhereTheDecimalSeparatorIsAComma() {
        main = signIn();
        Locale locale = Locale.getDefault();
        Locale.setDefault(Locale.GERMANY);
        try {
            main.findViewById(R.id.menu_statistics).performClick();
            settle();
            assertEquals(10, pull(0).getRefreshableView().getCount());
        } finally {
            Locale.setDefault(locale);
        }
    }

    private void pullDownAndSeeItEnd(int tab) {
        tapTab(tab);
        pullDown(pull(tab));
        assertEquals(0, pull(tab).getScrollY());
        assertEquals(View.GONE, page(tab).findViewById(R.id.ll_loading).getVisibility());
    }

    @Test
    public void incomeTabShowsCardAndOrderIncomeWithTotalsAndReloadsOnWeek() {
        openStatistics();
        tapTab(3);
        View page = page(3);
        // cards: 购买 4000 (5), 充值 3600 (7), 次卡 7580 (8); orders: service 1508.6 by card, 2142.2 cash,
        // products 143 cash, 397 by card; 23 orders paid 4190.8 in all
        assertEquals("4000.00|5|3600.00|7|7580.00|8|1508.60|2142.20|143.00|397.00",
                texts(page, R.id.xbkje, R.id.xbkzs, R.id.xfkje, R.id.xfkzh, R.id.cskxbkje, R.id.cskxbkzs,
                        R.id.hyfwje, R.id.skfwje, R.id.xjcpsrje, R.id.hkcpsrje));
        // 总现金收入 = cash service and products + the three card sales; 总卡金收入 = the three card sales
        assertEquals("17465.20|15180.00|3650.80|540.00|23|182.21",
                texts(page, R.id.zxjsrje, R.id.zkjsrje, R.id.zfwsrje, R.id.zcpsrje, R.id.zks, R.id.kdl));

        main.findViewById(R.id.rb_week).performClick();
        settle();
        assertEquals("" + thisWeek(0, 0, 0, 0, 1, 1, 2, 3, 5, 5, 8, 8, 12, 12, 18, 18, 25, 25, 40, 40, 60, 400, 400),
                texts(page, R.id.zks));
    }

    @Test
    public void projectTabShowsPerProjectFiguresAndReloadsOnDay() {
        openStatistics();
        tapTab(4);
        ListView list = (ListView) page(4).findViewById(R.id.listview_manicure);
        int[] ids = {R.id.tv_project, R.id.tv_project_all, R.id.tv_project_service, R.id.tv_project_product,
                R.id.tv_project_customer, R.id.tv_project_price};
        assertEquals(3, list.getAdapter().getCount());
        assertEquals("美甲|2058.40|1826.40|232.00|17|121.08", line(list, 0, ids));
        assertEquals("美睫|1236.20|1148.20|88.00|7|176.60", line(list, 1, ids));
        assertEquals("护理|896.20|676.20|220.00|12|74.68", line(list, 2, ids));

        main.findViewById(R.id.rb_day).performClick();
        settle();
        list = (ListView) page(4).findViewById(R.id.listview_manicure);
        assertEquals("美甲|411.20|411.20|0.00|3|137.07", line(list, 0, ids));
        assertEquals("护理|228.00|98.00|130.00|4|57.00", line(list, 2, ids));
    }

    @Test
    public void memberTabListsMembersWithTotalsAndHidesTheRangeControls() {
        openStatistics();
        tapTab(5);
        assertEquals(View.GONE, main.findViewById(R.id.radio_group).getVisibility());
        assertEquals(View.INVISIBLE, main.findViewById(R.id.main_search).getVisibility());
        View page = page(5);
        assertEquals("总会员：5|总现有卡金：8894.0", texts(page, R.id.head_total, R.id.head_total_money));
        ListView list = pull(5).getRefreshableView();
        assertEquals(5, list.getCount());
        int[] ids = {R.id.tv_customer_name, R.id.tv_customer_number, R.id.tv_customer_account, R.id.tv_customer_balance,
                R.id.tv_customer_yhq, R.id.tv_customer_csk, R.id.tv_customer_mdy, R.id.tv_customer_ddl};
        assertEquals("美丽|13900000001|13900000001|2384.00|2|2| 320|4", line(list, 0, ids));
        assertEquals("小雪|13900000002|13900000002|980.00|1|0| 150|3", line(list, 1, ids));
    }

    // ------------------------------------------------------------------ the rules

    /** Balances compare as numbers: "1000" to "500" is refused, "900" to "2200" is a valid range. */
    @Test
    public void balanceSearchRefusesAStartAboveTheEndAndFiltersByAValidRange() {
        openStatistics();
        tapTab(5);
        ListView list = pull(5).getRefreshableView();

        searchBalance("1000", "500");
        assertEquals("账户余额查询范围错误", toast());
        assertEquals(5, list.getAdapter().getCount());

        searchBalance("900", "2200");
        assertEquals("总会员：3|总现有卡金：4130.0", texts(page(5), R.id.head_total, R.id.head_total_money));
        int[] ids = {R.id.tv_customer_name, R.id.tv_customer_balance};
        assertEquals(3, list.getAdapter().getCount());
        assertEquals("小雪|980.00", line(list, 0, ids));
        assertEquals("晴晴|2178.00", line(list, 1, ids));
        assertEquals("阿琳|972.00", line(list, 2, ids));
    }

    // ------------------------------------------------------------------ steps

    private void openStatistics() {
        main = signIn();
        main.findViewById(R.id.menu_statistics).performClick();
        settle();
    }

    /** Taps the tab strip's tab, as a user does. */
    private void tapTab(int i) {
        ViewGroup strip = (ViewGroup) ((ViewGroup) main.findViewById(R.id.tabs)).getChildAt(0);
        strip.getChildAt(i).performClick();
        settle();
    }

    private View page(int i) {
        Fragment f = main.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewpager1 + ":" + i);
        return f.getView();
    }

    private PullToRefreshListView pull(int i) {
        return (PullToRefreshListView) page(i).findViewById(R.id.listview_sale);
    }

    private static void pullUp(PullToRefreshListView pull) {
        ListView list = pull.getRefreshableView();
        list.setSelection(list.getCount() - 1);
        settle();
        drag(pull, pull.getHeight() - 10, 10);
        settle();
    }

    private static void pullDown(PullToRefreshListView pull) {
        pull.getRefreshableView().setSelection(0);
        settle();
        drag(pull, 10, pull.getHeight() - 10);
        settle();
    }

    private static void pickDate(EditText field, LocalDate date) {
        field.performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(date.getYear(), date.getMonthValue() - 1, date.getDayOfMonth());
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void searchBalance(String low, String high) {
        page(5).findViewById(R.id.head_cx).performClick();
        SearchDialog dialog = (SearchDialog) ShadowDialog.getLatestDialog();
        dialog.mStart.setText(low);
        dialog.mEnd.setText(high);
        dialog.mCX.performClick();
        settle();
    }

    /** The texts of a row of the list, as the list would show it, joined by |. */
    private static String line(ListView list, int position, int... ids) {
        return texts(list.getAdapter().getView(position, null, list), ids);
    }

    private static String texts(View view, int... ids) {
        StringBuilder sb = new StringBuilder();
        for (int id : ids) {
            sb.append(sb.length() == 0 ? "" : "|").append(((TextView) view.findViewById(id)).getText());
        }
        return sb.toString();
    }

    /** How many of the records dated so many days before today fall in this week (Monday to Sunday). */
    private static int thisWeek(int... daysAgo) {
        LocalDate monday = TODAY.with(DayOfWeek.MONDAY);
        int n = 0;
        for (int d : daysAgo) if (!TODAY.minusDays(d).isBefore(monday)) n++;
        return n;
    }

    private static int thisMonth(int... daysAgo) {
        int n = 0;
        for (int d : daysAgo) if (TODAY.minusDays(d).withDayOfMonth(1).equals(TODAY.withDayOfMonth(1))) n++;
        return n;
    }

    // ------------------------------------------------------------------ income, project and member tabs: partial answers, failures

    /** Day 18 sold no card (no cardMaps): orders 5014 (微信, service 198) and 5015 (会员卡, service 98, product 58). */
    @Test
    public void incomeTabShowsTheOrderTotalsOfARangeWithNoCardSold() {
        openStatistics();
        tapTab(3);
        main.findViewById(R.id.main_search).performClick();
        SearchDialog2 dialog = (SearchDialog2) ShadowDialog.getLatestDialog();
        pickDate(dialog.mStart, TODAY.minusDays(18));
        pickDate(dialog.mEnd, TODAY.minusDays(18));
        dialog.mCX.performClick();
        settle();
        assertEquals("98.00|198.00|0.00|58.00|198.00|0.00|2|177", texts(page(3), R.id.hyfwje, R.id.skfwje,
                R.id.xjcpsrje, R.id.hkcpsrje, R.id.zxjsrje, R.id.zkjsrje, R.id.zks, R.id.kdl));
    }

    @Test
    public void projectTabHidesItsLoadingViewWhenRefusedOrOffline() {
        openStatistics();
        tapTab(4);
        View loading = page(4).findViewById(R.id.ll_loading);
        SPUtil.getInstance(main).setUserId(999);
        main.findViewById(R.id.rb_day).performClick();
        settle();
        assertEquals("门店不存在", toast());
        assertEquals(View.GONE, loading.getVisibility());

        goOffline(main);
        main.findViewById(R.id.rb_week).performClick();
        settle();
        assertEquals("请检查网络", toast());
        assertEquals(View.GONE, loading.getVisibility());
    }

    @Test
    public void memberTabEndsItsPullAndHidesItsLoadingViewWhenRefusedOrOffline() {
        openStatistics();
        SPUtil.getInstance(main).setUserId(999);
        pullDownAndSeeItEnd(5);
        assertEquals("门店不存在", toast());

        goOffline(main);
        pullDownAndSeeItEnd(5);
        assertEquals("请检查网络", toast());
    }

    /** A minimum balance alone is an open-ended search: 美丽 2384 and 萌萌 2380. */
    @Test
    public void balanceSearchWithOnlyAMinimumListsTheMembersFromIt() {
        openStatistics();
        tapTab(5);
        searchBalance("2300", "");
        assertEquals("总会员：2|总现有卡金：4764.0", texts(page(5), R.id.head_total, R.id.head_total_money));
    }
}
