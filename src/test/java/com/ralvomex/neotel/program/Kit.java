/*
 * Helpers shared by the program tests: paths of a program's .xml and .jpg under the app's
 * NeoTel/Program and NeoTel/Program_PIC folders, writing such a pair, idling the main looper, and
 * reaching the latest dialog and the views inside it. The dialog helpers idle first, so a dialog
 * posted by the last action is showing before it is read.
 */
package com.ralvomex.neotel.program;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.ralvomex.neotel.utils.FileUtil;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.function.Predicate;

import static org.robolectric.Shadows.shadowOf;

/** Saved files and dialogs for the saved-program and editor tests. */
final class Kit {
    private Kit() {
    }

    static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    static File xml(String name) {
        return new File(FileUtil.getSubDir(app(), "NeoTel", "Program"), name + ".xml");
    }

    static File pic(String name) {
        return new File(FileUtil.getSubDir(app(), "NeoTel", "Program_PIC"), name + ".jpg");
    }

    /** A program as the editor leaves it: its .xml and its .jpg. */
    static void saved(String name, String text) throws Exception {
        Files.write(xml(name).toPath(), text.getBytes());
        try (FileOutputStream out = new FileOutputStream(pic(name))) {
            // Any readable JPEG does; the tests check only that the picture exists, is non-empty
            // or shows.
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 80, out);
        }
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static AlertDialog dialog() {
        idle();
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    /**
     * Idles again after the click so the work the button posts, such as file changes or toasts,
     * has run before the caller asserts.
     */
    static void press(int button) {
        dialog().getButton(button).performClick();
        idle();
    }

    /** The input of the open dialog. */
    static EditText input() {
        return (EditText) find(dialog().getWindow().getDecorView(), v -> v instanceof EditText);
    }

    static View withText(View root, String text) {
        return find(root, v -> v instanceof TextView && text.equals(((TextView) v).getText().toString()));
    }

    /**
     * Depth-first search in child order that returns the first view, the root included, for which
     * match holds, or null if none does.
     */
    static View find(View view, Predicate<View> match) {
        if (match.test(view)) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), match);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * Each int keeps only its low 8 bits, so 0xB0 is stored as the signed byte -80.
     */
    static byte[] bytes(int... values) {
        byte[] b = new byte[values.length];
        for (int i = 0; i < b.length; i++) {
            b[i] = (byte) values[i];
        }
        return b;
    }
}
