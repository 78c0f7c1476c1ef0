package com.samsung.android.mdx.telvitra.system;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.net.Uri;

import app.res.StringRes;

import com.samsung.android.mdx.telvitra.system.impl.ClipboardRepository;
import com.samsung.android.mdx.telvitra.system.impl.ClipboardRepositorySOrLater;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboCursor;
import org.robolectric.shadows.ShadowContentResolver;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ClipboardRepositoryTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void textClipRoundTripsRelabelledForThisApp() {
        // The clipboard provider builds this repository on SDK 31 and later.
        ClipboardRepository clipboard = new ClipboardRepositorySOrLater(app);
        clipboard.setPrimaryClip(ClipData.newPlainText("note", "hello from the PC"));

        ClipData read = clipboard.getPrimaryClip("com.example.caller");
        assertEquals("hello from the PC", read.getItemAt(0).getText().toString());
        assertEquals(app.getPackageName() + ";" + app.getString(StringRes.qp_tile_title),
                read.getDescription().getLabel().toString());
    }

    @Test
    public void imageClipIsCopiedAndHandedOutThroughTheFileProvider() throws Exception {
        Uri source = Uri.parse("content://media.example/images/7");
        ShadowContentResolver resolver = shadowOf(app.getContentResolver());
        resolver.registerInputStream(source, new ByteArrayInputStream(new byte[] {1, 2, 3}));
        RoboCursor name = new RoboCursor();
        name.setColumnNames(List.of("_display_name"));
        name.setResults(new Object[][] {{"photo.jpg"}});
        resolver.setCursor(source, name);
        app.getSystemService(ClipboardManager.class).setPrimaryClip(
                new ClipData("picture", new String[] {"image/jpeg"}, new ClipData.Item(source)));

        ClipData read = new ClipboardRepositorySOrLater(app).getPrimaryClip("com.example.caller");
        assertEquals("content://com.samsung.android.mdx.telvitra.ClipboardRedirector.FileProvider/clipboard/photo.jpg",
                read.getItemAt(0).getUri().toString());
        assertArrayEquals(new byte[] {1, 2, 3},
                Files.readAllBytes(new File(app.getFilesDir(), "clipboard/photo.jpg").toPath()));
    }

    @Test
    public void schemelessImageUriIsSetAsUserZeroContentUri() {
        ClipboardRepository clipboard = new ClipboardRepositorySOrLater(app);
        clipboard.setPrimaryClip(new ClipData("picture", new String[] {"image/jpeg"},
                new ClipData.Item(Uri.parse("media.example/images/7"))));

        ClipData set = app.getSystemService(ClipboardManager.class).getPrimaryClip();
        assertEquals("content://0@media.example/images/7", set.getItemAt(0).getUri().toString());
    }
}
