/*
 * Robolectric tests walk the nearby merchant screens against the Backend server after setUp logs
 * an account in. They cover search, the category list with its sort and radius popups, merchant
 * details, the 附近 tab inside MainActivity, and city choice. nearbyIntent builds the city and
 * category extras that the list screens read. shown and row measure a RecyclerView at phone size
 * so its rows exist before their texts are read. The popup lists in AmbitusActivity are reached
 * through private fields by popupList, and their adapter's click handler is called directly
 * instead of tapping a row.
 */
package com.albenia.activity.activitys.nearby;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import android.support.v7.widget.RecyclerView;

import com.albenia.activity.R;
import com.albenia.activity.activitys.MainActivity;
import com.albenia.activity.fragment.NearbyFragment;
import com.briravo.okhttputils.utils.UrlConstant.Constant;
import com.albenia.activity.bean.AddrCityData;
import com.albenia.activity.bean.BiztypeData;
import com.briravo.okhttputils.utils.god.GodAdapter.GodBaseAdapter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import standin.server.Backend;

@RunWith(RobolectricTestRunner.class)
public class NearbyJobsTest {

    @Before
    public void setUp() {
        Backend.login("13700000101", "123456");
    }

    /** The extras NearbyFragment builds: the located city (北京 110100) and the category list. */
    private static Intent nearbyIntent(Class<?> screen) {
        // City 110100, with parent 110000 and an empty area list, travels as the "city" extra; the
        // category list goes as "biztype".
        AddrCityData city = new AddrCityData();
        city.setId("110100");
        city.setPid("110000");
        city.setName("北京市");
        city.setArea(new ArrayList<>());
        ArrayList<BiztypeData> types = new ArrayList<>();
        // The only category, id "1" named 美食, matches the id and name extras that later tests give
        // AmbitusActivity.
        BiztypeData food = new BiztypeData();
        food.setId("1");
        food.setName("美食");
        types.add(food);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen);
        intent.putExtra("city", city);
        intent.putExtra("biztype", types);
        return intent;
    }

    private static List<String> shown(Activity a) {
        // Laid out at exactly 1080×4000 because an unmeasured list has no child rows; each row
        // must hold a TextView with id name.
        RecyclerView rv = a.findViewById(R.id.recyclerview);
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 4000);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < rv.getChildCount(); i++) names.add(((TextView) rv.getChildAt(i).findViewById(R.id.name)).getText().toString());
        return names;
    }

    /** N4: a typed search opens the results screen with the term, which lists the matching merchants. */
    @Test
    public void searchOpensMatchingMerchants() {
        Activity search = Robolectric.buildActivity(NearbySearchActivity.class, nearbyIntent(NearbySearchActivity.class)).setup().get();
        ((EditText) search.findViewById(R.id.searchText)).setText("奶茶");
        // The tap only records a start of AmbitusActivity with the "search" extra; the results
        // screen is then built from that same intent.
        search.findViewById(R.id.search).performClick();
        Intent next = shadowOf(search).getNextStartedActivity();
        assertEquals(AmbitusActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("奶茶", next.getStringExtra("search"));
        Activity results = Robolectric.buildActivity(AmbitusActivity.class, next).setup().get();
        // Waits for any rows, then expects 一点点奶茶(王府井店) as the sole match for 奶茶.
        Backend.waitFor("search results", () -> !shown(results).isEmpty());
        assertEquals(Arrays.asList("一点点奶茶(王府井店)"), shown(results));
    }

    /** Rule: category 美食 in 北京, listed 智能 (best seller first), then sort 离我最近 puts the nearest first. */
    @Test
    @SuppressWarnings("unchecked")
    public void categoryAndSortFilterMerchants() {
        Intent intent = nearbyIntent(AmbitusActivity.class);
        intent.putExtra("name", "美食");
        intent.putExtra("id", "1");
        Activity list = Robolectric.buildActivity(AmbitusActivity.class, intent).setup().get();
        Backend.waitFor("category list", () -> shown(list).size() == 2);
        assertEquals(Arrays.asList("一点点奶茶(王府井店)", "老友记火锅(东城店)"), shown(list));
        GodBaseAdapter<String> sorts = (GodBaseAdapter<String>) ((RecyclerView) popupList(list, "sort_view")).getAdapter();
        // Position 2 with label 离我最近 is passed to the sort adapter's handler; the label is then
        // expected in text_view3 and the rows are reordered.
        sorts.OnItemClickListener(null, 2, "离我最近");
        // The wait also requires 老友记 first, because a size of 2 already held before the re-sort
        // and would pass on the old order.
        Backend.waitFor("sorted list", () -> shown(list).size() == 2 && shown(list).get(0).startsWith("老友记"));
        assertEquals(Arrays.asList("老友记火锅(东城店)", "一点点奶茶(王府井店)"), shown(list));
        assertEquals("离我最近", ((TextView) list.findViewById(R.id.text_view3)).getText().toString());
    }

    /** Lays out a list at phone size so its rows exist, and gives the row at index i. */
    private static View row(Activity a, int listId, int i) {
        RecyclerView rv = a.findViewById(listId);
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 4000);
        // Returns null when fewer than i + 1 rows are laid out; callers read that as "not loaded
        // yet" or "no more rows".
        return rv.getChildCount() > i ? rv.getChildAt(i) : null;
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static Activity details(String storeId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AmbitusDeaitlsActivity.class);
        intent.putExtra("id", storeId);
        Activity d = Robolectric.buildActivity(AmbitusDeaitlsActivity.class, intent).setup().get();
        // Waits for both the name and the first comment row, so store data and comments have both
        // arrived before any assertion.
        Backend.waitFor("details", () -> text(d, R.id.name).length() > 0 && row(d, R.id.recyclerViewComment, 0) != null);
        return d;
    }

    /** N5: merchant 1's details; follow it, like the newest comment, open the album, the dishes and the location. */
    @Test
    public void merchantDetailsFollowLikeAndLinks() {
        Activity d = details("1");
        assertEquals("老友记火锅(东城店)", text(d, R.id.name));
        assertEquals("北京市东城区东长安街1号", text(d, R.id.addr));
        assertEquals("营业时间：10:00-22:00", text(d, R.id.time));
        assertEquals("查看评价(2条)", text(d, R.id.showComment));
        assertEquals("商家推荐（3）", text(d, R.id.biztui));

        d.findViewById(R.id.follow).performClick();
        // A freshly built details screen also shows 已关注, so the follow is stored on the server and
        // is not just button text.
        Backend.waitFor("follow", () -> text(d, R.id.follow).equals("已关注"));
        assertEquals("已关注", text(details("1"), R.id.follow));

        View first = row(d, R.id.recyclerViewComment, 0);
        assertEquals("小林", ((TextView) first.findViewById(R.id.name)).getText().toString());
        // Holding the like-count view lets the wait see it change after good is tapped: 4 becomes
        // 5.
        TextView zan = first.findViewById(R.id.goods);
        assertEquals("4", zan.getText().toString());
        first.findViewById(R.id.good).performClick();
        Backend.waitFor("like", () -> zan.getText().toString().equals("5"));

        d.findViewById(R.id.logo).performClick();
        Intent album = shadowOf(d).getNextStartedActivity();
        assertEquals(NearbyBizImagesActivity.class.getName(), album.getComponent().getClassName());
        assertEquals("1", album.getStringExtra("id"));
        d.findViewById(R.id.bizrecommend).performClick();
        Intent dishes = shadowOf(d).getNextStartedActivity();
        assertEquals(NearbyBizRecommendActivity.class.getName(), dishes.getComponent().getClassName());
        // The recommend screen is built from the intent the details screen started; row 0 carries
        // the first dish's name and row 1 the price 48.00.
        Activity rec = Robolectric.buildActivity(NearbyBizRecommendActivity.class, dishes).setup().get();
        assertEquals("鲜毛肚", ((TextView) row(rec, R.id.recyclerview, 0).findViewById(R.id.name)).getText().toString());
        assertEquals("48.00", ((TextView) row(rec, R.id.recyclerview, 1).findViewById(R.id.price)).getText().toString());
        d.findViewById(R.id.addr_root).performClick();
        Intent where = shadowOf(d).getNextStartedActivity();
        assertEquals(LocationActivity.class.getName(), where.getComponent().getClassName());
        Activity map = Robolectric.buildActivity(LocationActivity.class, where).setup().get();
        assertEquals("北京市东城区东长安街1号", text(map, R.id.address));
    }

    /** MainActivity as WelcomeActivity opens it, switched to the 附近 tab; waits for the hot list. */
    private static ActivityController<MainActivity> nearbyTab() {
        // MainActivity starts with empty extras; footbtn2 switches to the 附近 tab, and idling the
        // main looper runs the tasks that switch queued before the two lists are awaited.
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtras(new Bundle())).setup();
        c.get().findViewById(R.id.footbtn2).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Backend.waitFor("hot merchants", () -> row(c.get(), R.id.rvSelf, 0) != null && row(c.get(), R.id.rvNearad, 0) != null);
        return c;
    }

    /** Whether the latest start is one of the app's screens, not a permission request. */
    private static boolean screenStarted(Activity a) {
        // Peeking does not consume the intent, so the caller can still take it with
        // getNextStartedActivity; an intent without a component does not count.
        Intent next = shadowOf(a).peekNextStartedActivity();
        return next != null && next.getComponent() != null;
    }

    private static NearbyFragment nearby(MainActivity main) {
        // Returns the first NearbyFragment among the support fragments; if none is attached, the
        // test fails.
        for (android.support.v4.app.Fragment f : main.getSupportFragmentManager().getFragments()) if (f instanceof NearbyFragment) return (NearbyFragment) f;
        throw new AssertionError("no Nearby tab");
    }

    /** N1: the 附近 tab lists hot merchants near the Baidu point, the category grid and the nearby ad; taps open details and a category. */
    @Test
    public void nearbyTabShowsHotMerchantsCategoriesAndAds() {
        MainActivity main = nearbyTab().get();
        List<String> hot = new ArrayList<>();
        // Names are read until row returns null, so only rows laid out within 4000 px are counted.
        for (int i = 0; row(main, R.id.rvSelf, i) != null; i++) hot.add(((TextView) row(main, R.id.rvSelf, i).findViewById(R.id.name)).getText().toString());
        assertTrue(hot.toString(), hot.contains("老友记火锅(东城店)") && hot.contains("一点点奶茶(王府井店)"));
        // Counted from the adapter rather than from laid-out rows.
        assertEquals(1, ((RecyclerView) main.findViewById(R.id.rvNearad)).getAdapter().getItemCount());
        // The nearby ad (is_typed 5) opens its store's details as the hot list does.
        row(main, R.id.rvNearad, 0).performClick();
        Intent ad = shadowOf(main).getNextStartedActivity();
        Activity store = Robolectric.buildActivity(AmbitusDeaitlsActivity.class, ad).setup().get();
        Backend.waitFor("ad's store", () -> text(store, R.id.name).equals("老友记火锅(东城店)"));
        // The row is found by name through indexOf because the hot list's order is not asserted.
        row(main, R.id.rvSelf, hot.indexOf("老友记火锅(东城店)")).performClick();
        Intent details = shadowOf(main).getNextStartedActivity();
        assertEquals(AmbitusDeaitlsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals("1", details.getStringExtra("id"));
        NearbyFragment tab = nearby(main);
        // onItemClick at position 0 is retried inside waitFor until a started intent with a
        // component is recorded.
        Backend.waitFor("cities", () -> { tab.onItemClick(null, null, 0); return screenStarted(main); });
        Intent category = shadowOf(main).getNextStartedActivity();
        assertEquals(AmbitusActivity.class.getName(), category.getComponent().getClassName());
        assertEquals("美食", category.getStringExtra("name"));
        // The category intent carries the tab's own city, id 450100, not the 北京 city built by
        // nearbyIntent.
        assertEquals("450100", ((AddrCityData) category.getSerializableExtra("city")).getId());
    }

    /** N2: 地址 opens the city list; a pinyin search finds 北京市, which goes back to the tab and is kept under recent cities. */
    @Test
    public void chooseCityReturnsToNearbyTab() {
        ActivityController<MainActivity> c = nearbyTab();
        MainActivity main = c.get();
        try {
            // The address tap is repeated until the city-list screen is recorded as started.
            Backend.waitFor("cities", () -> { main.findViewById(R.id.address).performClick(); return screenStarted(main); });
            Intent toAddr = shadowOf(main).getNextStartedActivity();
            assertEquals(NearbyAddrActivity.class.getName(), toAddr.getComponent().getClassName());
            Activity addr = Robolectric.buildActivity(NearbyAddrActivity.class, toAddr).setup().get();
            assertEquals("北京市", ((TextView) row(addr, R.id.recyclerviewLocation, 0).findViewById(R.id.text)).getText().toString());
            assertEquals(9, ((RecyclerView) addr.findViewById(R.id.recyclerviewHot)).getAdapter().getItemCount());
            ((EditText) addr.findViewById(R.id.searchText)).setText("bj");
            // After typing bj, row 1 of rv_contacts holds 北京市, and a null row 2 means nothing else
            // is listed after it.
            View beijing = row(addr, R.id.rv_contacts, 1);
            assertEquals("北京市", ((TextView) beijing.findViewById(R.id.tv_name)).getText().toString());
            assertEquals(null, row(addr, R.id.rv_contacts, 2));
            beijing.performClick();
            assertTrue(addr.isFinishing());
            // The choice finishes with result code 10 and citycode 110100 for the tab to read.
            assertEquals(10, shadowOf(addr).getResultCode());
            assertEquals("110100", shadowOf(addr).getResultIntent().getStringExtra("citycode"));
            // Pause and resume are cycled on MainActivity before addressname is read.
            c.pause().resume();
            assertEquals("北京市", text(main, R.id.addressname));
            // A second city screen shows isnearby and lists 北京市 first in recyclerviewNearly, so
            // the choice is kept.
            Activity again = Robolectric.buildActivity(NearbyAddrActivity.class, toAddr).setup().get();
            assertEquals(View.VISIBLE, again.findViewById(R.id.isnearby).getVisibility());
            assertEquals("北京市", ((TextView) row(again, R.id.recyclerviewNearly, 0).findViewById(R.id.text)).getText().toString());
        } finally {
            // The static is set back to 南宁市 in finally so later tests in the same process start
            // from that city.
            Constant.CITY_NAME = "南宁市";
        }
    }

    /** N3: within 美食 in 北京 the radius list narrows the list to the box around the Baidu point; 附近 lifts it. */
    @Test
    @SuppressWarnings("unchecked")
    public void radiusFilterNarrowsMerchants() {
        Intent intent = nearbyIntent(AmbitusActivity.class);
        intent.putExtra("name", "美食");
        intent.putExtra("id", "1");
        Activity list = Robolectric.buildActivity(AmbitusActivity.class, intent).setup().get();
        Backend.waitFor("category list", () -> shown(list).size() == 2);
        GodBaseAdapter<String> radius = (GodBaseAdapter<String>) ((RecyclerView) popupList(list, "nearby_view")).getAdapter();
        // Position 0 with radius "0.1" is passed to the handler; only 老友记火锅(东城店) remains within
        // that box.
        radius.OnItemClickListener(null, 0, "0.1");
        Backend.waitFor("100 m around", () -> shown(list).size() == 1);
        assertEquals(Arrays.asList("老友记火锅(东城店)"), shown(list));
        assertEquals("1 km", text(list, R.id.text_view2));
        // Position 4 with "0" lifts the radius: both merchants return and the label reads 附近.
        radius.OnItemClickListener(null, 4, "0");
        Backend.waitFor("whole city", () -> shown(list).size() == 2);
        assertEquals("附近", text(list, R.id.text_view2));
    }

    /**
     * Reads the private popup View named by popup, such as sort_view or nearby_view, and returns
     * its recyclerview2; a missing field fails the test with an AssertionError.
     */
    private static View popupList(Activity a, String popup) {
        try {
            java.lang.reflect.Field f = AmbitusActivity.class.getDeclaredField(popup);
            f.setAccessible(true);
            return ((View) f.get(a)).findViewById(R.id.recyclerview2);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
