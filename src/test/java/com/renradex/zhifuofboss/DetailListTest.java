/*
 * Opens each technician detail screen the way a user does. It signs in, picks a ranking tab, taps
 * its first row, and builds whichever activity that row starts. It then checks the rows by paging
 * with pull gestures, by date buttons and by the search dialog. Rows are compared as lists of ages
 * in days before TODAY, read from each row's date text. The expected lists therefore hold on any
 * day the server's data is measured from.
 */
package com.renradex.zhifuofboss;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.renradex.zhifuofboss.utils.SPUtil;
import com.renradex.zhifuofboss.view.library.PullToRefreshListView;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static com.renradex.zhifuofboss.MainScreenTest.TODAY;
import static com.renradex.zhifuofboss.MainScreenTest.firstRow;
import static com.renradex.zhifuofboss.MainScreenTest.rows;
import static com.renradex.zhifuofboss.MainScreenTest.search;
import static com.renradex.zhifuofboss.MainScreenTest.tab;
import static com.renradex.zhifuofboss.MainScreenTest.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The technicians' detail screens, each opened from its ranking row; rows are told by their age in days. */
public class DetailListTest extends AppTestBase {

    /**
     * Toast shown when a pull up finds no further page.
     */
    private static final String NO_MORE = "主人，没有更多数据了。。。";

    @Test
    public void serviceDetailsPageOnPullUpAndReloadOnPullDown() {
        Activity details = openDetails(0); // 李娜's 13 作品 lines
        assertEquals("服务明细", text(details, R.id.manicure_detail_title));
        PullToRefreshListView list = (PullToRefreshListView) details.findViewById(R.id.listview_manicure_detail);
        // The first load shows ten rows. The first pull up appends the remaining three, the next
        // pull only toasts, and a pull down reloads just the first ten.
        assertEquals(ages(0, 0, 0, 1, 3, 5, 8, 12, 25, 40), ages(list, R.id.tv_service_date));
        pull(list, false);
        assertEquals(ages(0, 0, 0, 1, 3, 5, 8, 12, 25, 40, 60, 400, 400), ages(list, R.id.tv_service_date));
        pull(list, false);
        assertEquals(NO_MORE, toast());
        assertEquals(13, list.getRefreshableView().getAdapter().getCount());
        pull(list, true);
        assertEquals(ages(0, 0, 0, 1, 3, 5, 8, 12, 25, 40), ages(list, R.id.tv_service_date));
    }

    @Test
    public void productDetailsFollowTheirOwnDateButtonsAndDialog() {
        Activity details = openDetails(1); // 陈静's 产品 lines
        assertEquals("产品明细", text(details, R.id.manicure_detail_title));
        PullToRefreshListView list = (PullToRefreshListView) details.findViewById(R.id.listview_manicure_detail);
        List<Long> all = ages(0, 0, 5, 18, 40);
        assertEquals(all, ages(list, R.id.tv_service_date));
        click(details, R.id.rb_day);
        assertEquals(ages(0, 0), ages(list, R.id.tv_service_date));
        click(details, R.id.rb_week);
        // The week button keeps rows no older than the days since Monday. On a Wednesday the
        // day-of-week value is 3, so ages up to 2 remain: 0 and 0.
        assertEquals(upTo(all, TODAY.getDayOfWeek().getValue() - 1), ages(list, R.id.tv_service_date));
        click(details, R.id.rb_month);
        // The month button keeps rows no older than the days since the 1st. On the 20th, ages up
        // to 19 remain: 0, 0, 5 and 18.
        assertEquals(upTo(all, TODAY.getDayOfMonth() - 1), ages(list, R.id.tv_service_date));
        click(details, R.id.rb_all);
        assertEquals(all, ages(list, R.id.tv_service_date));
        search(details, R.id.detail_search, TODAY.minusDays(18), TODAY.minusDays(5));
        assertEquals(ages(5, 18), ages(list, R.id.tv_service_date));
        // An end before the start is refused, and the list keeps the range searched just before
        // it.
        search(details, R.id.detail_search, TODAY, TODAY.minusDays(1));
        assertEquals("截止时间不能小于开始时间！\n请重新选择时间段！", toast());
        assertEquals(ages(5, 18), ages(list, R.id.tv_service_date));
    }

    @Test
    public void cardDetailsPageNarrowAndStopAtTheLastPage() {
        Activity details = openDetails(3); // 王芳's 11 card entries
        PullToRefreshListView list = (PullToRefreshListView) details.findViewById(R.id.listview_card_detail);
        // Ten rows on the first page. One more pull up brings the eleventh, and a pull down goes
        // back to ten.
        assertEquals(ages(0, 0, 0, 2, 4, 5, 10, 12, 30, 400), ages(list, R.id.tv_cardDetail_date));
        pull(list, false);
        assertEquals(11, list.getRefreshableView().getAdapter().getCount());
        pull(list, false);
        assertEquals(NO_MORE, toast());
        assertEquals(11, list.getRefreshableView().getAdapter().getCount());
        pull(list, true);
        assertEquals(10, list.getRefreshableView().getAdapter().getCount());
        click(details, R.id.rb_day);
        assertEquals(ages(0, 0, 0), ages(list, R.id.tv_cardDetail_date));
        search(details, R.id.detail_search, TODAY.minusDays(5), TODAY.minusDays(2));
        assertEquals(ages(2, 4, 5), ages(list, R.id.tv_cardDetail_date));
    }

