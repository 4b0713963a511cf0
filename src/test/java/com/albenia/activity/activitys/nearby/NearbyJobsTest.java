package com.albenia.activity.activitys.nearby;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import android.support.v7.widget.RecyclerView;

import com.albenia.activity.R;
import com.albenia.activity.bean.AddrCityData;
import com.albenia.activity.bean.BiztypeData;
import com.briravo.okhttputils.utils.god.GodAdapter.GodBaseAdapter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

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
        AddrCityData city = new AddrCityData();
        city.setId("110100");
        city.setPid("110000");
        city.setName("北京市");
        city.setArea(new ArrayList<>());
        ArrayList<BiztypeData> types = new ArrayList<>();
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
        search.findViewById(R.id.search).performClick();
        Intent next = shadowOf(search).getNextStartedActivity();
        assertEquals(AmbitusActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("奶茶", next.getStringExtra("search"));
        Activity results = Robolectric.buildActivity(AmbitusActivity.class, next).setup().get();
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
        GodBaseAdapter<String> sorts = (GodBaseAdapter<String>) ((RecyclerView) findSortList(list)).getAdapter();
        sorts.OnItemClickListener(null, 2, "离我最近");
        Backend.waitFor("sorted list", () -> shown(list).size() == 2 && shown(list).get(0).startsWith("老友记"));
        assertEquals(Arrays.asList("老友记火锅(东城店)", "一点点奶茶(王府井店)"), shown(list));
        assertEquals("离我最近", ((TextView) list.findViewById(R.id.text_view3)).getText().toString());
    }

    private static View findSortList(Activity a) {
        try {
            java.lang.reflect.Field f = AmbitusActivity.class.getDeclaredField("sort_view");
            f.setAccessible(true);
            return ((View) f.get(a)).findViewById(R.id.recyclerview2);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
