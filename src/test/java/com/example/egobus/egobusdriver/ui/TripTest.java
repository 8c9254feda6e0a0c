/*
 * Follows one trip through the task detail screen against the stub server. It covers tickets
 * checked by a scanned QR picture and by a typed code, moving on station by station until the trip
 * ends, and a charter trip finishing. It also covers the all-stations list with a passenger's note
 * and call, and navigation to a station in a map app. Lists fill in from server answers, so each
 * check first waits for an adapter count or a text.
 */
package com.example.egobus.egobusdriver.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.location.LocationManager;
import android.provider.Settings;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ListView;

import com.example.egobus.egobusdriver.AppTest;
import com.example.egobus.egobusdriver.R;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.client.android.CaptureActivity;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** A trip station by station: its detail, tickets, all stations and navigation. */
public class TripTest extends AppTest {

    /**
     * Work is started first because the stub refuses any detail, ticket or finish call for a trip
     * that does not run with the car the driver holds (ownTrip).
     */
    private TaskDetailActivity openTrip(String transportId, String stationId, boolean charter) {
        startWork();
        Intent intent = new Intent().putExtra("transportId", transportId).putExtra("stationId", stationId)
                .putExtra("isCharter", charter);
        return start(TaskDetailActivity.class, intent);
    }

    /**
     * Returns the detail's passenger list once it shows exactly count rows; the stub lists only
     * the passengers boarding at the current station.
     */
    private static ListView passengers(Activity detail, int count) {
        ListView list = detail.findViewById(R.id.lv_itemdetail);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == count);
        return list;
    }

    /**
     * Reads the status text of one passenger row from a row view the adapter builds fresh.
     */
    private static String checked(ListView list, int row) {
        return text(list.getAdapter().getView(row, null, list), android.R.id.text2);
    }

    /** A picture holding the QR code of this ticket, as the camera would see it. */
    private static String qrPicture(String ticket) throws Exception {
        // Each module of the 240 by 240 matrix becomes one black or white pixel, so the picture
        // holds just the code on a white ground.
        BitMatrix matrix = new QRCodeWriter().encode(ticket, BarcodeFormat.QR_CODE, 240, 240);
        Bitmap bitmap = Bitmap.createBitmap(240, 240, Bitmap.Config.ARGB_8888);
        for (int x = 0; x < 240; x++) {
            for (int y = 0; y < 240; y++) {
                bitmap.setPixel(x, y, matrix.get(x, y) ? Color.BLACK : Color.WHITE);
            }
        }
        // The picture is written to a temp file because the scanner screen reads its frame from
        // the path in the scanner.frame property; the file is deleted when the JVM exits.
        File file = File.createTempFile("frame", ".png");
        file.deleteOnExit();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.getPath();
    }

    /**
     * Native graphics mode lets the bitmap really be encoded to PNG and read back by the scanner
     * screen.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void ticketsAreCheckedByScanAndByTypedCode() throws Exception {
        TaskDetailActivity detail = openTrip("101", "1011", false);
        passengers(detail, 2);

        // The first passenger's ticket, T1001, becomes the frame the scanner will see.
        System.setProperty("scanner.frame", qrPicture("T1001"));
        click(detail, R.id.iv_checkout);
        // The detail must start the scanner; the scanner is then run here, and its result is
        // handed back through receiveResult, as the platform would return it.
        Intent scan = started(CaptureActivity.class);
        CaptureActivity scanner = start(CaptureActivity.class, scan);
        assertEquals(Activity.RESULT_OK, shadowOf(scanner).getResultCode());
        shadowOf(detail).receiveResult(scan, Activity.RESULT_OK, shadowOf(scanner).getResultIntent());
        waitFor(() -> checked(passengers(detail, 2), 0).equals("已验票"));

        click(detail, R.id.btn_handwork);
        HandWorkActivity hand = follow(HandWorkActivity.class);
        click(hand, R.id.bt_handwork);
        // An empty code must be refused on this screen with a toast.
        waitForToast("您未输入验票码！");
        type(hand, R.id.et_handwork_numb1, "T1001");
        click(hand, R.id.bt_handwork);
        // T1001 was already checked by the scan, so the stub must refuse it as already checked.
        waitForToast("该票已验过");
        type(hand, R.id.et_handwork_numb1, "T1002");
        click(hand, R.id.bt_handwork);
        // A good code must send the driver back to the detail with CLEAR_TOP, reusing the screen
        // below instead of stacking a new one, and then close the typing screen.
        Intent back = started(TaskDetailActivity.class);
        assertTrue((back.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        waitFor(hand::isFinishing);
        // The detail is resumed before its second row is expected to show as checked.
        resume(detail);
        waitFor(() -> checked(passengers(detail, 2), 1).equals("已验票"));
    }

    @Test
    public void aTripRunsStationByStationToItsEnd() {
        MainActivity main = startWork();
        View today = page(main, TodayTaskFragment.class);
        ListView trips = today.findViewById(R.id.list_service);
        waitFor(() -> trips.getAdapter() != null && trips.getAdapter().getCount() == 2);
        // Starting the first of today's trips must open its detail at the first station.
        click(trips.getAdapter().getView(0, null, trips).findViewById(R.id.btn_task_go));
        TaskDetailActivity detail = follow(TaskDetailActivity.class);
        passengers(detail, 2);
        assertEquals("人民广场", text(detail, R.id.tv_current_title));

        // two passengers unchecked: moving on is asked first
        click(detail, R.id.btn_startnext_task);
        latestDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> text(detail, R.id.tv_current_title).equals("静安寺"));
        // The boarding panel must be hidden at this station, and shown at the next one, where one
        // passenger boards.
        assertEquals(View.GONE, detail.findViewById(R.id.ll_geton_car).getVisibility());

        click(detail, R.id.btn_startnext_task);
        waitFor(() -> text(detail, R.id.tv_current_title).equals("中山公园"));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.ll_geton_car).getVisibility());
        passengers(detail, 1);

        // Moving on from this station must again be confirmed in a dialog.
        click(detail, R.id.btn_startnext_task);
        latestDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> text(detail, R.id.tv_current_title).equals("虹桥火车站"));
        // At the last station the next-station panel is hidden; the stub sends no nextStationInfo
        // for the terminal.
        assertEquals(View.GONE, detail.findViewById(R.id.ll_next_station).getVisibility());

        // Pressing at the terminal ends the trip: the main screen is started, the detail closes,
        // and today's list drops to one row, since the stub leaves out finished trips.
        click(detail, R.id.btn_startnext_task);
        started(MainActivity.class);
        waitFor(detail::isFinishing);
        waitFor(() -> trips.getAdapter().getCount() == 1);
    }

    @Test
    public void aFinishedCharterTripGoesBackToStandby() {
        // Station 1022 is where the next-station panel of charter trip 102 hides, so one press
        // must end the trip, close the screen and make the stub record status 3.
        TaskDetailActivity detail = openTrip("102", "1022", true);
        waitFor(() -> detail.findViewById(R.id.ll_next_station).getVisibility() == View.GONE);
        click(detail, R.id.btn_startnext_task);
        waitFor(detail::isFinishing);
        assertEquals(3, StubServer.data.trips.get(1).status);
    }

    @Test
    public void allStationsShowEveryStationWithItsPassengers() {
        // The all-stations call carries no driver, and the stub checks none, so this screen opens
        // without starting work.
        AllStationActivity all = start(AllStationActivity.class, new Intent().putExtra("transportId", "101"));
        ExpandableListView stations = all.findViewById(R.id.lv_allstation);
        waitFor(() -> stations.getExpandableListAdapter() != null);
        ExpandableListAdapter adapter = stations.getExpandableListAdapter();
        // Trip 101 has four stations, with the first and last in the header; group 1 is the second
        // station.
        assertEquals(4, adapter.getGroupCount());
        assertEquals("人民广场", text(all, R.id.tv_first_station));
        assertEquals("虹桥火车站", text(all, R.id.tv_last_station));
        assertEquals("静安寺", text(adapter.getGroupView(1, true, null, stations), R.id.lv_next_station));

        // Child 1 of the first station is the second passenger shown there; the stub shows the
        // passengers boarding at a station, or else those leaving.
        View passenger = adapter.getChildView(0, 1, false, null, stations);
        assertEquals("周二", text(passenger, R.id.tv_itemrv_number));
        // Tapping the note must open a dialog holding it; tapping the phone, once CALL_PHONE is
        // granted, must place an ACTION_CALL to that number.
        click(passenger.findViewById(R.id.tv_comment));
        assertEquals("需要发票", text(latestDialog().getWindow().getDecorView(), android.R.id.message));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        click(passenger.findViewById(R.id.tv_itemrv_phone));
        Intent call = started(intent -> Intent.ACTION_CALL.equals(intent.getAction()));
        assertEquals("tel:13700000002", call.getDataString());
    }

    @Test
    public void navigationOpensTheMapAppAtTheStation() {
        TaskDetailActivity detail = openTrip("101", "1011", false);
        passengers(detail, 2);
        // With no map app installed, the tap only shows a toast.
        click(detail, R.id.iv_current_gps);
        assertTrue(ShadowToast.showedToast("\u68c0\u6d4b\u5230\u60a8\u672a\u5b89\u88c5\u9ad8\u5fb7\u5730\u56fe\uff0c\u8bf7\u5148\u5b89\u88c5"));

        // Once a package of that name is installed and GPS is on, the tap must send an ACTION_VIEW
        // to that package, carrying the station's coordinates.
        PackageInfo map = new PackageInfo();
        map.packageName = "com.autonavi.minimap";
        shadowOf(detail.getPackageManager()).installPackage(map);
        LocationManager location = (LocationManager) detail.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(location).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        click(detail, R.id.iv_current_gps);
        Intent navigation = started(intent -> Intent.ACTION_VIEW.equals(intent.getAction()));
        assertEquals("com.autonavi.minimap", navigation.getPackage());
        assertTrue(navigation.getDataString().contains("lat=31.230416&lon=121.473701"));

        // GPS off: the location settings are offered, or navigation anyway
        shadowOf(location).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        AllStationActivity all = start(AllStationActivity.class, new Intent().putExtra("transportId", "101"));
        ExpandableListView stations = all.findViewById(R.id.lv_allstation);
        waitFor(() -> stations.getExpandableListAdapter() != null);
        // Group 3 is the last station; its navigation button goes through the same GPS check, now
        // with GPS off.
        View station = stations.getExpandableListAdapter().getGroupView(3, true, null, stations);
        click(station.findViewById(R.id.iv_station_gps));
        // The positive button opens the location settings; on a second tap, neutral skips them and
        // navigates anyway, to the last station's coordinates.
        latestDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        started(intent -> Settings.ACTION_LOCATION_SOURCE_SETTINGS.equals(intent.getAction()));
        click(station.findViewById(R.id.iv_station_gps));
        latestDialog().getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        navigation = started(intent -> Intent.ACTION_VIEW.equals(intent.getAction()));
        assertTrue(navigation.getDataString().contains("lat=31.194200&lon=121.320000"));
    }
}
