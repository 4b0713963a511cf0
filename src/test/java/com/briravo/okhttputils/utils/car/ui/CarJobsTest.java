/*
 * Runs the car screens under Robolectric against a backend started before each test, checking the
 * lists, details and cost figures the screens build from its answers. open builds whatever
 * activity an intent names, so a test can follow a started intent in one step. row lays a
 * RecyclerView out at a fixed size before taking a row, since rows do not exist until layout. The
 * calculator tests check formatted amounts on its two fragments, reached through page. The last
 * tests use GodBaseAdapter directly on lists built in the test.
 */
package com.briravo.okhttputils.utils.car.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.briravo.R;
import com.briravo.okhttputils.utils.god.GodAdapter.GodArrayList;
import com.briravo.okhttputils.utils.god.GodAdapter.GodBaseAdapter;
import com.briravo.okhttputils.utils.god.GodAdapter.GodBaseAdapter2;
import com.briravo.okhttputils.utils.god.GodAdapter.GodViewHolder;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.function.Consumer;

import standin.server.Backend;

/** K1-K6: the car home, news, finding a car by brand or conditions, the car list, car details and the cost calculator. */
@RunWith(RobolectricTestRunner.class)
public class CarJobsTest {
    /** Car 101 as CarDetailsActivity hands it to the calculator (gprice in 万). */
    private static final String PRICE = "12.39", NAME = "大众朗逸 2017款 1.6L 自动舒适版";

    /**
     * Starts the backend each test reads its car data from.
     */
    @Before
    public void setUp() {
        Backend.server();
    }

