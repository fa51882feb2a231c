/*
 * Drives the invoice screens reached from the Mine tab: request lists per review state in a
 * ViewPager, the title list with add, edit and disable, the VAT qualification form, invoice
 * requests for paid orders, and the checks each form makes before it sends. Server effects are
 * read back through Shop.logLine and Shop.logCount on the logged requests. Screens a tap opens are
 * taken with Shop.follow, or built from Shop.nextIntent when a result must later be passed back by
 * hand with receiveResult. The helpers at the end find pager fragments by tag, fill EditTexts and
 * lay lists out so rows can be read.
 */
package com.pelsano.module.PaasInvoiceComponent;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.pelsano.module.PaasCartComponent.CartSteps;
import com.pelsano.module.PaasCartComponent.CheckoutSteps;
import com.pelsano.module.PaasInvoiceComponent.fragment.InvoiceListFragment;
import com.pelsano.module.PaasInvoiceComponent.fragment.invoiceinformation.InformationshowFragment;
import com.pelsano.module.PaasOrderComponent.OrderSettlementActivity;
import com.pelsano.module.main.Mine;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.junit.Rule;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;

import testsupport.Shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.Shop.text;

@RunWith(RobolectricTestRunner.class)
public class InvoiceTest {

    /**
     * Applied around every test. Tests that need another account call Shop.login with a number,
     * and call Shop.login() with no argument to go back to the account whose submits succeed.
     */
    @Rule
    public final TestRule requests = Shop.signedIn();

    @Test
    public void centreShowsMyRequestsByReviewStateWithRefreshAndLoadMore() throws Exception {
        InvoiceMainActivity centre = openCentre();
        // Page 0 of vp_invoice_page lists every request. Its first page holds 5 items.
        RecyclerView all = list(page(centre, R.id.vp_invoice_page, 0), R.id.rv_invoice_item);
        Shop.until(() -> all.getAdapter().getItemCount() == 5);
        String first = Shop.text(row(all, 0));
        // The field labels are followed by two spaces, and that spacing is part of the expected
        // text.
        assertTrue(first, first.contains("电子普通发票|C20250607|开票抬头  |个人|开票名称  |张三|订单金额  |19.9|"));
        // A load-more started after Shop.offline(true) must stop: the footer may not still show
        // 正在加载....
        Shop.offline(true);
        ((InvoiceListFragment) page(centre, R.id.vp_invoice_page, 0)).getRefreshLayout().autoLoadMore();
        Shop.settle();
        assertFalse(Shop.text(centre.findViewById(R.id.vp_invoice_page)).contains("正在加载..."));
        Shop.offline(false);
        ((InvoiceListFragment) page(centre, R.id.vp_invoice_page, 0)).getRefreshLayout().autoLoadMore();
        // Once back online, the retried load-more must add the next 2 items, 5 → 7.
        Shop.until(() -> all.getAdapter().getItemCount() == 7);
        ((InvoiceListFragment) page(centre, R.id.vp_invoice_page, 0)).getRefreshLayout().autoLoadMore();
        Shop.settle();
        // A further load-more finds nothing and toasts 没有更多了. A refresh afterwards goes back to
        // the first 5 items.
        assertEquals("没有更多了", Shop.toast());
        ((InvoiceListFragment) page(centre, R.id.vp_invoice_page, 0)).getRefreshLayout().autoRefresh();
        Shop.until(() -> all.getAdapter().getItemCount() == 5);

        ((ViewPager) centre.findViewById(R.id.vp_invoice_page)).setCurrentItem(2);
        RecyclerView approved = list(page(centre, R.id.vp_invoice_page, 2), R.id.rv_invoice_item);
        // Position 2 holds 4 items, and the first is a VAT invoice that also shows its taxpayer
        // number. Position 3 holds 1 item, C20250603.
        Shop.until(() -> approved.getAdapter().getItemCount() == 4);
        String vat = Shop.text(row(approved, 0));
        assertTrue(vat, vat.contains("增值税专用发票|C20250606|开票名称  |星云科技有限公司|订单金额  |1200.0|纳税人识别号  |91310000MA1K00001X|"));
        ((ViewPager) centre.findViewById(R.id.vp_invoice_page)).setCurrentItem(3);
        RecyclerView refused = list(page(centre, R.id.vp_invoice_page, 3), R.id.rv_invoice_item);
        Shop.until(() -> refused.getAdapter().getItemCount() == 1);
        assertTrue(Shop.text(row(refused, 0)).contains("C20250603"));
    }