    @Test
    public void calledOrderDetailsNarrowAndStopAtTheLastPage() {
        Activity details = openDetails(4); // 陈静's 6 called orders, a row per line
        PullToRefreshListView list = (PullToRefreshListView) details.findViewById(R.id.listview_dpl_detail);
        // The six orders give ten rows, all on the first page, so the very first pull up already
        // finds nothing more.
        assertEquals(ages(0, 0, 2, 5, 5, 12, 18, 18, 40, 40), ages(list, R.id.tv_dpl_date));
        pull(list, false);
        assertEquals(NO_MORE, toast());
        assertEquals(10, list.getRefreshableView().getAdapter().getCount());
        click(details, R.id.rb_day);
        assertEquals(ages(0, 0), ages(list, R.id.tv_dpl_date));
        search(details, R.id.detail_search, TODAY.minusDays(12), TODAY.minusDays(2));
        assertEquals(ages(2, 5, 5, 12), ages(list, R.id.tv_dpl_date));
    }

    @Test
    public void detailScreensSettleAfterARefusedOrOfflinePull() {
        MainActivity main = signIn();
        Activity[] screens = {openDetails(main, 0), openDetails(main, 3), openDetails(main, 4)};
        int[] lists = {R.id.listview_manicure_detail, R.id.listview_card_detail, R.id.listview_dpl_detail};
        // Set once through the first screen, yet the loop expects all three screens to be refused,
        // so all three read this one stored id.
        SPUtil.getInstance(screens[0]).setUserId(999); // the stand-in answers "门店不存在"
        for (int i = 0; i < screens.length; i++) assertSettledAfterPull(screens[i], lists[i], "门店不存在");
        for (int i = 0; i < screens.length; i++) {
            // Offline is set per screen because goOffline works on the connectivity service of the
            // context it is given.
            goOffline(screens[i]);
            assertSettledAfterPull(screens[i], lists[i], "请检查网络");
        }
    }

    // ---------------------------------------------------------------- helpers

    /** Signs in, taps the first row of the ranking tab and opens the screen that row starts. */
    private static Activity openDetails(int rankingTab) {
        // Each call signs in again, so every detail test starts from a freshly loaded main screen.
        return openDetails(signIn(), rankingTab);
    }

    @SuppressWarnings("unchecked")
    private static Activity openDetails(MainActivity main, int rankingTab) {
        tab(main, rankingTab);
        firstRow(main).performClick();
        Intent intent = started(main);
        try {
            // Which activity to build is read from the intent, since each ranking tab starts its
            // own detail screen.
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            Activity details = Robolectric.buildActivity(type, intent).setup().get();
            // Lets the detail screen's first page arrive before the caller reads rows.
            settle();
            return details;
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    private static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        settle();
    }

    /** A finger pull: down at the list's top, or up at its end. */
    private static void pull(PullToRefreshListView list, boolean down) {
        // Lays out the list's rows so the readiness checks of PullToRefreshListView find children
        // to measure.
        shadowOf(list.getRefreshableView()).populateItems();
        // Finger moving down the screen, from y 50 to 500, pulls down at the top. The reverse,
        // from 500 to 50, pulls up at the end.
        if (down) drag(list, 50, 500); else drag(list, 500, 50);
        settle();
    }

    /** A pull down that fails shows why, hides the loading view and lets the list go back. */
    private static void assertSettledAfterPull(Activity details, int listId, String message) {
        PullToRefreshListView list = (PullToRefreshListView) details.findViewById(listId);
        pull(list, true);
        assertEquals(message, toast());
        assertEquals(View.GONE, details.findViewById(R.id.ll_loading).getVisibility());
        // A scroll of 0 means the pulled header has gone back, rather than staying stuck open
        // after the failure.
        assertEquals(0, list.getScrollY());
    }

    private static List<Long> ages(long... days) {
        List<Long> out = new ArrayList<>();
        for (long d : days) out.add(d);
        return out;
    }

    private static List<Long> upTo(List<Long> ages, long maxAge) {
        List<Long> out = new ArrayList<>();
        // Keeps the order of the input, so it matches the order of rows on screen.
        for (long d : ages) if (d <= maxAge) out.add(d);
        return out;
    }

    /** The age in days of each row's date, as the row shows it. */
    private static List<Long> ages(PullToRefreshListView list, int dateId) {
        List<Long> out = new ArrayList<>();
        ListView lv = list.getRefreshableView();
        for (String row : rows(lv, dateId)) {
            // Takes the first yyyy-MM-dd text in the row. A date three days before TODAY gives 3,
            // and a row with no such date gives -1, so that row cannot match any expected age.
            Matcher m = Pattern.compile("\\d{4}-\\d{2}-\\d{2}").matcher(row);
            out.add(m.find() ? ChronoUnit.DAYS.between(LocalDate.parse(m.group()), TODAY) : -1L);
        }
        return out;
    }
}