    @Test
    public void carHomeShowsBannerAdsAndHotCars() throws Exception {
        // HomeFragment grid position 3: skipPage(HomeCarActivity.class), no login, its (empty) bundle as extras.
        Activity home = open(new Intent(RuntimeEnvironment.getApplication(), HomeCarActivity.class).putExtras(new Bundle()));
        assertEquals("汽车", text(home, R.id.title_tv));
        RecyclerView hot = home.findViewById(R.id.recyclerview);
        Backend.waitFor("hot cars", () -> hot.getAdapter().getItemCount() == 7);  // header + the 6 cars of catid 6
        View first = row(hot, 1);  // best-selling first
        assertEquals("本田飞度 2018款 1.5L CVT 舒适版", text(first, R.id.name_tv));
        assertEquals("¥8.38万", text(first, R.id.money_tv));
        assertEquals("¥8.98万", text(first, R.id.price_tv));
        assertEquals("宝马X5 2017款 xDrive35i 典雅型", text(row(hot, 6), R.id.name_tv));
        // The banner's ViewPager is the first child of banner_view; it holds one page per banner
        // entry.
        ViewPager banner = (ViewPager) ((ViewGroup) home.findViewById(R.id.banner_view)).getChildAt(0);
        Backend.waitFor("banner", () -> banner.getAdapter() != null && banner.getAdapter().getCount() == 2);

        first.performClick();
        // Opens car 103, the first hot car, under catid 6.
        assertDetails(shadowOf(home).getNextStartedActivity(), "103");
        // The first header ad names car 102 (ad slot 13); a tap before the ads arrive does nothing.
        View ad = home.findViewById(R.id.img_view1);
        // Taps repeatedly until a screen starts, because a tap before the ads arrive starts
        // nothing.
        Backend.waitFor("header ads", () -> {
            ad.performClick();
            return shadowOf(home).peekNextStartedActivity() != null;
        });
        assertDetails(shadowOf(home).getNextStartedActivity(), "102");

        RecyclerView grid = home.findViewById(R.id.grid_view);
        assertEquals("找车", text(row(grid, 3), R.id.title_tv));
        // Grid position 1 has no screen yet and only shows a toast.
        row(grid, 1).performClick();
        assertEquals("敬请期待", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(home).getNextStartedActivity());
        row(grid, 3).performClick();
        assertEquals(SeekCarActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        row(grid, 4).performClick();
        assertEquals(DiscoverActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void carNewsListedNewestFirstAndOpened() throws Exception {
        Activity news = open(new Intent(RuntimeEnvironment.getApplication(), DiscoverActivity.class));
        assertEquals("发现", text(news, R.id.title_tv));
        RecyclerView list = news.findViewById(R.id.recyclerview);
        // Three articles; the first row is the newest.
        Backend.waitFor("news", () -> list.getAdapter().getItemCount() == 3);
        assertEquals("秋季用车保养小贴士", text(row(list, 0), R.id.title_tv));
        assertEquals("2017-10-09", text(row(list, 0), R.id.time_tv));
        assertEquals("分期购车需要准备哪些材料", text(row(list, 2), R.id.title_tv));

        row(list, 0).performClick();
        Intent next = shadowOf(news).getNextStartedActivity();
        assertEquals(DiscoverDetailsActivity.class.getName(), next.getComponent().getClassName());
        Activity details = open(next);
        assertEquals("详情", text(details, R.id.title_tv));
        // The WebView loads exactly the URL the list put in the "url" extra.
        String url = shadowOf((WebView) details.findViewById(R.id.webview)).getLastLoadedUrl();
        assertEquals(next.getStringExtra("url"), url);
        // Fetching that URL directly returns the article's text.
        assertTrue(Backend.get(url).contains("换季时请检查轮胎气压、空调滤芯和防冻液。"));
    }

    @Test
    public void carFoundByBrandOrByConditions() throws Exception {
        Activity seek = open(new Intent(RuntimeEnvironment.getApplication(), SeekCarActivity.class));
        assertEquals("找车", text(seek, R.id.title_tv));
        seek.findViewById(R.id.brand_view).performClick();
        Activity brands = open(shadowOf(seek).getNextStartedActivity());
        assertEquals("品牌找车", text(brands, R.id.title_tv));
        RecyclerView hotBrands = brands.findViewById(R.id.recyclerview), groups = brands.findViewById(R.id.rv_content);
        // Waits for both lists: the hot brands and the letter groups.
        Backend.waitFor("brands", () -> hotBrands.getAdapter().getItemCount() == 2 && groups.getAdapter().getItemCount() == 2);
        assertEquals("宝马", text(row(hotBrands, 0), R.id.name_tv));
        assertEquals("大众", text(row(hotBrands, 1), R.id.name_tv));
        View groupB = row(groups, 0);
        assertEquals("B", text(groupB, R.id.tv_index));
        // Each letter group holds its own RecyclerView of brands; position 1 of group B is Honda.
        View honda = row(groupB.findViewById(R.id.recyclerview), 1);
        assertEquals("本田", text(honda, R.id.name_tv));
        honda.performClick();
        Intent list = shadowOf(brands).getNextStartedActivity();
        assertEquals(CarListActivity.class.getName(), list.getComponent().getClassName());
        assertEquals("本田", list.getStringExtra("title"));
        // The brand's id travels as "id", so the car list can ask for that brand's cars.
        assertEquals("2", list.getStringExtra("id"));

        seek.findViewById(R.id.condition_view).performClick();
        Activity conditions = open(shadowOf(seek).getNextStartedActivity());
        assertEquals("条件找车", text(conditions, R.id.title_tv));
        // With no condition chosen, the count covers all six cars.
        Backend.waitFor("count of all cars", () -> text(conditions, R.id.number_tv).equals("共找到6个车型"));
        RecyclerView levels = conditions.findViewById(R.id.recyclerview2);
        assertEquals("SUV", text(row(levels, 2), R.id.name_tv));
        row(levels, 2).performClick();
        Backend.waitFor("count of SUVs", () -> text(conditions, R.id.number_tv).equals("共找到2个车型"));
        // Tapping the count opens the matching list with each condition as an extra, where "0"
        // means no limit and level "2" is SUV's position.
        conditions.findViewById(R.id.number_tv).performClick();
        list = shadowOf(conditions).getNextStartedActivity();
        assertEquals(CarListActivity.class.getName(), list.getComponent().getClassName());
        assertEquals("符合条件的车辆", list.getStringExtra("title"));
        assertEquals("2", list.getStringExtra("level"));
        assertEquals("0", list.getStringExtra("price"));
        assertEquals("0", list.getStringExtra("import"));
        assertEquals("0", list.getStringExtra("stage"));
    }

    @Test
    public void carListOfABrandOpensACar() throws Exception {
        // The extras BrandCarActivity puts on its way here.
        Activity cars = open(new Intent(RuntimeEnvironment.getApplication(), CarListActivity.class)
                .putExtra("title", "本田").putExtra("id", "2"));
        assertEquals("本田", text(cars, R.id.title_tv));
        RecyclerView list = cars.findViewById(R.id.recyclerview);
        // Honda has two cars in the data, shown in the order asserted below.
        Backend.waitFor("cars of the brand", () -> list.getAdapter().getItemCount() == 2);
        View fit = row(list, 0);
        assertEquals("本田飞度 2018款 1.5L CVT 舒适版", text(fit, R.id.name_tv));
        assertEquals("¥8.98万", text(fit, R.id.price_tv));
        assertEquals("76人购买", text(fit, R.id.number_tv));
        assertEquals("本田奥德赛 2017款 2.4L 豪华版", text(row(list, 1), R.id.name_tv));
        row(list, 1).performClick();
        assertDetails(shadowOf(cars).getNextStartedActivity(), "104");
    }

    @Test
    public void carDetailsWithColoursTabsAndCalculator() throws Exception {
        Activity car = open(new Intent(RuntimeEnvironment.getApplication(), CarDetailsActivity.class)
                .putExtra("catid", "6").putExtra("id", "101"));
        // The name appears once the details answer has arrived.
        Backend.waitFor("details", () -> text(car, R.id.name_tv).equals(NAME));
        assertEquals("指导价：¥12.39万", text(car, R.id.money_tv));
        assertEquals("获得财宝11.20万", text(car, R.id.caibao_tv));
        ViewPager pictures = (ViewPager) ((ViewGroup) car.findViewById(R.id.banner_view)).getChildAt(0);
        assertEquals(2, pictures.getAdapter().getCount());
        WebView web = car.findViewById(R.id.autoSizeWebView);
        // The details tab ("one") loads first.
        assertTrue(shadowOf(web).getLastLoadedUrl().endsWith("a=page&id=101&tab=one"));
        // Tapping the back-row params button checks the matching front-row button and loads the
        // "thr" page.
        car.findViewById(R.id.radioBtn_params_back).performClick();
        assertEquals(R.id.radioBtn_params_front, ((RadioGroup) car.findViewById(R.id.radioGroup_front)).getCheckedRadioButtonId());
        String params = shadowOf(web).getLastLoadedUrl();
        assertTrue(params.endsWith("a=page&id=101&tab=thr"));
        assertTrue(Backend.get(params).contains("<th>外观颜色</th><td>极地白、曜岩黑</td>"));

        car.findViewById(R.id.select_view).performClick();
        Dialog colours = ShadowDialog.getLatestDialog();
        // select_view opens the colour dialog with the first exterior and interior colours already
        // chosen.
        assertTrue(colours instanceof SelectDialog && colours.isShowing());
        assertEquals("指导价：¥12.39万", text(colours.findViewById(R.id.money_tv)));
        assertEquals("已选择：极地白", text(colours.findViewById(R.id.waicolor_tv)));
        assertEquals("已选择：米色", text(colours.findViewById(R.id.neicolor_tv)));
        View black = row(colours.findViewById(R.id.recyclerview1), 1);
        // The second swatch is painted with its colour value 0xFF1C1C1C.
        assertEquals(0xFF1C1C1C, ((ColorDrawable) black.findViewById(R.id.bg_view).getBackground()).getColor());
        black.performClick();
        assertEquals("已选择：曜岩黑", text(colours.findViewById(R.id.waicolor_tv)));
        // Confirming closes the dialog.
        colours.findViewById(R.id.confirm_tv).performClick();
        assertTrue(!colours.isShowing());

        car.findViewById(R.id.pay_tv).performClick();
        assertEquals("敬请期待", ShadowToast.getTextOfLatestToast());
        car.findViewById(R.id.service_tv).performClick();
        Intent dial = shadowOf(car).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // The service button dials a fixed number without calling it.
        assertEquals("tel:4000000000", dial.getDataString());
        car.findViewById(R.id.jisuanqi_view).performClick();
        Intent calculator = shadowOf(car).getNextStartedActivity();
        assertEquals(CalculatorActivity.class.getName(), calculator.getComponent().getClassName());
        // The price passes in 万 as text, as it was shown.
        assertEquals(PRICE, calculator.getStringExtra("price"));
        assertEquals(NAME, calculator.getStringExtra("name"));
    }

    @Test
    public void fullPriceCostWithInsurancePlansAndOptions() throws Exception {
        Activity calculator = calculator();
        View total = page(calculator, TotalFragment.class);
        assertEquals(NAME, text(total, R.id.name_tv));
        // 12.39万 is 123,900.
        assertEquals("123,900", text(total, R.id.nakedcar_tv));
        assertEquals("12,339", text(total, R.id.must_tv));       // 1750 + purchase tax 10,589
        assertEquals("10,589", text(total, R.id.purchase_tv2));
        assertEquals("4,032", text(total, R.id.insurance_tv));
        // 123,900 car + 12,339 required + 4,032 insurance = 140,271.
        assertEquals("140,271", text(total, R.id.price_tv));

        // The economy plan lowers insurance to 2,930, so the total becomes 123,900 + 12,339 +
        // 2,930 = 139,169.
        total.findViewById(R.id.jingjixian).performClick();      // economy plan
        assertEquals("2,930", text(total, R.id.insurance_tv));
        assertEquals("139,169", text(total, R.id.price_tv));
        // Back to the full plan before the third-party change below.
        total.findViewById(R.id.quanxian).performClick();

        // Third-party cover 10万 instead of 5万: premium 746, and the two lines that follow it.
        total.findViewById(R.id.sanfang_view).performClick();
        Dialog sanfang = ShadowDialog.getLatestDialog();
        assertTrue(sanfang instanceof SanFangXianDialog && sanfang.isShowing());
        sanfang.findViewById(R.id.shiwan_tv).performClick();
        // Runs the updates the dialog posted, so the page shows the new figures.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("746", text(total, R.id.sanfangtv_tv));
        assertEquals("保额10万", ((EditText) total.findViewById(R.id.sanfanged_ed)).getHint().toString());
        assertEquals("509", text(total, R.id.sbjmx_tv));
        assertEquals("149", text(total, R.id.wgzrx_tv));
        // The three changed lines add 92, so insurance goes from 4,032 to 4,124 and the total from
        // 140,271 to 140,363.
        assertEquals("4,124", text(total, R.id.insurance_tv));
        assertEquals("140,363", text(total, R.id.price_tv));
    }

    /** Imported glass (0.25% instead of 0.15% of 123,900) raises the full-plan premium and total on both pages. */
    @Test
    public void glassCoverChoiceCountsInPremiumAndTotal() throws Exception {
        Activity calculator = calculator();
        View total = page(calculator, TotalFragment.class);
        chooseImportedGlass(total);
        // 0.25% of 123,900 is 309.75, shown as 310.
        assertEquals("310", text(total, R.id.boli_tv));
        assertEquals("进口玻璃", ((EditText) total.findViewById(R.id.boli_ed)).getHint().toString());
        // 310 replaces 186 (0.15% of 123,900 is 185.85), adding 124: 4,032 + 124 = 4,156, and
        // 140,271 + 124 = 140,395.
        assertEquals("4,156", text(total, R.id.insurance_tv));
        assertEquals("140,395", text(total, R.id.price_tv));

        ((ViewGroup) ((ViewGroup) calculator.findViewById(R.id.pagerslidingtabstrip)).getChildAt(0)).getChildAt(1).performClick();
        View loan = page(calculator, LoanFragment.class);
        chooseImportedGlass(loan);
        assertEquals("310", text(loan, R.id.boli_tv));
        assertEquals("4,156", text(loan, R.id.insurance_tv));
        // The glass choice is made again here on the loan page; its total is 124 above the plain
        // loan's 142,566.
        assertLoan(loan, "37,170", "7,419", "2,295", "142,690", "86,730");
    }

    /** A car the server no longer has: its tabs and the calculator do nothing, and the screen stays open. */
    @Test
    public void carDetailsOfAWithdrawnCarTapped() throws Exception {
        Activity car = open(new Intent(RuntimeEnvironment.getApplication(), CarDetailsActivity.class)
                .putExtra("catid", "6").putExtra("id", "999"));
        // The details request has been answered, even though there was no car to show.
        Backend.waitForAnswers("details of car 999");
        assertEquals("", text(car, R.id.name_tv));
        car.findViewById(R.id.radioBtn_detail_back).performClick();
        // With no data, the tab buttons stay on the details tab.
        assertEquals(R.id.radioBtn_detail_front, ((RadioGroup) car.findViewById(R.id.radioGroup_front)).getCheckedRadioButtonId());
        car.findViewById(R.id.jisuanqi_view).performClick();
        // The calculator starts nothing without the car's price.
        assertNull(shadowOf(car).getNextStartedActivity());
        assertTrue(!car.isFinishing());
    }

    /** The loan figures: ratio and years change the monthly payment and total; a typed amount is capped at 60%. */
    @Test
    public void loanFiguresFollowDownPaymentAndYears() throws Exception {
        Activity calculator = calculator();
        ViewGroup tabs = (ViewGroup) ((ViewGroup) calculator.findViewById(R.id.pagerslidingtabstrip)).getChildAt(0);
        assertEquals("贷款", text(tabs.getChildAt(1)));
        tabs.getChildAt(1).performClick();
        assertEquals(1, ((ViewPager) calculator.findViewById(R.id.viewpager)).getCurrentItem());
        View loan = page(calculator, LoanFragment.class);
        // 30% of 123,900 is 37,170, leaving 86,730; total = 140,271 + 2,295 interest = 142,566.
        assertLoan(loan, "37,170", "7,419", "2,295", "142,566", "86,730");   // 30%, 1 year

        loan.findViewById(R.id.sishi).performClick();                         // 40%
        // 40% is 49,560, leaving 74,340; total = 140,271 + 1,967 = 142,238.
        assertLoan(loan, "49,560", "6,359", "1,967", "142,238", "74,340");
        loan.findViewById(R.id.sannian_tv).performClick();                    // 3 years, 36 payments
        // Over three years the interest is 6,176, so the total becomes 146,447.
        assertLoan(loan, "49,560", "2,237", "6,176", "146,447", "74,340");

        EditText own = loan.findViewById(R.id.mymoney_ed);
        type(own, "50000");
        // A typed 50,000 leaves 123,900 − 50,000 = 73,900 to borrow.
        assertLoan(loan, "50,000", "2,223", "6,139", "146,411", "73,900");
        // Above 60% of 123,900 (74,340): the keystroke is refused, the rest of the amount counts.
        own.setText("");
        // The cap refuses the fifth keystroke, since 80,000 exceeds 74,340, and "8000" stays in
        // the field.
        type(own, "80000");
        assertEquals("金额最大为裸车的60%！", ShadowToast.getTextOfLatestToast());
        assertEquals("8000", own.getText().toString());
        // 8,000 down leaves 115,900 to borrow; total = 140,271 + 9,629 = 149,900.
        assertLoan(loan, "8,000", "3,487", "9,629", "149,900", "115,900");
    }

    /** The count "共找到N个车型" follows the chosen price, level, origin and instalment conditions. */
    @Test
    public void conditionCountFollowsTheChosenConditions() throws Exception {
        Activity conditions = open(new Intent(RuntimeEnvironment.getApplication(), ConditionCarActivity.class));
        // All six cars before any chip is chosen.
        Backend.waitFor("count of all cars", () -> count(conditions).equals("共找到6个车型"));
        RecyclerView price = conditions.findViewById(R.id.recyclerview1), level = conditions.findViewById(R.id.recyclerview2),
                origin = conditions.findViewById(R.id.recyclerview3), stage = conditions.findViewById(R.id.recyclerview4);
        // Each step changes the count, so every answer is told apart from the one before.
        choose(conditions, level, 2, "SUV", "共找到2个车型");
        // Each chosen chip narrows the count; choosing "不限" in a group removes that group's limit
        // again.
        choose(conditions, origin, 2, "进口", "共找到1个车型");
        choose(conditions, stage, 3, "36期", "共找到0个车型");
        choose(conditions, stage, 2, "24期", "共找到1个车型");
        choose(conditions, price, 1, "10万以下", "共找到0个车型");
        choose(conditions, price, 0, "不限", "共找到1个车型");
        choose(conditions, origin, 0, "不限", "共找到2个车型");
        choose(conditions, level, 0, "不限", "共找到6个车型");
        // With only the price range set, three cars cost 20 to 40万; choosing 轿车 then leaves one.
        choose(conditions, price, 3, "20-40万", "共找到3个车型");
        choose(conditions, level, 1, "轿车", "共找到1个车型");
    }

    /**
     * GodBaseAdapter, which the condition filters and the colour picker choose through, in uses no car screen makes:
     * multi-choice turned off, single choice on a plain list, and items appended after a choice.
     */
    @Test
    public void godAdapterChoicesOnListsOfTheirOwn() {
        // A GodArrayList, unlike the plain ArrayList used further down.
        GodArrayList<String> bound = new GodArrayList<>();
        bound.addAll(Arrays.asList("不限", "轿车"));
        GodBaseAdapter<String> off = names(bound);
        // With multi-choice turned off, a click sets no colour, so background() reads 0.
        off.setMoreChoose(false);
        RecyclerView offList = list(off);
        row(offList, 1).performClick();
        assertEquals(0, background(row(offList, 1)));

        GodBaseAdapter<String> plain = names(new ArrayList<>(Arrays.asList("不限", "SUV", "MPV")));
        // Single choice on a plain ArrayList: the clicked row turns red, the others white, and the
        // index is kept.
        plain.setOneChoice(true);
        RecyclerView plainList = list(plain);
        row(plainList, 1).performClick();
        assertEquals(Color.RED, background(row(plainList, 1)));
        assertEquals(Color.WHITE, background(row(plainList, 0)));
        assertEquals(1, plain.getOptindex());

        GodArrayList<String> levels = new GodArrayList<>();
        levels.addAll(Arrays.asList("不限", "轿车"));
        GodBaseAdapter<String> appended = names(levels);
        appended.setOneChoice(true);
        // Position 1 is chosen by default before the list is shown.
        appended.setDefaultposition(1);
        RecyclerView appendedList = list(appended);
        // The appended "SUV" arrives at position 2 as white; the earlier choice stays on position
        // 1.
        appended.setDatas(Arrays.asList("SUV"));
        assertEquals(Color.WHITE, background(row(appendedList, 2)));
        assertEquals(Color.RED, background(row(appendedList, 1)));
        assertEquals(1, appended.getOptindex());
    }

    /** The car home's header, replaced by another view and then taken away, on lists of their own. */
    @Test
    public void godAdapterHeaderReplacedOrTakenAway() {
        GodBaseAdapter<String> headed = names(new ArrayList<>(Arrays.asList("不限", "SUV")));
        // Both adapter types must handle a header being added, replaced and removed in the same
        // way.
        swapHeaders(list(headed), headed::setHeaderView);
        // GodBaseAdapter2 takes a bind listener instead of an overridden onBind.
        GodBaseAdapter2<String> headed2 = new GodBaseAdapter2<>(R.layout.item_condition, Arrays.asList("不限", "SUV"));
        headed2.setonBindListener((holder, position, name) -> holder.setText(R.id.name_tv, name));
        swapHeaders(list(headed2), headed2::setHeaderView);
    }

    private static void chooseImportedGlass(View page) {
        // The glass row opens BoliDialog; its shiwan_tv option is the imported glass.
        page.findViewById(R.id.boli_view).performClick();
        Dialog glass = ShadowDialog.getLatestDialog();
        assertTrue(glass instanceof BoliDialog && glass.isShowing());
        glass.findViewById(R.id.shiwan_tv).performClick();
        // Runs the posted updates so the page shows the new premium.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Checks the chip's name first, so a wrong position fails with a clear message before any
     * click.
     */
    private static void choose(Activity conditions, RecyclerView group, int position, String name, String count) {
        View item = row(group, position);
        assertEquals(name, text(item, R.id.name_tv));
        item.performClick();
        // Waits until the count shows the expected value.
        Backend.waitFor(name + " -> " + count, () -> count(conditions).equals(count));
    }

    private static String count(Activity conditions) {
        return text(conditions, R.id.number_tv);
    }

    /**
     * The down payment shows in two places and both must agree.
     */
    private static void assertLoan(View loan, String downPayment, String monthly, String interest, String total, String amount) {
        assertEquals(downPayment, text(loan, R.id.shoufukuan_tv));
        assertEquals(downPayment, text(loan, R.id.shoufu_tv));
        assertEquals(monthly, text(loan, R.id.yuegong_tv));
        assertEquals(interest, text(loan, R.id.lixi_tv));
        assertEquals(total, text(loan, R.id.zongjia_tv));
        assertEquals(amount, text(loan, R.id.daikuane_tv));
    }

    /**
     * A car opened from these lists always carries catid "6" and its own id.
     */
    private static void assertDetails(Intent next, String id) {
        assertEquals(CarDetailsActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("6", next.getStringExtra("catid"));
        assertEquals(id, next.getStringExtra("id"));
    }

    /** The calculator as CarDetailsActivity starts it for car 101. */
    private static Activity calculator() throws Exception {
        // The same extras CarDetailsActivity sends for car 101.
        Activity calculator = open(new Intent(RuntimeEnvironment.getApplication(), CalculatorActivity.class)
                .putExtra("catid", "6").putExtra("id", "101").putExtra("price", PRICE).putExtra("name", NAME));
        // Runs the pending work so the fragments have their views before page() looks for them.
        shadowOf(Looper.getMainLooper()).idle();
        return calculator;
    }

    /**
     * Returns the view of the first attached fragment of the given type, or fails if none is
     * attached.
     */
    private static View page(Activity calculator, Class<? extends Fragment> type) {
        for (Fragment f : ((FragmentActivity) calculator).getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) return f.getView();
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** Types key by key at the cursor, as the keyboard does. */
    private static void type(EditText field, String keys) {
        // Moves the cursor to the end and inserts one character, so the field's input filter sees
        // each key on its own, as the 60% cap needs.
        for (char key : keys.toCharArray()) {
            field.setSelection(field.length());
            field.getText().insert(field.getSelectionStart(), String.valueOf(key));
        }
    }

    /** Condition chips showing their names, red when chosen and white otherwise. */
    private static GodBaseAdapter<String> names(ArrayList<String> names) {
        // Binds each name into the condition chip layout.
        GodBaseAdapter<String> adapter = new GodBaseAdapter<String>(R.layout.item_condition, names) {
            @Override
            public void onBind(GodViewHolder holder, int position, String name) {
                holder.setText(R.id.name_tv, name);
            }
        };
        // Red marks the chosen chip, white the others.
        adapter.setChoiceColor(Color.RED, Color.WHITE);
        return adapter;
    }

    private static RecyclerView list(RecyclerView.Adapter adapter) {
        // A vertical list with no parent; row() lays it out at its fixed size.
        RecyclerView list = new RecyclerView(RuntimeEnvironment.getApplication());
        list.setLayoutManager(new LinearLayoutManager(list.getContext()));
        list.setAdapter(adapter);
        return list;
    }

    /** Adds a header, replaces it and takes it away, checking the rows after each step. */
    private static void swapHeaders(RecyclerView list, Consumer<View> setHeader) {
        // The header takes position 0 and pushes the items down by one.
        setHeader.accept(header("价格"));
        assertEquals("价格", text(row(list, 0)));
        setHeader.accept(header("级别"));
        assertEquals("级别", text(row(list, 0)));
        assertEquals("不限", text(row(list, 1), R.id.name_tv));
        // null removes the header, so the items move back to position 0.
        setHeader.accept(null);
        assertEquals("不限", text(row(list, 0), R.id.name_tv));
        assertEquals("SUV", text(row(list, 1), R.id.name_tv));
    }

    private static View header(String title) {
        // A plain TextView, so text(View) can read the header.
        TextView header = new TextView(RuntimeEnvironment.getApplication());
        header.setText(title);
        return header;
    }

    private static int background(View row) {
        // 0 when the background is not a ColorDrawable, as when no choice colour was set.
        return row.getBackground() instanceof ColorDrawable ? ((ColorDrawable) row.getBackground()).getColor() : 0;
    }

    @SuppressWarnings("unchecked")
    private static Activity open(Intent intent) throws Exception {
        // Loads the class named by the intent, so open takes whatever screen a test just started.
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static String text(Activity activity, int id) {
        return text(activity.findViewById(id));
    }

    private static String text(View parent, int id) {
        return text(parent.findViewById(id));
    }

    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    /**
     * Measures and lays out at 1080 by 8000 so rows up to the asked position are bound before the
     * holder is looked up.
     */
    private static View row(View list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 8000);
        return ((RecyclerView) list).findViewHolderForAdapterPosition(position).itemView;
    }
}
