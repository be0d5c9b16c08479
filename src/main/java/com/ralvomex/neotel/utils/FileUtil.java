/*
 * Saves and lists programs. saveProgram writes the text, saveProgramPIC writes a JPEG snapshot of
 * the screen, and getSavedFiles pairs every .xml with the .jpg of the same base name. All three
 * find their folder through getSubDir, which makes it on demand, so no folder has to exist first.
 * A program is listed only when its name ends in .xml, and its picture path is given even when no
 * picture was saved.
 */
package com.ralvomex.neotel.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.ralvomex.neotel.model.CreatesModel;

import java.io.File;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Saved programs live in NeoTel/Program (NAME.xml) and their pictures in NeoTel/Program_PIC
 * (NAME.jpg), under the app's own external files folder, which needs no permission.
 */
public class FileUtil {

    /**
     * @brief: The folder root/next under the app's storage, made when missing
     */
    public static File getSubDir(Context context, String root, String next) {
        // Both folders sit under getExternalFilesDir(null), which is removed together with the
        // app.
        File dir = new File(new File(context.getExternalFilesDir(null), root), next);
        // mkdirs makes every missing parent; its result is not checked.
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    /**
     * @brief: Writes text to NeoTel/Program/name (name carries its .xml)
     */
    public static boolean saveProgram(Context context, String name, String text) {
        // An existing file of the same name is overwritten.
        File file = new File(getSubDir(context, "NeoTel", "Program"), name);
        try {
            FileOutputStream fos = new FileOutputStream(file);
            // getBytes uses the platform's default charset.
            fos.write(text.getBytes());
            fos.close();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * @brief: Saves what the activity shows as NeoTel/Program_PIC/name (name carries its .jpg)
     */
    public static boolean saveProgramPIC(Activity activity, String name) {
        File file = new File(getSubDir(activity, "NeoTel", "Program_PIC"), name);
        View view = activity.findViewById(android.R.id.content);
        try {
            // Before layout the content view is 0 by 0, so createBitmap throws; the catch turns
            // that into false.
            Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            view.draw(canvas);
            FileOutputStream fos = new FileOutputStream(file);
            // Quality 80 out of 100; the result tells whether JPEG encoding succeeded.
            boolean result = bitmap.compress(Bitmap.CompressFormat.JPEG, 80, fos);
            fos.close();
            bitmap.recycle();
            return result;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * @brief: One CreatesModel for each saved .xml, by name, with the path of its picture
     */
    public static List<CreatesModel> getSavedFiles(Context context) {
        File dirP = getSubDir(context, "NeoTel", "Program");
        File dirPIC = getSubDir(context, "NeoTel", "Program_PIC");
        List<CreatesModel> models = new ArrayList<>();
        String[] names = dirP.list(new FilenameFilter() {
            @Override
            public boolean accept(File dir, String filename) {
                return filename.endsWith(".xml");
            }
        });
        // Natural String order, so "Zeta.xml" comes before "alpha.xml".
        Arrays.sort(names);
        for (String name : names) {
            // Drops the 4 characters of ".xml": "demo.xml" gives "demo", whose picture is
            // "demo.jpg".
            String logoName = name.substring(0, name.length() - 4);
            models.add(new CreatesModel(logoName, new File(dirP, name).getAbsolutePath(),
                    new File(dirPIC, logoName + ".jpg").getAbsolutePath()));
        }
        return models;
    }
}