    @Test
    public void titlesByKindAreAddedEditedAndDisabled() throws Exception {
        InvoiceMainActivity centre = openCentre();
        centre.findViewById(R.id.rl_invoice_info).performClick();
        InvoiceInfoShowActivity titles = Shop.follow(centre);
        // Page 0 of vp_ivcshow_page lists all titles, and page 2 lists only the one 个人 title.
        RecyclerView all = list(page(titles, R.id.vp_ivcshow_page, 0), R.id.rv_invshow_item);
        RecyclerView persons = list(page(titles, R.id.vp_ivcshow_page, 2), R.id.rv_invshow_item);
        Shop.until(() -> all.getAdapter().getItemCount() == 2 && persons.getAdapter().getItemCount() == 1);
        // A person title shows its name, while a company title shows its name and tax number
        // separated by two spaces.
        assertEquals("张三|个人|修改|停用|星云科技有限公司  91310000MA1K00001X|单位|修改|停用|", Shop.text(all));
        Shop.offline(true);
        ((InformationshowFragment) page(titles, R.id.vp_ivcshow_page, 0)).getRefreshLayout().autoRefresh();
        Shop.settle();
        assertFalse(Shop.text(titles.findViewById(R.id.vp_ivcshow_page)).contains("正在刷新..."));
        Shop.offline(false);

        titles.findViewById(R.id.bt_ivcshow_add).performClick();
        InvoiceAddActivity2 add = Shop.follow(titles);
        ((RadioButton) add.findViewById(R.id.rg_invoice_add_type_2)).setChecked(true);
        fill(add, R.id.et_invoic_choice_company_invoic_name, "云帆贸易有限公司", R.id.et_invoic_choice_company_number, "91330100ab12",
                R.id.et_invoic_choice_company_name, "赵六", R.id.et_invoic_choice_company_phone, "13700000006",
                R.id.et_invoic_choice_company_address, "杭州市西湖区文三路6号", R.id.et_invoic_choice_company_email, "zhao@example.com");
        add.findViewById(R.id.tv_invoice_add_submit).performClick();
        Shop.until(add::isFinishing);
        assertEquals("保存成功", Shop.toast());
        ((InformationshowFragment) page(titles, R.id.vp_ivcshow_page, 0)).getRefreshLayout().autoRefresh();
        Shop.until(() -> all.getAdapter().getItemCount() == 3);
        assertTrue(Shop.text(all).contains("云帆贸易有限公司  91330100ab12|单位|"));

        row(all, 0).findViewById(R.id.tv_editx_item).performClick();
        InvoiceAddActivity2 edit = Shop.follow(titles);
        // Opened from a row, the same form acts as an edit: its title reads 修改发票 and it is filled
        // with the row's saved email.
        assertEquals("修改发票", ((TextView) edit.findViewById(R.id.top_title)).getText().toString());
        assertEquals("zhangsan@example.com", text(edit, R.id.et_invoic_choice_person_email));
        fill(edit, R.id.et_invoic_choice_person_email, "san.zhang@example.com");
        edit.findViewById(R.id.tv_invoice_add_submit).performClick();
        Shop.until(edit::isFinishing);
        assertEquals("修改成功", Shop.toast());
        row(all, 0).findViewById(R.id.tv_editx_item).performClick();
        // Opening the edit again must show the new email, so the change reached the data the edit
        // screen loads.
        assertEquals("san.zhang@example.com", text(Shop.follow(titles), R.id.et_invoic_choice_person_email));

        // Tapping 停用 relabels the button 已停用 and toasts 已停用 with the title name.
        row(all, 0).findViewById(R.id.tv_isclos_item).performClick();
        Shop.until(() -> "已停用".equals(((TextView) row(all, 0).findViewById(R.id.tv_isclos_item)).getText().toString()));
        assertEquals("已停用张三", ShadowToast.getTextOfLatestToast());
        // Rebinding every row must keep 已停用, so the adapter's data changed and not only the view.
        all.getAdapter().notifyDataSetChanged();
        assertEquals("已停用", ((TextView) row(all, 0).findViewById(R.id.tv_isclos_item)).getText().toString());
        ((InformationshowFragment) page(titles, R.id.vp_ivcshow_page, 0)).getRefreshLayout().autoRefresh();
        Shop.settle();
        // After a server refresh the row reads 张三|个人|已停用|, without its 修改 button.
        assertTrue(Shop.text(all), Shop.text(all).contains("张三|个人|已停用|"));
    }

