/*
 * Drives the address screens of the Mine tab against the test server, checking each step both on
 * screen and on the server. Addresses are seeded or read back directly through ApiService, then
 * edited, made default, deleted or added through the UI. addresses() opens the manage screen, and
 * views() finds row widgets by id inside a recycler. pickPlace() completes the map picker a form
 * has just started and feeds its result back; a new address is refused until that result arrives.
 */
package com.zaltaro.massage.mine;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.zaltaro.massage.AppTest;
import com.zaltaro.massage.R;
import com.zaltaro.massage.bean.AddressBean;
import com.zaltaro.massage.main.activity.MainActivity;
import com.zaltaro.massage.mine.activity.AddAddressActivity;
import com.zaltaro.massage.mine.activity.AddressManageActivity;
import com.zaltaro.massage.mine.activity.SelectAddrActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.net.ApiClient;
import app.net.ApiService;

import static com.zaltaro.massage.massagist.MassagistJobTest.locatedAt;
import static com.zaltaro.massage.mine.MineJobTest.next;
import static com.zaltaro.massage.mine.MineJobTest.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Service addresses. */
public class AddressJobTest extends AppTest {

    /**
     * Accepts the protocol before building MainActivity, then taps the Mine tab and its address
     * entry; next() takes the started intent and returns the built manage screen.
     */
    private AddressManageActivity addresses() {
        protocolAccepted();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main.findViewById(R.id.ll_mine));
        click(main.findViewById(R.id.tv_address_manage));
        return next(main, AddressManageActivity.class);
    }

    /** The views with this id under a view, in order. */
    static List<View> views(View root, int id) {
        // Searches depth first, parent before children, so index 0 is the first match in layout
        // order. For two rows that each hold an iv_edit, views(list, iv_edit) returns both buttons
        // in row order. A view whose own id matches is still searched inside.
        List<View> list = new ArrayList<>();
        if (root.getId() == id) {
            list.add(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                list.addAll(views(((ViewGroup) root).getChildAt(i), id));
            }
        }
        return list;
    }

    /** Taps the first place the map picker the form opened lists, as a user does, and hands the form its answer. */
    public static void pickPlace(Activity form) {
        // Must follow a tap that started the picker, because next() reads the form's started
        // intents.
        SelectAddrActivity picker = next(form, SelectAddrActivity.class);
        // Waits for the picker's list to fill before tapping row 0, since the row does not exist
        // until then.
        waitFor(() -> picker.adapter.dataList.size() > 0);
        click(views(picker.srvAddress, R.id.ll_root).get(0));
        // The picker must have finished; its result code and intent are then delivered to the form
        // as its activity result.
        assertTrue(picker.isFinishing());
        shadowOf(form).receiveResult(picker.getIntent(), shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }

    /**
     * Seeds one address for the logged-in user straight through the API, with a fixed mobile,
     * house number and coordinates; the response is not checked.
     */
    private static void addOnServer(String name, String addr) throws Exception {
        Map<String, String> param = new HashMap<>();
        param.put("name", name);
        param.put("mobile", "13800000020");
        param.put("addr", addr);
        param.put("houseNum", "1栋101");
        param.put("lat", "22.54");
        param.put("lon", "114.06");
        ApiClient.createService(ApiService.class).addKdUserAddr(param).execute();
    }

    /**
     * Reads the logged-in user's addresses from the server; the indexes used below assume the same
     * order as the on-screen list.
     */
    private static List<AddressBean> onServer() throws Exception {
        return ApiClient.createService(ApiService.class).getKdUserAddrList().execute().body().getData();
    }

    @Test
    public void addressesAreEditedMadeDefaultAndDeleted() throws Exception {
        login("13800000020");
        addOnServer("张三", "深圳市福田区福华路88号");
        addOnServer("李四", "深圳市南山区科技园南路12号");
        AddressManageActivity manage = addresses();
        // Both seeded rows must load; each shows the address and house number joined with no
        // separator, e.g. the seeded street followed by "1栋101".
        waitFor(() -> manage.adapter.dataList.size() == 2);
        assertTrue(shows(manage, "深圳市福田区福华路88号1栋101"));

        // 编辑
        click(views(manage.srvAddress, R.id.iv_edit).get(0));
        AddAddressActivity edit = next(manage, AddAddressActivity.class);
        assertEquals("张三", edit.edtName.getText().toString());
        edit.edtDoorNum.setText("2栋202");
        click(edit.btnConfirm);
        waitFor(edit::isFinishing);
        // The edited house number "2栋202" replaces "1栋101" in the row once the form closes.
        waitFor(() -> shows(manage, "深圳市福田区福华路88号2栋202"));

        // 设为默认
        click(views(manage.srvAddress, R.id.tv_default).get(1));
        waitFor(() -> "设置默认地址成功".equals(ShadowToast.getTextOfLatestToast()));
        // Row 1 was tapped, so only it carries the default flag "1" on the server and row 0 has
        // "0".
        assertEquals("1", onServer().get(1).getDefaultFlag());
        assertEquals("0", onServer().get(0).getDefaultFlag());

        // 删除
        click(views(manage.srvAddress, R.id.tv_delete).get(0));
        // Deleting asks for confirmation first; confirming removes the first row, which leaves
        // only the second seeded address on screen and on the server.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm));
        waitFor(() -> "删除地址成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, manage.adapter.dataList.size());
        assertEquals(1, onServer().size());
        assertEquals("李四", onServer().get(0).getName());
    }

    @Test
    public void aNewAddressNeedsAPlacePickedOnTheMap() throws Exception {
        login("13800000021");
        AddressManageActivity manage = addresses();
        // A new user has no addresses, so the empty view must appear before the add button is
        // used.
        waitFor(() -> manage.llEmpty.getVisibility() == View.VISIBLE);
        click(manage.findViewById(R.id.btn_add_address));
        AddAddressActivity add = next(manage, AddAddressActivity.class);
        // The form comes prefilled with the logged-in user's mobile.
        assertEquals("13800000021", add.edtMobile.getText().toString());

        add.edtName.setText("王五");
        add.edtDoorNum.setText("3栋303");
        // Name and house number are filled but no place is picked, so confirm is refused with a
        // toast.
        click(add.btnConfirm);
        assertEquals("请选择服务地址", ShadowToast.getTextOfLatestToast());
        // 地图选点：列出定位处的地点（没有地名时以经纬度为名）
        locatedAt(22.54, 114.06);
        // Tapping the address field starts the map picker that pickPlace completes.
        click(add.tvAddress);
        pickPlace(add);
        assertEquals("-22.540000,114.060000", add.tvAddress.getText().toString());
        click(add.btnConfirm);
        waitFor(add::isFinishing);
        // Again the address text and house number are joined with no separator: the picked text
        // followed by "3栋303".
        waitFor(() -> shows(manage, "-22.540000,114.0600003栋303"));
        // The saved latitude read back from the server is "22.54".
        assertEquals("22.54", onServer().get(0).getLat());
    }
}
