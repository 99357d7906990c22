package com.ralsadex.ubox.parser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;

import com.ralsadex.ubox.model.FaqModel;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** FaqParser on a FAQ list reply (API 121) made here. */
@RunWith(RobolectricTestRunner.class)
public class FaqParserTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void faqReplyIsGroupedByCategory() {
        List<FaqModel> faq = FaqParser.getItemList(context,
                "{\"data\":[{\"category\":\"Umum\",\"items\":[{\"id\":\"4\",\"title\":\"Apa?\","
                        + "\"description\":\"Jawab\",\"updated\":\"2020-01-02 03:04:05\"},"
                        + "{\"id\":5,\"title\":\"B\",\"description\":\"C\",\"updated\":\"2020-01-02 03:04:06\"}]},"
                        + "{\"category\":\"Akun\",\"items\":[]}]}");
        assertEquals(2, faq.size());
        assertEquals("Umum", faq.get(0).getCategory());
        assertEquals(2, faq.get(0).getItems().size());
        assertEquals(4, faq.get(0).getItems().get(0).getId());
        assertEquals("Jawab", faq.get(0).getItems().get(0).getDescription());
        assertEquals("2020-01-02 03:04:05", faq.get(0).getItems().get(0).getUpdated());
        assertEquals(0, faq.get(1).getItems().size());
        assertNull(FaqParser.getItemList(context, "{\"status\":0}"));
        assertNull(FaqParser.getItemList(context, "not json"));
    }
}