    @Test
    public void approvedQualificationIsShownAndEditedKeepingItsLicence() throws Exception {
        InvoiceMainActivity centre = openCentre();
        // The first tap happens after Shop.offline(true). The second tap, back online, must still
        // open the qualification screen.
        Shop.offline(true);
        centre.findViewById(R.id.rl_invoice_add).performClick();
        Shop.settle();
        Shop.offline(false);
        centre.findViewById(R.id.rl_invoice_add).performClick();
        Shop.until(() -> shadowOf(centre).peekNextStartedActivity() != null);
        InvoiceInfoActivity info = Shop.follow(centre);
        // The filled bank field marks the loaded qualification. An approved one is shown
        // read-only, with the bank field disabled and the submit view gone.
        Shop.until(() -> text(info, R.id.et_invoic_choice_increase_ticket_bank).length() > 0);
        assertEquals("星云科技有限公司", text(info, R.id.et_invoic_choice_increase_ticket_invoic_name));
        assertFalse(info.findViewById(R.id.et_invoic_choice_increase_ticket_bank).isEnabled());
        assertEquals(View.GONE, info.findViewById(R.id.ll_invoice_submit).getVisibility());

        // This title-bar view is tapped before the test fills the bank and submits.
        info.findViewById(R.id.llt_forget_title_right).performClick();
        fill(info, R.id.et_invoic_choice_increase_ticket_bank, "招商银行杭州分行");
        // The server refuses the same update for account 13800000002 with 发票抬头不存在, and the screen
        // stays open. Back on the default account, the update succeeds.
        Shop.login("13800000002");
        info.findViewById(R.id.ll_invoice_submit).performClick();
        Shop.until(() -> "发票抬头不存在".equals(Shop.toast()));
        assertFalse(info.isFinishing());
        Shop.login();
        info.findViewById(R.id.ll_invoice_submit).performClick();
        Shop.until(info::isFinishing);
        assertEquals("修改成功", Shop.toast());
        String update = Shop.logLine("updateUserinv.json");
        // No new licence was uploaded, so the update must resend the stored licence URL, built
        // from the shop.server system property plus /files/licence-503.png.
        assertTrue(update, update.contains("userinvBankname=招商银行杭州分行") && update.contains("userinvImgurl=" + System.getProperty("shop.server") + "/files/licence-503.png"));
    }

