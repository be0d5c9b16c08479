/*
 * Shows one saved program as a card. newInstance packs a color, a logo image path, a display name
 * and an XML path into the arguments, and onCreateView reads them back to tint the card, show the
 * logo and name, and wire three actions. Tapping the logo opens ProgramActivity with the name and
 * XML path. Delete and rename each confirm through a dialog before changing files on disk. The
 * single listener set through addCreatesFragmentListener is told after each change so that its
 * owner can refresh.
 */
package com.ralvomex.neotel.fragment;

import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.ralvomex.neotel.R;
import com.ralvomex.neotel.activity.ProgramActivity;
import com.ralvomex.neotel.base.BaseActivity;
import com.ralvomex.neotel.utils.BitmapUtil;
import com.ralvomex.neotel.utils.DialogInputUtil;
import com.ralvomex.neotel.utils.DialogMessageUtil;

import java.io.File;

public class CreatesFragment extends Fragment {

    /**
     * Keys shared by newInstance, which writes the arguments, and onCreateView, which reads them.
     */
    private static final String EXTRA_COLOR = "EXTRA_COLOR";
    private static final String EXTRA_LOGO_PATH = "EXTRA_LOGO_PATH";
    private static final String EXTRA_LOGO_NAME = "EXTRA_LOGO_NAME";
    private static final String EXTRA_XML_PATH = "EXTRA_XML_PATH";

    /**
     * Holds at most one listener. It stays null until addCreatesFragmentListener is called and is
     * checked before each use.
     */
    private CreatesFragmentListener _callback = null;

    /**
     * Keeping the values in the arguments bundle rather than in fields lets them survive when the
     * system recreates the fragment.
     */
    public static CreatesFragment newInstance(int color, String logoPath, String logoName, String xmlPath) {
        CreatesFragment fra = new CreatesFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(EXTRA_COLOR, color);
        bundle.putString(EXTRA_LOGO_PATH, logoPath);
        bundle.putString(EXTRA_LOGO_NAME, logoName);
        bundle.putString(EXTRA_XML_PATH, xmlPath);
        fra.setArguments(bundle);
        return fra;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_dummy, container, false);

        // Expects creation through newInstance; without arguments this bundle is null and the
        // reads below throw.
        Bundle bundle = getArguments();

        final String logoPathStr = bundle.getString(EXTRA_LOGO_PATH);
        final String logoNameStr = bundle.getString(EXTRA_LOGO_NAME);
        final String xmlPathStr = bundle.getString(EXTRA_XML_PATH);

        FrameLayout main = view.findViewById(R.id.layout_main);
        // Both casts need the layout background to be a layer list holding a gradient shape with
        // the background_shape id; any other drawable throws ClassCastException.
        LayerDrawable layerDrawable = (LayerDrawable) main.getBackground();
        GradientDrawable gradientDrawable = (GradientDrawable) layerDrawable.findDrawableByLayerId(R.id.background_shape);
        gradientDrawable.setColor(bundle.getInt(EXTRA_COLOR));

        ImageView logo = view.findViewById(R.id.iv_logo);
        logo.setImageBitmap(BitmapUtil.getLocalBitmap(logoPathStr));
        logo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), ProgramActivity.class);
                // Appending "" turns a null name into the text "null" instead of a null extra.
                intent.putExtra("Title", logoNameStr + "");
                intent.putExtra("XML_PATH", xmlPathStr);
                startActivity(intent);
            }
        });

        TextView tvTitle = view.findViewById(R.id.tv_logo_title);
        tvTitle.setText(R.string.file_name);
        TextView tvInfo = view.findViewById(R.id.tv_logo_info);
        tvInfo.setText(logoNameStr);

        TextView tvDelete = view.findViewById(R.id.tv_logo_delete);
        tvDelete.setText(R.string.delete);
        tvDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The cast requires the host activity to extend BaseActivity.
                DialogMessageUtil.getInstance().showMessage((BaseActivity) getActivity(), getString(R.string.need_to_delete), new DialogMessageUtil.onButtonListener() {
                    @Override
                    public void onButtonRight(int result1, int result2, String msg) {
                        File xmlFile = new File(xmlPathStr);
                        File logoFile = new File(logoPathStr);

                        // Both delete results are ignored, so the toast and the callback follow
                        // even when a file could not be removed.
                        xmlFile.delete();
                        logoFile.delete();
                        Toast.makeText(getActivity(),
                                logoNameStr + "-" + getString(R.string.delete_file),
                                Toast.LENGTH_SHORT).show();

                        if(_callback != null) {
                            _callback.onDelete();
                        }
                    }

                    // The left button closes the dialog with no file change and no callback.
                    @Override
                    public void onButtonLeft() {

                    }
                });
            }
        });

        TextView tvRename = view.findViewById(R.id.tv_logo_rename);
        tvRename.setText(R.string.rename);
        tvRename.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogInputUtil.getInstance().showInputName(
                        (BaseActivity) getActivity(),
                        getString(R.string.input_new_name),
                        logoNameStr,
                        new DialogInputUtil.onInputNameListener() {
                    @Override
                    public void onButtonRight(String msg) {
                        // A null or empty entry falls back to the current name.
                        if (msg == null || msg.equals("")) {
                            msg = logoNameStr;
                        }
                        File sourceFile = new File(xmlPathStr);
                        // Only the file name changes. For example, "/d/old.xml" with "new" gives
                        // "/d/new.xml". Another program's name, or a rename that fails, changes
                        // nothing.
                        File target = new File(sourceFile.getParent(), msg + ".xml");
                        // File.equals compares paths, so re-entering the name the XML file already
                        // has passes the existence check and goes on to renameTo.
                        if ((target.exists() && !target.equals(sourceFile)) || !sourceFile.renameTo(target)) {
                            return;
                        }

                        // Runs only after the XML rename succeeded. The logo stays in its own
                        // directory and becomes msg plus ".jpg" whatever its old extension. Its
                        // result is ignored.
                        sourceFile = new File(logoPathStr);
                        sourceFile.renameTo(new File(sourceFile.getParent(), msg + ".jpg"));

                        // The text reads old name, a space, the localized change_to string, then
                        // the new name.
                        Toast.makeText(
                                getActivity(),
                                logoNameStr + " " + getString(R.string.change_to) + msg,
                                Toast.LENGTH_SHORT).show();
                        if (_callback != null) {
                            _callback.onRename();
                        }
                    }
                });
            }
        });

        return view;
    }

    /**
     * Replaces any earlier listener; passing null stops the notifications.
     */
    public void addCreatesFragmentListener(CreatesFragmentListener callback) {
        _callback = callback;
    }

    /**
     * onDelete follows every confirmed delete, and onRename follows only an XML rename that
     * succeeded.
     */
    public interface CreatesFragmentListener{
        void onDelete();

        void onRename();
    }
}
