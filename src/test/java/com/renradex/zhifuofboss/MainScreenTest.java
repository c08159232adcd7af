/*
 * Drives the signed-in main screen through its drawer, shop switching, ranking tabs, date buttons
 * and search dialog. Ranking rows are read as the joined texts of rank, name and the two figures.
 * The date range a page was loaded for cannot be seen on screen. assertRange reads it instead from
 * the intent that the first row's click starts. Several helpers here are static and
 * package-visible so DetailListTest can reuse them. TODAY is shared the same way, so both classes
 * measure dates from the same day.
 */
package com.renradex.zhifuofboss;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.GravityCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.renradex.zhifuofboss.activity.CardDetailActivity;
import com.renradex.zhifuofboss.activity.DplDetailActivity;
import com.renradex.zhifuofboss.activity.ManicureDetailAcitivity;
import com.renradex.zhifuofboss.utils.SPUtil;
import com.renradex.zhifuofboss.view.SearchDialog2;
import com.renradex.zhifuofboss.view.library.PullToRefreshListView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.time.DayOfWeek;
import java.time.Duration;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MainScreenTest extends AppTestBase {

    /**
     * Computed once when the class loads, so every test and DetailListTest compare against the
     * same day.
     */
    static final LocalDate TODAY = LocalDate.now();
    /**
     * Service ranking of the first shop with no date bound: what the main screen shows right after
     * sign-in.
     */
    static final List<String> ALL_SERVICE = Arrays.asList("1 李娜 服务金额：¥1826.40 好评率：83%",
            "2 王芳 服务金额：¥1148.20 好评率：75%", "3 陈静 服务金额：¥676.20 好评率：100%");

    @Test
    public void drawerOpensFromTheTitleButtonsWithBossNameAndVersion() {
        MainActivity main = signIn();
        DrawerLayout drawer = (DrawerLayout) main.findViewById(R.id.drawer_layout);
        main.findViewById(R.id.imgbtn_back).performClick();
        // The drawer moves through its animation, so it counts as open only after slide has run
        // frames.
        slide(drawer);
        assertTrue(drawer.isDrawerOpen(GravityCompat.START));
        assertEquals("王老板", text(main, R.id.menu_shop));
        assertEquals("当前版本:1.0", text(main, R.id.versioncode_text));

        // Switching stores closes the drawer and shows the shop panel. The panel's own title
        // button then reopens the drawer.
        main.findViewById(R.id.tv_switch_stores).performClick();
        slide(drawer);
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
        main.findViewById(R.id.title_back).performClick(); // the shop panel's title button
        slide(drawer);
        assertTrue(drawer.isDrawerOpen(GravityCompat.START));
    }

    @Test
    public void switchingShopMakesItCurrentAndReloadsTheRankings() {
        MainActivity main = signIn();
        main.findViewById(R.id.tv_switch_stores).performClick();
        ListView shops = (ListView) main.findViewById(R.id.lt);
        assertEquals(Arrays.asList("中山路店", "解放路店"), rows(shops, R.id.tv_store_name));
        // The second row, 解放路店. Choosing it changes the title, the stored id and the shop name,
        // hides the panel, and reloads the rankings for that shop.
        shops.getChildAt(1).performClick();
        settle();
        assertEquals("解放路店", text(main, R.id.title_name));
        assertEquals(102, SPUtil.getInstance(main).getUserId());
        assertEquals("解放路店", SPUtil.getInstance(main).getShopName());
        assertEquals(View.GONE, main.findViewById(R.id.main_stores).getVisibility());
        assertEquals(Arrays.asList("1 刘洋 服务金额：¥374.00 好评率：100%", "2 赵敏 服务金额：¥343.20 好评率：50%",
                "3 孙丽 服务金额：¥216.00 好评率：50%"), ranking(main));
    }

    @Test
    public void withNoStoredShopsTheListHoldsTheCurrentShopOnce() {
        MainActivity main = signIn();
        // With the stored shop count at 0, the panel is opened twice so its list is built twice.
        // It must still hold the current shop just once.
        SPUtil.getInstance(main).setNum(0);
        main.findViewById(R.id.tv_switch_stores).performClick();
        main.findViewById(R.id.tv_switch_stores).performClick();
        assertEquals(Arrays.asList("中山路店"), rows((ListView) main.findViewById(R.id.lt), R.id.tv_store_name));
    }

    @Test
    public void aFailedOrOfflineReloadHidesTheRankingsLoadingView() {
        MainActivity main = signIn();
        View loading = ((View) rankingList(main).getParent()).findViewById(R.id.ll_loading);
        serverDown();
        main.findViewById(R.id.rb_day).performClick();
        // The failed request comes back on another thread, so this waits for its toast instead of
        // checking at once.
        waitUntil(() -> "网络请求失败".equals(toast()));
        assertEquals(View.GONE, loading.getVisibility());

        goOffline(main);
        main.findViewById(R.id.rb_all).performClick();
        // No wait here: offline is detected before any request is sent, so the toast is already
        // shown after the click.
        assertEquals("请检查网络", toast());
        assertEquals(View.GONE, loading.getVisibility());
    }

    @Test
    public void eachRankingTabOrdersTheShopsTechniciansByItsOwnFigure() {
        MainActivity main = signIn();
        // The first child of the tabs view is the strip that holds one view per tab title.
        ViewGroup strip = (ViewGroup) ((ViewGroup) main.findViewById(R.id.tabs)).getChildAt(0);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < strip.getChildCount(); i++) titles.add(((TextView) strip.getChildAt(i)).getText().toString());
        assertEquals(Arrays.asList("服务排名", "产品排名", "作品量排名", "卡金排名", "点牌量排名"), titles);
        String[][] expected = {
                ALL_SERVICE.toArray(new String[0]),
                {"1 陈静 产品销售额：¥278.00 好评率：100%", "2 李娜 产品销售额：¥174.00 好评率：83%", "3 王芳 产品销售额：¥88.00 好评率：75%"},
                {"1 李娜 作品量：13 好评率：83%", "2 陈静 作品量：7 好评率：100%", "3 王芳 作品量：6 好评率：75%"},
                {"1 王芳 卡金总收入：¥9440.00 好评率：75%", "2 陈静 卡金总收入：¥4160.00 好评率：100%", "3 李娜 卡金总收入：¥1580.00 好评率：83%"},
                {"1 陈静 点牌量：6 好评率：100%", "2 王芳 点牌量：3 好评率：75%", "3 李娜 点牌量：2 好评率：83%"}};
        // Visited from the last tab back to the first, so every click moves to a different page
        // and tab 0 is checked after it has been left and reloaded.
        for (int tab = 4; tab >= 0; tab--) {
            tab(main, tab);
            assertEquals(Arrays.asList(expected[tab]), ranking(main));
        }
    }

    @Test
    public void dayAndAllReloadTheShownPage() {
        MainActivity main = signIn();
        tab(main, 1);
        main.findViewById(R.id.rb_day).performClick();
        settle();
        assertEquals(Arrays.asList("1 陈静 产品销售额：¥130.00 好评率：100%", "2 李娜 产品销售额：¥0.00 好评率：100%",
                "3 王芳 产品销售额：¥0.00 好评率：100%"), ranking(main));
        // The day button bounds both start and finish to TODAY, and all clears both.
        assertRange(main, TODAY, TODAY);
        main.findViewById(R.id.rb_all).performClick();
        settle();
        assertEquals("1 陈静 产品销售额：¥278.00 好评率：100%", ranking(main).get(0));
        assertRange(main, null, null);
    }

    @Test
    public void weekRunsThisMondayToSundayAndMonthItsFirstToLastDay() {
        MainActivity main = signIn();
        main.findViewById(R.id.rb_week).performClick();
        settle();
        // Monday of the same week. On a Sunday that is six days back, and the week then ends on
        // that Sunday.
        LocalDate monday = TODAY.with(DayOfWeek.MONDAY);
        assertRange(main, monday, monday.plusDays(6));
        main.findViewById(R.id.rb_month).performClick();
        settle();
        // From the 1st to the month's last day, which lengthOfMonth gives for 28 to 31 day months
        // alike.
        assertRange(main, TODAY.withDayOfMonth(1), TODAY.withDayOfMonth(TODAY.lengthOfMonth()));
    }

    @Test
    public void searchDialogAppliesThePickedRange() {
        MainActivity main = signIn();
        LocalDate yesterday = TODAY.minusDays(1);
        Dialog sd = openSearch(main, R.id.main_search);
        pick(sd, R.id.dialog_et_start, yesterday);
        pick(sd, R.id.dialog_et_end, yesterday);
        // The picked date is written into the field as an ISO date.
        assertEquals(yesterday.toString(), ((TextView) sd.findViewById(R.id.dialog_et_end)).getText().toString());
        sd.findViewById(R.id.dialog_bt_cx).performClick();
        settle();
        assertFalse(sd.isShowing());
        assertEquals(Arrays.asList("1 王芳 服务金额：¥178.20 好评率：0%", "2 李娜 服务金额：¥128.00 好评率：0%",
                "3 陈静 服务金额：¥0.00 好评率：100%"), ranking(main));
        assertRange(main, yesterday, yesterday);
    }

    @Test
    public void searchRefusesAnEndBeforeTheStartAndDatesAfterToday() {
        MainActivity main = signIn();
        // An end after today is refused even with no start picked.
        search(main, R.id.main_search, null, TODAY.plusDays(1));
        assertEquals("查询时间不能大于当前时间！", toast());
        search(main, R.id.main_search, TODAY, TODAY.minusDays(1));
        assertEquals("截止时间不能小于开始时间！\n请重新选择时间段！", toast());
        Dialog sd = openSearch(main, R.id.main_search);
        pick(sd, R.id.dialog_et_end, TODAY.plusDays(1));
        sd.findViewById(R.id.dialog_bt_cx).performClick();
        assertEquals("查询时间不能大于当前时间！", toast());
        // The refused search keeps the dialog's fields, and the start field is still empty.
        // Settling afterwards shows the ranking was not reloaded.
        assertEquals("", ((TextView) sd.findViewById(R.id.dialog_et_start)).getText().toString());
        settle();
        assertEquals(ALL_SERVICE, ranking(main));
    }

    @Test
    public void searchWithOnlyAStartDateLoadsFromThatDayOn() {
        MainActivity main = signIn();
        search(main, R.id.main_search, TODAY.minusDays(1), null);
        assertEquals(Arrays.asList("1 李娜 服务金额：¥539.20 好评率：100%", "2 王芳 服务金额：¥178.20 好评率：100%",
                "3 陈静 服务金额：¥98.00 好评率：100%"), ranking(main));
        // With no end picked, the range sent on has an empty finish.
        assertRange(main, TODAY.minusDays(1), null);
    }

    @Test
    public void rankingRowsOpenTheirTechniciansDetailsForThePageRange() {
        MainActivity main = signIn();
        // Indexed by tab. Tab 2 has no detail screen, so its id and list entries are 0.
        Class<?>[] screens = {ManicureDetailAcitivity.class, ManicureDetailAcitivity.class, null,
                CardDetailActivity.class, DplDetailActivity.class};
        long[] ids = {1001, 1003, 0, 1002, 1001};
        int[] lists = {R.id.listview_manicure_detail, R.id.listview_manicure_detail, 0,
                R.id.listview_card_detail, R.id.listview_dpl_detail};
        // Row counts expected on each detail screen for today's range, matching the day button
        // pressed below.
        int[] todaysRows = {3, 2, 0, 3, 2};
        for (int tab = 0; tab < 5; tab++) {
            tab(main, tab);
            main.findViewById(R.id.rb_day).performClick();
            settle();
            firstRow(main).performClick();
            if (screens[tab] == null) { // 作品量排名 rows open nothing
                settle();
                assertNull(shadowOf(main).peekNextStartedActivity());
                continue;
            }
            Intent next = started(main);
            assertEquals(screens[tab].getName(), next.getComponent().getClassName());
            assertEquals(ids[tab], next.getLongExtra("technicianId", 0));
            // Only the first two tabs share ManicureDetailAcitivity, and the flag tells it which
            // kind of lines to load.
            if (tab < 2) assertEquals(tab == 0 ? "作品" : "产品", next.getStringExtra("flag"));
            Activity details = open(screens[tab].asSubclass(Activity.class), next);
            settle();
            PullToRefreshListView list = (PullToRefreshListView) details.findViewById(lists[tab]);
            assertEquals(todaysRows[tab], list.getRefreshableView().getAdapter().getCount());
        }
    }

    // ---------------------------------------------------------------- helpers

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Each row's texts of the given views, joined by spaces. */
    static List<String> rows(ListView list, int... ids) {
        // Lays out the rows, so the adapter has been asked for its views before they are read.
        shadowOf(list).populateItems();
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Passing no convertView builds a fresh row for every position. Rows beyond the
            // visible area are read too.
            View row = list.getAdapter().getView(i, null, list);
            StringBuilder sb = new StringBuilder();
            for (int id : ids) sb.append(sb.length() == 0 ? "" : " ").append(((TextView) row.findViewById(id)).getText());
            out.add(sb.toString());
        }
        return out;
    }

    static ListView rankingList(MainActivity main) {
        ViewPager pager = (ViewPager) main.findViewById(R.id.viewpager);
        // FragmentPagerAdapter tags each page's fragment as "android:switcher:" plus the pager id
        // and the position, so this finds the page shown now.
        return (ListView) main.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.viewpager + ":" + pager.getCurrentItem())
                .getView().findViewById(R.id.listview_manicure);
    }

    static List<String> ranking(MainActivity main) {
        return rows(rankingList(main), R.id.rank, R.id.name, R.id.blue_money, R.id.yellow_money);
    }

    static void tab(MainActivity main, int i) {
        ((ViewGroup) ((ViewGroup) main.findViewById(R.id.tabs)).getChildAt(0)).getChildAt(i).performClick();
        settle();
    }

    static View firstRow(MainActivity main) {
        ListView list = rankingList(main);
        shadowOf(list).populateItems();
        // The first laid-out row, which is the top of the ranking because the list has just been
        // populated.
        return list.getChildAt(0);
    }

    /** The range the shown page was loaded for, as its first row hands it to the details screen. */
    static void assertRange(MainActivity main, LocalDate start, LocalDate finish) {
        firstRow(main).performClick();
        Intent details = started(main);
        // A missing bound is expected as an empty string, not an absent extra.
        assertEquals(start == null ? "" : start.toString(), details.getStringExtra("startTime"));
        assertEquals(finish == null ? "" : finish.toString(), details.getStringExtra("finishTime"));
    }

    static void slide(DrawerLayout drawer) {
        // Forty 16 ms frames, about 640 ms. computeScroll moves the drawer one step each frame.
        for (int i = 0; i < 40; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            drawer.computeScroll();
        }
    }

    static Dialog openSearch(Activity a, int button) {
        a.findViewById(button).performClick();
        Dialog sd = ShadowDialog.getLatestDialog();
        assertTrue(sd instanceof SearchDialog2 && sd.isShowing());
        return sd;
    }

    static void pick(Dialog sd, int field, LocalDate day) {
        sd.findViewById(field).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePickerDialog counts months from 0, so January is 0.
        picker.updateDate(day.getYear(), day.getMonthValue() - 1, day.getDayOfMonth());
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the picker's callback, which fills the field before the next step reads or clicks.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Picks the dates that are given in the screen's date dialog and presses 查询. */
    static void search(Activity a, int button, LocalDate start, LocalDate end) {
        Dialog sd = openSearch(a, button);
        // A null date leaves that field untouched, so a search can go with one bound or none.
        if (start != null) pick(sd, R.id.dialog_et_start, start);
        if (end != null) pick(sd, R.id.dialog_et_end, end);
        sd.findViewById(R.id.dialog_bt_cx).performClick();
        settle();
    }
}
