package com.ralsadex.ubox;

import static com.ralsadex.ubox.AppTest.app;
import static com.ralsadex.ubox.AppTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.ralsadex.ubox.db.DatabaseHandler;
import com.ralsadex.ubox.lib.LibCore;
import com.ralsadex.ubox.model.ApkModel;
import com.ralsadex.ubox.model.FaqItemModel;
import com.ralsadex.ubox.model.FeedbackModel;
import com.ralsadex.ubox.model.NotificationModel;
import com.ralsadex.ubox.model.PromoModel;
import com.ralsadex.ubox.server.ApiServer;
import com.ralsadex.ubox.utils.HttpHelper;
import com.ralsadex.ubox.utils.mUtils;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import okhttp3.FormBody;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** S1 FAQ list, S2 feedback (list, new report, thread and reply), S3 timeline and its item actions. */
@RunWith(RobolectricTestRunner.class)
public class HelpTest {

    private ApiServer server;

    @Before
    public void setUp() {
        server = AppTest.server();
        // as SplashActivity stores it from API 127: these screens are not the home screen
        app().getSharedPreferences("GCM_DEMO", 0).edit().putString("apps.home", "NewsNewActivity").commit();
    }

    private static String text(TextView v) {
        return v.getText().toString();
    }

    /** Waits for the progress dialog to go, then picks an entry of the list dialog a click opened. */
    private static void pick(int position) {
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, position, position);
    }

    // S1: API 121 grouped by category; a tap opens the entry
    @Test
    public void faqListsItemsByCategory() {
        FaqActivity a = Robolectric.buildActivity(FaqActivity.class).setup().get();
        final LinearLayout content = a.findViewById(R.id.layContent);
        waitFor(() -> content.getChildCount() == 5);
        assertEquals("Garansi", text((TextView) content.getChildAt(0)));
        assertEquals("Bagaimana cara klaim garansi?", text(content.getChildAt(1).findViewById(R.id.textTitle)));
        assertEquals("Aplikasi", text((TextView) content.getChildAt(3)));

        content.getChildAt(4).performClick();
        Intent next = shadowOf(app()).getNextStartedActivity();
        assertEquals(FaqDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(21, ((FaqItemModel) next.getParcelableExtra("faq.item")).getId());
    }

    // S2: a new report (106, 109) joins the device's list (107); its thread (108) takes a reply (110)
    @Test
    public void feedbackIsSentListedAndAnswered() {
        FeedbackActivity list = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        final TextView header = list.findViewById(R.id.textFeedback);
        waitFor(() -> text(header).equals(list.getString(R.string.no_feedback)));

        list.findViewById(R.id.buttonAdd).performClick();
        ShadowActivity.IntentForResult add = shadowOf(list).getNextStartedActivityForResult();
        final AddFeedbackActivity f = Robolectric.buildActivity(AddFeedbackActivity.class, add.intent).setup().get();
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        f.findViewById(R.id.buttonCategory).performClick();
        pick(0);
        f.findViewById(R.id.buttonSubCategory).performClick();
        pick(0);
        ((TextView) f.findViewById(R.id.textMessage)).setText("Baterai cepat habis");
        f.findViewById(R.id.buttonSend).performClick();
        waitFor(f::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(f).getResultCode());

        shadowOf(list).receiveResult(add.intent, Activity.RESULT_OK, shadowOf(f).getResultIntent());
        ListView rows = list.findViewById(R.id.listView);
        assertEquals(1, rows.getAdapter().getCount());
        assertEquals("Perangkat - Baterai", text(rows.getAdapter().getView(0, null, rows).findViewById(R.id.textTitle)));

        // reopened, the list comes from API 107
        FeedbackActivity again = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        final ListView againRows = again.findViewById(R.id.listView);
        waitFor(() -> againRows.getAdapter().getCount() == 1);
        againRows.performItemClick(null, 0, 0);
        Intent open = shadowOf(again).getNextStartedActivity();
        assertEquals(FeedbackDetailActivity.class.getName(), open.getComponent().getClassName());

        final FeedbackDetailActivity d = Robolectric.buildActivity(FeedbackDetailActivity.class, open).setup().get();
        assertEquals("Baterai cepat habis", text(d.findViewById(R.id.textMessage)));
        final ListView thread = d.findViewById(R.id.listView);
        waitFor(() -> thread.getAdapter().getCount() == 1);
        assertEquals(d.getString(R.string.answer_for_your_report), text(d.findViewById(R.id.textComment)));
        ((TextView) d.findViewById(R.id.inputMessage)).setText("Sudah dicoba mulai ulang");
        d.findViewById(R.id.buttonSend).performClick();
        waitFor(() -> thread.getAdapter().getCount() == 2);
        assertEquals("Sudah dicoba mulai ulang",
                text(thread.getAdapter().getView(1, null, thread).findViewById(R.id.textMessage)));
        assertEquals("", text(d.findViewById(R.id.inputMessage)));
    }

    // S2: the list pages on through API 107's "next" when scrolled to the bottom
    @Test
    public void feedbackListLoadsTheNextPage() throws Exception {
        final CountDownLatch sent = new CountDownLatch(11);
        for (int i = 1; i <= 11; i++) {
            new HttpHelper(app(), new HttpHelper.HttpListener() {
                @Override public void onResponse(String response) { sent.countDown(); }
                @Override public void onFailed(String message) { }
            }).run(new LibCore(app()).getApiUrl(109), new FormBody.Builder().add("category", "3").add("subcategory", "0")
                    .add("message", "Laporan " + i).add("uuid", mUtils.getUUID(app())).build());
        }
        assertTrue(sent.await(10, TimeUnit.SECONDS));

        FeedbackActivity a = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        final ListView rows = a.findViewById(R.id.listView);
        waitFor(() -> rows.getAdapter().getCount() == 10);
        final ScrollView scroll = a.findViewById(R.id.mScrollView);
        waitFor(() -> {
            scroll.scrollTo(0, rows.getBottom());
            return rows.getAdapter().getCount() == 11;
        });
    }

    // S2: the new-report form's own checks, in the order the code makes them
    @Test
    public void addFeedbackChecksItsFields() {
        final AddFeedbackActivity f = Robolectric.buildActivity(AddFeedbackActivity.class).setup().get();
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        f.findViewById(R.id.buttonSend).performClick();
        assertEquals("Pilih kategori terlebih dahulu !", ShadowToast.getTextOfLatestToast());
        f.findViewById(R.id.buttonCategory).performClick();
        pick(0);
        f.findViewById(R.id.buttonSend).performClick();
        assertEquals("Pilih sub-kategori terlebih dahulu !", ShadowToast.getTextOfLatestToast());
        f.findViewById(R.id.buttonCategory).performClick();
        pick(2); // "Lainnya" has no sub-categories
        ((TextView) f.findViewById(R.id.textMessage)).setText("   ");
        f.findViewById(R.id.buttonSend).performClick();
        assertEquals("Silahkan ketik laporan atau masukan anda !", ShadowToast.getTextOfLatestToast());
        assertTrue(!f.isFinishing());
    }

    // S2: a reply the server refuses (thread unknown to it) gives the code's toast
    @Test
    public void refusedReplyGivesToast() {
        FeedbackModel item = new FeedbackModel();
        item.setId(99999);
        item.setCategory("Perangkat");
        item.setSubcategory("");
        item.setMessage("Layar berkedip");
        item.setCreated("2026-12-01 10:00:00");
        item.setUpdate("2026-12-01 10:00:00");
        final FeedbackDetailActivity d = Robolectric.buildActivity(FeedbackDetailActivity.class,
                new Intent(app(), FeedbackDetailActivity.class).putExtra(FeedbackDetailActivity.EXTRA_ITEM, item)).setup().get();
        final TextView comment = d.findViewById(R.id.textComment);
        waitFor(() -> text(comment).equals(d.getString(R.string.no_answer_for_now)));
        ((TextView) d.findViewById(R.id.inputMessage)).setText("Masih berkedip");
        d.findViewById(R.id.buttonSend).performClick();
        waitFor(() -> "Gagal mengirimkan pesan, silahkan coba kembali !".equals(ShadowToast.getTextOfLatestToast()));
    }

    // S3: API 113 rows, each row type opens its target, and the next page comes once
    @Test
    public void timelineItemsOpenTheirTargets() throws Exception {
        PromoModel promo = new PromoModel();
        promo.setId(2);
        promo.setTitle("Kupon servis");
        promo.setFrom("2026-12-01");
        promo.setTo("2027-01-31");
        promo.setImg("coupon_2.png");
        promo.setPage("");
        new DatabaseHandler(app()).addPromo(promo);

        TimelineActivity a = Robolectric.buildActivity(TimelineActivity.class).setup().get();
        final ListView list = a.findViewById(R.id.listView);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 10);
        assertEquals("Promo akhir tahun", text(list.getAdapter().getView(0, null, list).findViewById(R.id.textTitle)));

        list.performItemClick(null, 1, 1); // tipe 3: app
        Intent next = shadowOf(app()).getNextStartedActivity();
        assertEquals(DetailApkActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("com.example.kamussaku", ((ApkModel) next.getParcelableExtra("apk")).getPkg());

        list.performItemClick(null, 2, 2); // tipe 4: catalog
        next = shadowOf(app()).getNextStartedActivity();
        assertEquals(CatalogDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("1", next.getStringExtra("cdae.id"));

        list.performItemClick(null, 3, 3); // tipe 5: text page
        next = shadowOf(app()).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("<p>Hindari mengisi daya hingga panas berlebih.</p>", next.getStringExtra("web.text"));

        list.performItemClick(null, 4, 4); // tipe 1: browser
        next = shadowOf(app()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, next.getAction());
        assertEquals(server.baseUrl() + "/api/153", next.getDataString());

        list.performItemClick(null, 0, 0); // tipe 6: promo not saved here -> notification dialog
        next = shadowOf(app()).getNextStartedActivity();
        assertEquals(NotifDialogActivity.class.getName(), next.getComponent().getClassName());
        NotificationModel notif = next.getParcelableExtra("notif");
        assertEquals(1, notif.getId());
        assertEquals(server.baseUrl() + "/api/115", notif.getUrl());

        list.performItemClick(null, 5, 5); // tipe 7: coupon saved here -> its detail
        next = shadowOf(app()).getNextStartedActivity();
        assertEquals(CouponDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("Kupon servis", ((PromoModel) next.getParcelableExtra("coupon")).getTitle());

        // at the bottom page 2 loads once, though the list is nudged there again while it loads
        for (int nudge = 0; nudge < 2; nudge++) {
            list.scrollListBy(-list.getHeight());
            for (int i = 0; i < 40; i++) list.scrollListBy(list.getHeight() / 2);
            shadowOf(Looper.getMainLooper()).idle();
        }
        SwipeRefreshLayout swipe = a.findViewById(R.id.swipeContainer);
        waitFor(() -> list.getAdapter().getCount() >= 12 && !swipe.isRefreshing());
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(12, list.getAdapter().getCount());
    }
}
