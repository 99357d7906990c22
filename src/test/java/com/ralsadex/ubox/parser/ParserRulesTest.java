package com.ralsadex.ubox.parser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.ralsadex.ubox.model.CommentsModel;
import com.ralsadex.ubox.model.FeedbackCategoryModel;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The parsers' rules on replies made here: which keys they read and what a bad reply gives. */
@RunWith(RobolectricTestRunner.class)
public class ParserRulesTest {

    @Test
    public void feedbackCategoriesKeepTheirSubcategories() {
        List<FeedbackCategoryModel> list = FeedbackCategoryParser.getItemList(null,
                "{\"categories\":[{\"id\":\"3\",\"name\":\"Aplikasi\",\"subcategory\":"
                        + "[{\"id\":\"31\",\"name\":\"Crash\"},{\"id\":\"32\",\"name\":\"Lambat\"}]},"
                        + "{\"id\":\"4\",\"name\":\"Lainnya\",\"subcategory\":[]}]}");
        assertEquals(2, list.size());
        assertEquals(3, list.get(0).getId());
        assertEquals("Lambat", list.get(0).getChilds().get(1).getName());
        assertEquals(32, list.get(0).getChilds().get(1).getId());
        assertNull(list.get(1).getChilds());
        // "data" is not what this parser reads, and bad JSON gives null.
        assertNull(FeedbackCategoryParser.getItemList(null, "{\"data\":[]}"));
        assertNull(FeedbackCategoryParser.getItemList(null, "not json"));
    }

    @Test
    public void catalogSkipsAnEntryWithoutImage() {
        List<String> images = CatalogParser.getCatalogItems(
                "{\"data\":[{\"image\":\"a.png\"},{\"name\":\"x\"},{\"image\":\"b.png\"}]}");
        // the second entry has no "image": it is skipped and the entry after it is still read
        assertEquals(2, images.size());
        assertEquals("b.png", images.get(1));
        assertNull(CatalogParser.getCatalogItems("{\"status\":0}"));
    }

    @Test
    public void badFieldsFailTheAppDetailButSkipOneComment() {
        // a price that is not a whole number fails the detail, not a half-filled one
        assertNull(ApkDetailParser.getDetail(null, "{\"result\":200,\"category\":\"Apps\",\"feature\":\"\","
                + "\"full_desc\":\"\",\"image\":\"\",\"id\":\"7\",\"news\":\"\",\"pkg\":\"p\",\"price\":\"1.5\"}"));
        List<CommentsModel> comments = CommentsParser.getItemList(null, "{\"data\":["
                + "{\"id\":\"1\",\"message\":\"a\",\"created\":\"\",\"sender\":\"\",\"type\":\"x\"},"
                + "{\"id\":\"2\",\"message\":\"b\",\"created\":\"\",\"sender\":\"\",\"type\":\"1\"}]}");
        assertEquals(1, comments.size());
        assertEquals("b", comments.get(0).getMessage());
    }
}