    @Test
    public void refusedQualificationIsSubmittedAgainWithALicenceAndWaitsForReview() throws Exception {
        // Account 13800000002 has a refused qualification. Tapping rl_invoice_add asks first in an
        // alert, and confirming it opens an empty form.
        Shop.login("13800000002");
        InvoiceMainActivity centre = openCentre();
        centre.findViewById(R.id.rl_invoice_add).performClick();
        Shop.until(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog refused = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("您提交的增票资质审核失败", shadowOf(refused).getMessage().toString());
        refused.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Shop.settle();
        InvoiceInfoActivity form = Shop.follow(centre);
        assertEquals("", text(form, R.id.et_invoic_choice_increase_ticket_invoic_name));
        fillQualification(form, "91330100MA2B00002Y", "13900000003");

        // Item 1 of the image choice dialog starts the album screen. Its intent is taken so that a
        // result can be handed back.
        form.findViewById(R.id.tv_invoice_upload).performClick();
        ListView choices = ShadowDialog.getLatestDialog().findViewById(com.pelsano.module.PaasBaseComponent.R.id.view_image_listview);
        shadowOf(choices).performItemClick(1);
        Intent album = Shop.nextIntent(form);
        // A fresh temp file with eight bytes written to it serves as the picked picture. Its path
        // returns as the "result" string list with RESULT_OK.
        File picture = File.createTempFile("licence", ".png");
        Files.write(picture.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G', 13, 10, 26, 10});
        ArrayList<String> paths = new ArrayList<>();
        paths.add(picture.getPath());
        shadowOf(form).receiveResult(album, Activity.RESULT_OK, new Intent().putStringArrayListExtra("result", paths));
        // Submitting waits for the upload request, so the save can carry the uploaded file's URL
        // under the server's /files/ path.
        Shop.until(() -> Shop.logLine("uploadGoodsFile.json") != null);
        Shop.settle();
        form.findViewById(R.id.ll_invoice_submit).performClick();
        Shop.until(form::isFinishing);
        assertEquals("保存成功", Shop.toast());
        assertTrue(Shop.logLine("saveUserinv.json").contains("userinvImgurl=" + System.getProperty("shop.server") + "/files/"));

        // Tapping again now brings a second alert, told apart from the first by identity, saying
        // the qualification waits for review. Confirming it starts no screen.
        centre.findViewById(R.id.rl_invoice_add).performClick();
        Shop.until(() -> ShadowAlertDialog.getLatestAlertDialog() != refused);
        AlertDialog pending = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("您提交的资质待审核", shadowOf(pending).getMessage().toString());
        pending.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Shop.settle();
        assertNull(Shop.nextIntent(centre));
    }

    @Test
    public void invoicesAreRequestedForOrdersWithAPickedTitleOrTheQualification() throws Exception {
        // Places and pays an order with the checkout steps, then keeps the bill code the pay
        // screen was started with.
        OrderSettlementActivity checkout = CheckoutSteps.checkout(CartSteps.openCart());
        CheckoutSteps.pickAddress(checkout);
        String placed = CheckoutSteps.pay(CheckoutSteps.submit(checkout)).getIntent().getStringExtra("contractBillcode");
        InvoiceMainActivity centre = openCentre();
        centre.findViewById(R.id.rl_invoice_create).performClick();
        TransactionListActivity orders = Shop.follow(centre);
        RecyclerView rows = orders.findViewById(R.id.rl_transaction_list);
        Shop.until(() -> rows.getAdapter().getItemCount() == 9);
        // The order list holds 9 orders, and its first row is the order just paid, ready to
        // invoice.
        assertTrue(Shop.text(rows), Shop.text(row(rows, 0)).contains("待发货|真空保温杯|500ml 白色|￥59.00|x2|红富士苹果|5斤装|￥39.90|x1|155.90|去开票|"));

        row(rows, 0).findViewById(R.id.btn_transaction_invoice).performClick();
        Intent toChoice = Shop.nextIntent(orders);
        InvoiceChoiceActivity choice = Robolectric.buildActivity(InvoiceChoiceActivity.class, toChoice).setup().get();
        Shop.settle();
        choice.findViewById(R.id.btn_invoice_choice).performClick();
        // Offline is switched on between the click and Shop.follow, so the picker starts loading
        // with it on and must not be left spinning.
        Shop.offline(true);
        InvoiceListActivity picker = Shop.follow(choice);
        assertFalse(Shop.text(picker.findViewById(R.id.refreshLayout)).contains("正在刷新..."));
        Shop.offline(false);
        ((SmartRefreshLayout) picker.findViewById(R.id.refreshLayout)).autoRefresh();
        RecyclerView saved = picker.findViewById(R.id.recyclerview);
        Shop.until(() -> saved.getAdapter().getItemCount() == 1);
        row(saved, 0).performClick();
        // Tapping a saved title sets the picker's result, which is handed back to the choice
        // screen by hand. The title's phone must then fill the form.
        shadowOf(choice).receiveResult(picker.getIntent(), shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        assertEquals("13900000001", text(choice, R.id.et_invoic_choice_person_phone));
        choice.findViewById(R.id.btn_invoic_choice_save).performClick();
        Shop.until(choice::isFinishing);
        assertEquals("提交成功", Shop.toast());
        String saved1 = Shop.logLine("saveInvlist.json");
        // The saved request must name the paid order and send the title's email under the key
        // userinvUeamil, directly followed by invUserinvDomain.
        assertTrue(saved1, saved1.contains("\"invlistOpcode\":\"" + placed + "\"") && saved1.contains("\"userinvUeamil\":\"zhangsan@example.com\",\"invUserinvDomain\""));
        // The orders screen gets the choice screen's result code with no data and must finish.
        shadowOf(orders).receiveResult(toChoice, shadowOf(choice).getResultCode(), null);
        assertTrue(orders.isFinishing());

        centre.findViewById(R.id.rl_invoice_create).performClick();
        TransactionListActivity rest = Shop.follow(centre);
        RecyclerView left = rest.findViewById(R.id.rl_transaction_list);
        // Reopened, the list holds 8 orders, one fewer than before, since the order just invoiced
        // is gone.
        Shop.until(() -> left.getAdapter().getItemCount() == 8);
        row(left, 0).findViewById(R.id.btn_transaction_invoice).performClick();
        InvoiceChoiceActivity vat = Shop.follow(rest);
        vat.findViewById(R.id.llt_invoic_choice_invoic_type).performClick();
        InvoiceTypeListActivity types = Shop.follow(vat);
        // Type 3 on the type list is 增值税专用发票. On the default account it fills the form from the
        // approved qualification, 星云科技有限公司.
        types.findViewById(R.id.btn_invoic_type_list_invoic3).performClick();
        shadowOf(vat).receiveResult(types.getIntent(), shadowOf(types).getResultCode(), shadowOf(types).getResultIntent());
        assertEquals("增值税专用发票", ((TextView) vat.findViewById(R.id.tv_invoic_choice_invoic_type)).getText().toString());
        assertEquals("星云科技有限公司", text(vat, R.id.et_invoic_choice_increase_ticket_invoic_name));
        vat.findViewById(R.id.btn_invoic_choice_save).performClick();
        Shop.until(vat::isFinishing);
        String saved2 = Shop.logLine("saveInvlist.json");
        assertTrue(saved2, saved2.contains("\"invlistOpcode\":\"C2026000011\"") && saved2.contains("\"userinvSort\":\"1\",\"userinvUadd\""));

        ((InvoiceListFragment) page(centre, R.id.vp_invoice_page, 0)).getRefreshLayout().autoRefresh();
        RecyclerView requests = list(page(centre, R.id.vp_invoice_page, 0), R.id.rv_invoice_item);
        // row(requests, 1) stays null until a second row is laid out, so the wait covers both rows
        // being there. The new VAT request must lead, followed by the first request.
        Shop.until(() -> row(requests, 1) != null && Shop.text(row(requests, 0)).contains("C2026000011"));
        assertTrue(Shop.text(row(requests, 0)).contains("增值税专用发票|C2026000011|开票名称  |星云科技有限公司|订单金额  |239.0|纳税人识别号  |91310000MA1K00001X|"));
        String first = Shop.text(row(requests, 1));
        // The order list shows the amount as 155.90, while the request list shows the same amount
        // as 155.9.
        assertTrue(first, first.contains("电子普通发票|" + placed + "|开票抬头  |个人|开票名称  |张三|订单金额  |155.9|"));
    }

    @Test
    public void vatInvoiceIsRefusedWithoutAnApprovedQualification() throws Exception {
        // Account 13800000003's qualification is under review. Checking the VAT radio toasts
        // 增票审核中, unchecks it and keeps the VAT section hidden.
        Shop.login("13800000003");
        InvoiceChoiceActivity choice = choiceFor("C2026000006", "159.00");
        RadioButton vat = choice.findViewById(R.id.rb_invoice_choice3);
        vat.setChecked(true);
        assertEquals("增票审核中", Shop.toast());
        assertFalse(vat.isChecked());
        assertEquals(View.GONE, choice.findViewById(R.id.llt_invoic_choice_increase_ticket).getVisibility());

        choice.findViewById(R.id.llt_invoic_choice_invoic_type).performClick();
        InvoiceTypeListActivity types = Shop.follow(choice);
        types.findViewById(R.id.btn_invoic_type_list_invoic3).performClick();
        // Toasts are reset so that the next toast can only come from handling the type list's
        // result, which must also keep 电子普通发票.
        ShadowToast.reset();
        shadowOf(choice).receiveResult(types.getIntent(), shadowOf(types).getResultCode(), shadowOf(types).getResultIntent());
        assertEquals("增票审核中", Shop.toast());
        assertEquals("电子普通发票", ((TextView) choice.findViewById(R.id.tv_invoic_choice_invoic_type)).getText().toString());
    }

    @Test
    public void titleFormRefusesMissingOrWrongFields() throws Exception {
        InvoiceAddActivity2 add = Robolectric.buildActivity(InvoiceAddActivity2.class, new Intent(RuntimeEnvironment.getApplication(), InvoiceAddActivity2.class)).setup().get();
        // The phone field is left empty, so the first submit reports missing fields. The 10-digit
        // phone 1390000000 is then refused.
        fill(add, R.id.et_invoic_choice_person_invoic_name, "张三", R.id.et_invoic_choice_person_name, "张三",
                R.id.et_invoic_choice_person_address, "上海市", R.id.et_invoic_choice_person_email, "a@b.com");
        add.findViewById(R.id.tv_invoice_add_submit).performClick();
        assertEquals("请填写完整信息", Shop.toast());
        fill(add, R.id.et_invoic_choice_person_phone, "1390000000");
        add.findViewById(R.id.tv_invoice_add_submit).performClick();
        assertEquals("请填写正确的手机号或者邮箱", Shop.toast());
        ((RadioButton) add.findViewById(R.id.rg_invoice_add_type_2)).setChecked(true);
        fill(add, R.id.et_invoic_choice_company_invoic_name, "云帆", R.id.et_invoic_choice_company_number, "91-33",
                R.id.et_invoic_choice_company_name, "赵六", R.id.et_invoic_choice_company_phone, "13700000006",
                R.id.et_invoic_choice_company_address, "杭州", R.id.et_invoic_choice_company_email, "z@e.com");
        add.findViewById(R.id.tv_invoice_add_submit).performClick();
        assertEquals("请填写正确的纳税人识别号", Shop.toast());
        Shop.settle();
        // None of these refusals may send a save request.
        assertNull(Shop.logLine("saveUserinv.json"));
    }

    @Test
    public void qualificationFormRefusesMissingOrWrongFields() throws Exception {
        InvoiceInfoActivity form = Robolectric.buildActivity(InvoiceInfoActivity.class, new Intent(RuntimeEnvironment.getApplication(), InvoiceInfoActivity.class)).setup().get();
        form.findViewById(R.id.ll_invoice_submit).performClick();
        assertEquals("请填写完整信息", Shop.toast());
        fillQualification(form, "91-33", "13900000003");
        form.findViewById(R.id.ll_invoice_submit).performClick();
        assertEquals("请输入正确的纳税人识别号", Shop.toast());
        // 057112345678 is refused for the invoice phone, while the fixed 13700000006 in the other
        // phone field passes.
        fillQualification(form, "91330100MA2B00002Y", "057112345678");
        form.findViewById(R.id.ll_invoice_submit).performClick();
        assertEquals("请输入正确手机号", Shop.toast());
        Shop.settle();
        assertNull(Shop.logLine("saveUserinv.json"));
    }

    @Test
    public void requestFormRefusesMissingOrWrongFieldsThenSendsAPaperInvoice() throws Exception {
        InvoiceChoiceActivity choice = choiceFor("C2026000006", "159.00");
        // The form opens with the phone field empty, and that is the first thing refused. An email
        // with no @ is refused next.
        choice.findViewById(R.id.btn_invoic_choice_save).performClick();
        assertEquals("请输入正确的手机号", Shop.toast());
        fill(choice, R.id.et_invoic_choice_person_phone, "13900000001", R.id.et_invoic_choice_person_invoic_name, "张三",
                R.id.et_invoic_choice_person_name, "张三", R.id.et_invoic_choice_person_email, "zhangsan");
        choice.findViewById(R.id.btn_invoic_choice_save).performClick();
        assertEquals("请输入正确的邮箱", Shop.toast());

        ((RadioButton) choice.findViewById(R.id.rb_invoice_choice3)).setChecked(true);
        ((RadioButton) choice.findViewById(R.id.rb_invoice_choice2)).setChecked(true);
        assertEquals(View.VISIBLE, choice.findViewById(R.id.llt_invoic_choice_person).getVisibility());
        ((RadioButton) choice.findViewById(R.id.rb_invoice_choice_company)).setChecked(true);
        assertEquals(View.VISIBLE, choice.findViewById(R.id.llt_invoic_choice_company_address).getVisibility());
        fill(choice, R.id.et_invoic_choice_company_invoic_name, "云帆贸易有限公司", R.id.et_invoic_choice_company_name, "赵六");
        choice.findViewById(R.id.btn_invoic_choice_save).performClick();
        // With the company radio, the tax number is checked before the receiver's address. No
        // request goes out while either is missing.
        assertEquals("请填写纳税人识别号", Shop.toast());
        fill(choice, R.id.et_invoic_choice_company_number, "91330100MA2B00002Y", R.id.et_invoic_choice_company_phone, "13700000006");
        choice.findViewById(R.id.btn_invoic_choice_save).performClick();
        assertEquals("请填写收票人地址", Shop.toast());
        Shop.settle();
        assertNull(Shop.logLine("saveInvlist.json"));
        fill(choice, R.id.et_invoic_choice_company_address, "杭州市西湖区文三路6号");
        choice.findViewById(R.id.btn_invoic_choice_save).performClick();
        Shop.until(choice::isFinishing);
        String sent = Shop.logLine("saveInvlist.json");
        // The sent request carries userinvType 3 and userinvSort 1 together with the receiver's
        // address.
        assertTrue(sent, sent.contains("\"userinvType\":\"3\",\"userinvSort\":\"1\"") && sent.contains("\"userinvUadd\":\"杭州市西湖区文三路6号\""));
    }

    @Test
    public void tabScreensKeepTheirTabsWhenRecreated() throws Exception {
        // recreate() tears the activity down and builds it again. Pager fragments must still be
        // found by their tags and load their lists.
        InvoiceMainActivity centre = Robolectric.buildActivity(InvoiceMainActivity.class).setup().recreate().get();
        ((ViewPager) centre.findViewById(R.id.vp_invoice_page)).setCurrentItem(2);
        RecyclerView approved = list(page(centre, R.id.vp_invoice_page, 2), R.id.rv_invoice_item);
        Shop.until(() -> approved.getAdapter().getItemCount() == 4);
        InvoiceInfoShowActivity titles = Robolectric.buildActivity(InvoiceInfoShowActivity.class).setup().recreate().get();
        ((ViewPager) titles.findViewById(R.id.vp_ivcshow_page)).setCurrentItem(1);
        RecyclerView companies = list(page(titles, R.id.vp_ivcshow_page, 1), R.id.rv_invshow_item);
        Shop.until(() -> companies.getAdapter().getItemCount() == 1);
    }

    @Test
    public void titleEditStaysOpenWhenTheTitleDidNotLoadOrTheServerRefusesTheChange() throws Exception {
        // The userinvId extra puts the form in edit mode for title 502. Its load happens after
        // Shop.offline(true), so it fails, and a filled submit must not finish the screen.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), InvoiceAddActivity2.class).putExtra("userinvId", 502);
        Shop.offline(true);
        InvoiceAddActivity2 unloaded = Robolectric.buildActivity(InvoiceAddActivity2.class, intent).setup().get();
        Shop.settle();
        Shop.offline(false);
        fill(unloaded, R.id.et_invoic_choice_company_invoic_name, "云帆贸易有限公司", R.id.et_invoic_choice_company_number, "91330100ab12",
                R.id.et_invoic_choice_company_name, "赵六", R.id.et_invoic_choice_company_phone, "13700000006",
                R.id.et_invoic_choice_company_address, "杭州市西湖区文三路6号", R.id.et_invoic_choice_company_email, "zhao@example.com");
        unloaded.findViewById(R.id.tv_invoice_add_submit).performClick();
        assertFalse(unloaded.isFinishing());

        InvoiceAddActivity2 edit = Robolectric.buildActivity(InvoiceAddActivity2.class, intent).setup().get();
        // Online, title 502 loads with 李四. The other account's submit is refused with 发票抬头不存在, and
        // the screen stays open.
        Shop.until(() -> text(edit, R.id.et_invoic_choice_company_name).equals("李四"));
        Shop.login("13800000002");
        edit.findViewById(R.id.tv_invoice_add_submit).performClick();
        Shop.until(() -> "发票抬头不存在".equals(Shop.toast()));
        assertFalse(edit.isFinishing());
    }

    // ---- helpers ----

    /** Mine tab → the "发票中心" menu item → ARouter opens /invoice/invoiceMainInfo. */
    private InvoiceMainActivity openCentre() throws Exception {
        return Mine.item("发票中心");
    }

    private static InvoiceChoiceActivity choiceFor(String order, String money) throws Exception {
        // The extra keys are used as they stand. The helper waits for the checkVATowap.json
        // request and then settles, so that check has answered before a test touches the VAT
        // radio.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), InvoiceChoiceActivity.class)
                .putExtra("contractBbillcode", order).putExtra("contractMoney", money);
        InvoiceChoiceActivity choice = Robolectric.buildActivity(InvoiceChoiceActivity.class, intent).setup().get();
        Shop.until(() -> Shop.logLine("checkVATowap.json") != null);
        Shop.settle();
        return choice;
    }

    /**
     * Only the tax number and the invoice phone vary, since those are the two fields the
     * validation tests change. The other values are fixed.
     */
    private static void fillQualification(Activity form, String taxNo, String phone) {
        fill(form, R.id.et_invoic_choice_increase_ticket_invoic_name, "云帆贸易有限公司", R.id.et_invoic_choice_increase_ticket_number, taxNo,
                R.id.et_invoic_choice_increase_ticket_address, "杭州市西湖区文三路6号", R.id.et_invoic_choice_increase_ticket_invoic_phone, phone,
                R.id.et_invoic_choice_increase_ticket_bank, "工商银行杭州分行", R.id.et_invoic_choice_increase_ticket_accounts, "6222000000000002",
                R.id.et_invoic_choice_increase_ticket_name, "赵六", R.id.et_invoic_choice_increase_ticket_phone, "13700000006",
                R.id.et_invoic_choice_increase_ticket_address_user, "杭州市西湖区文三路6号");
    }

    /**
     * The arguments run in pairs of an Integer view id and a String text. An odd count throws
     * ArrayIndexOutOfBoundsException, and other types throw ClassCastException.
     */
    private static void fill(Activity a, Object... idsAndTexts) {
        for (int i = 0; i < idsAndTexts.length; i += 2) ((EditText) a.findViewById((Integer) idsAndTexts[i])).setText((String) idsAndTexts[i + 1]);
    }

    private static Fragment page(android.support.v4.app.FragmentActivity a, int pager, int position) {
        // Uses the tag format of FragmentPagerAdapter, "android:switcher:" + view id + ":" + item
        // id. It returns null for a position whose fragment has not been added.
        return a.getSupportFragmentManager().findFragmentByTag("android:switcher:" + pager + ":" + position);
    }

    private static RecyclerView list(Fragment f, int id) {
        // The fragment's view must already exist, or getView() is null.
        return f.getView().findViewById(id);
    }

    /** The laid-out row at the position. */
    private static View row(RecyclerView rv, int position) {
        // Lays the list out at 1080 × 8000 exactly so the layout manager binds rows down to that
        // height. findViewByPosition returns null for a position that has no laid-out row.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 8000);
        return rv.getLayoutManager().findViewByPosition(position);
    }
}
