/*
 * Robolectric tests drive the shipping-address screens for a user signed in through Shop's rule.
 * They cover the list opened from the Mine menu or an ARouter route, the add and edit screen, the
 * region selector that screen opens for a result, and the pick-only list. Each test reaches a
 * screen the way the app does: it clicks and follows the started intent, or it replays a
 * started-for-result intent through buildActivity and receiveResult. It waits on Shop.until
 * wherever a network reply changes the screen. The private helpers at the bottom chain these
 * steps: listScreen and addScreen open screens, fill and region complete the form, pick taps a row
 * in the selector's list, and mark reads a row's default marker.
 */
package com.pelsano.module.PaasAddressComponent;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.norterix.adressselectorlib.AddressSelector;
import com.pelsano.module.PaasSettingComponent.SettingActivity;
import com.pelsano.module.main.Mine;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.Rule;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import testsupport.Shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AddressTest {

    /**
     * Every test starts signed in through Shop.signedIn, and several later read Shop.logLine to
     * check what a request carried.
     */
    @Rule
    public final TestRule requests = Shop.signedIn();

    @Test
    public void mineMenuListsMyAddressesWithTheDefaultFirstAndMarked() throws Exception {
        // The Mine menu item opens the list screen, which loads its rows asynchronously, so the
        // test waits until both fixture addresses are bound before it reads them.
        AddressListActivity list = Mine.item("收货地址");
        RecyclerView rows = list.findViewById(R.id.rl_address_list);
        Shop.until(() -> rows.getChildCount() == 2);
        // Each expected string lists a row's texts in order, each ending in |. The default address
        // comes first, and both rows carry the same label text, so the label alone does not show
        // which row is the default.
        assertEquals("韩梅梅|13800000001|广东省广州市天河区体育西路1号|默认地址|编辑|删除|", Shop.text(rows.getChildAt(0)));
        assertEquals("李雷|13912345678|浙江省杭州市西湖区文三路90号|默认地址|编辑|删除|", Shop.text(rows.getChildAt(1)));
        // The default row's marker takes main_theme and every other row's takes gray_3. The same
        // pair of checks recurs after adding an address and after setting a new default.
        assertEquals(list.getResources().getColor(R.color.main_theme), mark(rows, 0).getCurrentTextColor());
        assertEquals(list.getResources().getColor(R.color.gray_3), mark(rows, 1).getCurrentTextColor());
        // The default row's check image must be built from address_img_default_yes.
        assertEquals(R.mipmap.address_img_default_yes, shadowOf(((ImageView) rows.getChildAt(0).findViewById(R.id.iv_address_item_check)).getDrawable()).getCreatedFromResId());
        assertEquals(View.VISIBLE, list.findViewById(R.id.btn_address_right).getVisibility());
        // Opened from the menu, the list is not in pick mode, so a row click leaves it open. In
        // the checkout test the same click finishes the screen with a result.
        rows.getChildAt(1).performClick();
        assertFalse(list.isFinishing());
    }

    @Test
    public void selectorFetchesEachLevelAndReturnsTheRegion() throws Exception {
        // The add screen starts the region selector for a result with request code 111. The intent
        // it started is replayed into a real ChoiceAddressActivity.
        AddressItemActivity item = addScreen();
        item.findViewById(R.id.tv_address_item_addr).performClick();
        ShadowActivity.IntentForResult asked = shadowOf(item).getNextStartedActivityForResult();
        assertEquals(111, asked.requestCode);
        ChoiceAddressActivity choice = Robolectric.buildActivity(ChoiceAddressActivity.class, asked.intent).setup().get();
        AddressSelector selector = choice.findViewById(R.id.address);
        // Each level is fetched from the server. The provinces appear first under a lone
        // placeholder tab; after a pick, the tab row gains that name and the list shows its
        // children.
        Shop.until(() -> Shop.text(selector).equals("请选择|北京市|江苏省|浙江省|广东省|"));
        pick(selector, "广东省");
        Shop.until(() -> Shop.text(selector).equals("广东省|请选择|广州市|深圳市|"));
        // The city query carries the chosen province's code (440000), and the area query below
        // carries the chosen city's code (440300) as its parent.
        assertTrue(Shop.logLine("/web/bs/area/queryAreaPage.json").contains("provinceCode=440000"));
        pick(selector, "深圳市");
        Shop.until(() -> Shop.text(selector).equals("广东省|深圳市|请选择|罗湖区|福田区|南山区|"));
        assertTrue(Shop.logLine("/web/bs/area/queryAreaPage.json").contains("areaParentCode=440300"));
        // Tapping an earlier tab shows that level's list again without clearing the chosen tabs,
        // so the province list appears while the tabs still read province, city and placeholder.
        Shop.tap(selector, "广东省");
        Shop.settle();
        assertEquals("广东省|深圳市|请选择|北京市|江苏省|浙江省|广东省|", Shop.text(selector));
        // Tapping the placeholder tab returns to the pending area level, so the next pick
        // completes the selection.
        Shop.tap(selector, "请选择");
        Shop.settle();
        pick(selector, "南山区");
        // Picking the last level closes the selector with result code 1 and the three codes as
        // extras. Handing that result back fills the add screen's address field with the three
        // names run together.
        assertTrue(choice.isFinishing());
        Intent data = shadowOf(choice).getResultIntent();
        assertEquals(1, shadowOf(choice).getResultCode());
        assertEquals("440000 440300 440305", data.getStringExtra("provinceCode") + " " + data.getStringExtra("cityCode") + " " + data.getStringExtra("areaCode"));
        shadowOf(item).receiveResult(asked.intent, 1, data);
        assertEquals("广东省深圳市南山区", ((TextView) item.findViewById(R.id.tv_address_item_addr)).getText().toString());
    }

    @Test
    public void addsAnAddressAsTheNewDefault() throws Exception {
        // Opening Settings and waiting for the usercode preference stores U0001 before the save.
        // The save request is later checked to carry that code.
        Robolectric.buildActivity(SettingActivity.class).setup();
        Shop.until(() -> Shop.pref("usercode").equals("U0001"));
        ActivityController<AddressListActivity> list = listScreen();
        Shop.settle();
        list.get().findViewById(R.id.btn_address_to_add).performClick();
        AddressItemActivity item = Shop.follow(list.get());
        fill(item, "张三", "13700001111", "南京路1号");
        region(item, "江苏省", "苏州市", "姑苏区");
        ((CheckBox) item.findViewById(R.id.cb_address_item_choice)).setChecked(true);
        // With the default box checked, a successful save finishes the add screen with a toast,
        // and the save request must include the signed-in user code.
        item.findViewById(R.id.btn_address_add).performClick();
        Shop.until(item::isFinishing);
        assertEquals("添加成功", Shop.toast());
        assertTrue(Shop.logLine("saveAddress.json").contains("userCode=U0001"));
        // Pausing and resuming the list reloads it. The new address now leads as a third row, and
        // the earlier default's marker has turned gray.
        list.pause().resume();
        RecyclerView rows = list.get().findViewById(R.id.rl_address_list);
        Shop.until(() -> rows.getChildCount() == 3);
        assertEquals("张三|13700001111|江苏省苏州市姑苏区南京路1号|默认地址|编辑|删除|", Shop.text(rows.getChildAt(0)));
        assertEquals(list.get().getResources().getColor(R.color.gray_3), mark(rows, 1).getCurrentTextColor());
    }

    @Test
    public void reloadsShowEachAddressOnceAndKeepTheRowsWhenTheyFail() throws Exception {
        ActivityController<AddressListActivity> list = listScreen();
        // Both list screens get the same checks: overlapping reloads first, then failing reloads.
        ActivityController<ChoiceAddressListActivity> choice = Robolectric.buildActivity(ChoiceAddressListActivity.class).setup();
        Shop.settle();
        // Two reloads out at once, as when the screen resumes while the last one is still under way.
        list.get().getAddressList();
        list.get().getAddressList();
        choice.get().getAddressList();
        choice.get().getAddressList();
        Shop.settle();
        // The adapters are taken once and read again after the failing reloads, so both pairs of
        // counts come from the same adapters. With two fixture addresses, a count of 2 each shows
        // that the overlapping reloads did not append twice.
        RecyclerView.Adapter<?> listRows = ((RecyclerView) list.get().findViewById(R.id.rl_address_list)).getAdapter();
        RecyclerView.Adapter<?> choiceRows = ((RecyclerView) choice.get().findViewById(R.id.rl_address_list)).getAdapter();
        assertEquals("2 2", listRows.getItemCount() + " " + choiceRows.getItemCount());
        // With the network off, resuming triggers reloads that fail, and the rows already shown
        // must stay rather than be emptied.
        Shop.offline(true);
        list.pause().resume();
        choice.pause().resume();
        Shop.settle();
        assertEquals("2 2", listRows.getItemCount() + " " + choiceRows.getItemCount());
    }

    @Test
    public void refusesEachEmptyOrMalformedField() throws Exception {
        AddressItemActivity item = addScreen();
        View add = item.findViewById(R.id.btn_address_add);
        // Fields are checked one at a time in a fixed order: name, phone, phone format, region,
        // then detail. Each click toasts the message for the first field that is still missing or
        // bad.
        add.performClick();
        assertEquals("请输入收件人姓名", Shop.toast());
        fill(item, "张三", "", "");
        add.performClick();
        assertEquals("请输入收件人手机号", Shop.toast());
        // Eleven digits alone do not pass: 12345678901 is refused as malformed, while 13700001111
        // below is accepted.
        fill(item, "张三", "12345678901", "");
        add.performClick();
        assertEquals("请输入正确的手机号", Shop.toast());
        fill(item, "张三", "13700001111", "");
        add.performClick();
        assertEquals("请选择地址", Shop.toast());
        // The province and the city here share the name 北京市. pick searches only the selector's
        // list, so it does not tap the tab of the same name.
        region(item, "北京市", "北京市", "海淀区");
        add.performClick();
        assertEquals("请输入详细地址", Shop.toast());
        Shop.settle();
        // After settling, no save request may have been sent and the add screen must still be
        // open.
        assertNull(Shop.logLine("saveAddress"));
        assertFalse(item.isFinishing());
    }

    @Test
    public void editsAnAddress() throws Exception {
        ActivityController<AddressListActivity> list = listScreen();
        RecyclerView rows = list.get().findViewById(R.id.rl_address_list);
        Shop.until(() -> rows.getChildCount() == 2);
        // Editing the second, non-default row opens the item screen with its fields filled in and
        // the region shown as one string. Its default box stays unchecked.
        rows.getChildAt(1).findViewById(R.id.llt_address_item_edit).performClick();
        AddressItemActivity item = Shop.follow(list.get());
        assertEquals("修改收货地址|李雷|13912345678|浙江省杭州市西湖区|文三路90号|设为默认地址|保存|", Shop.text(item.findViewById(android.R.id.content)));
        assertFalse(((CheckBox) item.findViewById(R.id.cb_address_item_choice)).isChecked());
        fill(item, "李雷", "13912340000", "文一路8号");
        region(item, "浙江省", "宁波市", "鄞州区");
        item.findViewById(R.id.btn_address_add).performClick();
        Shop.until(item::isFinishing);
        assertEquals("修改成功", Shop.toast());
        list.pause().resume();
        // The wait checks both the reload and the new area, because the row count is already 2
        // before the edited data arrives.
        Shop.until(() -> rows.getChildCount() == 2 && Shop.text(rows.getChildAt(1)).contains("鄞州区"));
        assertEquals("李雷|13912340000|浙江省宁波市鄞州区文一路8号|默认地址|编辑|删除|", Shop.text(rows.getChildAt(1)));
    }

    @Test
    public void setsTheDefaultAndTheMarkMoves() throws Exception {
        ActivityController<AddressListActivity> list = listScreen();
        RecyclerView rows = list.get().findViewById(R.id.rl_address_list);
        Shop.until(() -> rows.getChildCount() == 2);
        // Tapping the second row's check area makes that address the default. The list reorders so
        // it leads with a main_theme marker, and the former default drops to second with a gray
        // marker.
        rows.getChildAt(1).findViewById(R.id.llt_address_item_check).performClick();
        Shop.until(() -> Shop.text(rows).startsWith("李雷"));
        assertEquals("设置成功!", Shop.toast());
        assertEquals(list.get().getResources().getColor(R.color.main_theme), mark(rows, 0).getCurrentTextColor());
        assertEquals(list.get().getResources().getColor(R.color.gray_3), mark(rows, 1).getCurrentTextColor());
        assertTrue(Shop.text(rows.getChildAt(1)).startsWith("韩梅梅"));
    }

    @Test
    public void deletesAnAddress() throws Exception {
        ActivityController<AddressListActivity> list = listScreen();
        RecyclerView rows = list.get().findViewById(R.id.rl_address_list);
        Shop.until(() -> rows.getChildCount() == 2);
        // Deleting the first row leaves a single row holding the other address.
        rows.getChildAt(0).findViewById(R.id.llt_address_item_dele).performClick();
        Shop.until(() -> rows.getChildCount() == 1);
        assertEquals("删除成功!", Shop.toast());
        assertTrue(Shop.text(rows).startsWith("李雷|"));
    }

    @Test
    public void checkoutPicksAnAddressAndGetsItBack() throws Exception {
        Activity settlement = Robolectric.buildActivity(Activity.class).setup().get();
        // The list is opened through its route with check=true and request code 8848, which must
        // reach the started intent unchanged.
        ARouter.getInstance().build("/address/addresslist").withBoolean("check", true).navigation(settlement, 8848);
        ShadowActivity.IntentForResult asked = shadowOf(settlement).getNextStartedActivityForResult();
        assertEquals(8848, asked.requestCode);
        AddressListActivity list = Robolectric.buildActivity(AddressListActivity.class, asked.intent).setup().get();
        RecyclerView rows = list.findViewById(R.id.rl_address_list);
        Shop.until(() -> rows.getChildCount() == 2);
        // In check mode a row click finishes the list with result code 1 and the row's fields as a
        // JSON string under address. The expected string spells out every field checked.
        rows.getChildAt(1).performClick();
        assertTrue(list.isFinishing());
        assertEquals(1, shadowOf(list).getResultCode());
        JSONObject got = new JSONObject(shadowOf(list).getResultIntent().getStringExtra("address"));
        assertEquals("501 李雷 13912345678 浙江省 330000 杭州市 330100 西湖区 330106 文三路90号", got.optString("addressId") + " " + got.optString("addressMember")
                + " " + got.optString("addressPhone") + " " + got.optString("provinceName") + " " + got.optString("provinceCode") + " " + got.optString("cityName")
                + " " + got.optString("cityCode") + " " + got.optString("areaName") + " " + got.optString("areaCode") + " " + got.optString("addressDetail"));
    }

    @Test
    public void choiceAddressListPicksASavedAddress() throws Exception {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        // The pick-only list's rows show only name, phone and full address. A click finishes it
        // with result code 1 and the address as separate string extras.
        ARouter.getInstance().build("/address/choiceaddresslist").navigation(caller, 1);
        ChoiceAddressListActivity choice = Robolectric.buildActivity(ChoiceAddressListActivity.class, shadowOf(caller).getNextStartedActivity()).setup().get();
        RecyclerView rows = choice.findViewById(R.id.rl_address_list);
        Shop.until(() -> rows.getChildCount() == 2);
        assertEquals("韩梅梅|13800000001|广东省广州市天河区体育西路1号|", Shop.text(rows.getChildAt(0)));
        rows.getChildAt(0).performClick();
        assertTrue(choice.isFinishing());
        Intent data = shadowOf(choice).getResultIntent();
        assertEquals(1, shadowOf(choice).getResultCode());
        assertEquals("502 韩梅梅 440106 体育西路1号", data.getStringExtra("addressId") + " " + data.getStringExtra("addressMember")
                + " " + data.getStringExtra("areaCode") + " " + data.getStringExtra("addressDetail"));
    }

    /** The address list as the Settings row opens it. */
    private ActivityController<AddressListActivity> listScreen() {
        // Navigating without a context starts the list from the application, so the intent is read
        // from the application's shadow. The class check confirms the route resolves to
        // AddressListActivity.
        ARouter.getInstance().build("/address/addresslist").navigation();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(AddressListActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(AddressListActivity.class, next).setup();
    }

    /** The add screen as the list's add button opens it. */
    private AddressItemActivity addScreen() throws Exception {
        // Clicking add starts the item screen, which Shop.follow builds from the intent the list
        // started.
        AddressListActivity list = listScreen().get();
        list.findViewById(R.id.btn_address_to_add).performClick();
        return Shop.follow(list);
    }

    /**
     * Sets all three text fields at once. An empty string clears a field, which the validation
     * test uses to leave later fields blank.
     */
    private static void fill(AddressItemActivity item, String name, String phone, String detail) {
        ((EditText) item.findViewById(R.id.et_address_item_name)).setText(name);
        ((EditText) item.findViewById(R.id.et_address_item_phone)).setText(phone);
        ((EditText) item.findViewById(R.id.et_address_item_address)).setText(detail);
    }

    /** Picks the region in the selector the item screen opens, and hands the result back to it. */
    private static void region(AddressItemActivity item, String province, String city, String area) throws Exception {
        // Each level loads only after the previous pick, so before every pick the helper waits for
        // the placeholder tab and the wanted name. The selector's result code and intent are then
        // replayed into the item screen.
        item.findViewById(R.id.tv_address_item_addr).performClick();
        ShadowActivity.IntentForResult asked = shadowOf(item).getNextStartedActivityForResult();
        ChoiceAddressActivity choice = Robolectric.buildActivity(ChoiceAddressActivity.class, asked.intent).setup().get();
        AddressSelector selector = choice.findViewById(R.id.address);
        for (String name : new String[]{province, city, area}) {
            Shop.until(() -> Shop.text(selector).contains("请选择|") && Shop.find(selector, name) != null);
            pick(selector, name);
        }
        shadowOf(item).receiveResult(asked.intent, shadowOf(choice).getResultCode(), shadowOf(choice).getResultIntent());
    }

    /** Taps the selector's list row of that name (not its tab). */
    private static void pick(AddressSelector selector, String name) throws Exception {
        // The list is the selector's third child. Each check measures it at 480 wide and at most
        // 4000 tall, then lays it out, so rows for newly arrived data get bound and can be found
        // by name.
        RecyclerView rows = (RecyclerView) selector.getChildAt(2);
        Shop.until(() -> {
            rows.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
            rows.layout(0, 0, 480, rows.getMeasuredHeight());
            return Shop.find(rows, name) != null;
        });
        Shop.tap(rows, name);
    }

    private static TextView mark(RecyclerView rows, int row) {
        // The row's tv_address_item_check text is the default marker, told apart only by its text
        // color.
        return rows.getChildAt(row).findViewById(R.id.tv_address_item_check);
    }
}
