package com.ralsadex.ubox.model;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The models that travel in intents come back whole from a parcelled intent. */
@RunWith(RobolectricTestRunner.class)
public class ParcelTest {

    private static final Class<?>[] TRAVELLING = {
            ApkModel.class, ApkDetailModel.class, PromoModel.class, NotificationModel.class,
            FeedbackModel.class, FaqItemModel.class, ThemeModel.class, WallpaperModel.class,
            FontModel.class};

    @Test
    public void everyFieldSurvivesAnIntentRoundTrip() throws Exception {
        for (Class<?> type : TRAVELLING) {
            Parcelable model = (Parcelable) type.getConstructor().newInstance();
            int n = 1;
            for (Field f : fields(type)) {
                f.set(model, valueFor(f, n++));
            }
            Parcelable back = roundTrip(model);
            assertEquals(type, back.getClass());
            for (Field f : fields(type)) {
                Object expected = f.get(model);
                Object actual = f.get(back);
                if (expected instanceof Object[]) {
                    assertArrayEquals(type.getSimpleName() + "." + f.getName(), (Object[]) expected, (Object[]) actual);
                } else {
                    assertEquals(type.getSimpleName() + "." + f.getName(), expected, actual);
                }
            }
        }
    }

    @Test
    public void defaultsReadersNeedSurviveTheParcel() {
        // FeedbackDetailActivity posts getImei(), ReadMoreActivity takes getNews().length(),
        // ThemeDetailActivity lists getPreviews(): none may come back null.
        assertEquals("", ((FeedbackModel) roundTrip(new FeedbackModel())).getImei());
        assertEquals("", ((ApkDetailModel) roundTrip(new ApkDetailModel())).getNews());
        String[] previews = ((ThemeModel) roundTrip(new ThemeModel())).getPreviews();
        assertNotNull(previews);
        assertEquals(0, previews.length);
    }

    private static Parcelable roundTrip(Parcelable model) {
        Intent intent = new Intent().putExtra("item", model);
        Parcel parcel = Parcel.obtain();
        try {
            intent.writeToParcel(parcel, 0);
            parcel.setDataPosition(0);
            Intent back = Intent.CREATOR.createFromParcel(parcel);
            back.setExtrasClassLoader(model.getClass().getClassLoader());
            return back.getParcelableExtra("item");
        } finally {
            parcel.recycle();
        }
    }

    private static List<Field> fields(Class<?> type) {
        List<Field> list = new java.util.ArrayList<>();
        for (Field f : type.getDeclaredFields()) {
            if (!Modifier.isStatic(f.getModifiers())) {
                f.setAccessible(true);
                list.add(f);
            }
        }
        return list;
    }

    private static Object valueFor(Field f, int n) {
        Class<?> t = f.getType();
        if (t == int.class) return 100 + n;
        if (t == boolean.class) return true;
        if (t == String.class) return f.getName() + "-" + n;
        if (t == String[].class) return new String[]{"a" + n, "b" + n};
        if (t == List.class) return Arrays.asList("s" + n, "t" + n);
        throw new AssertionError("no test value for " + f);
    }
}
