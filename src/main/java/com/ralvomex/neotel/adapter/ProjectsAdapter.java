/*
 * Shows one row per CreatesModel with its image and name, and lets the user delete or rename the
 * stored files behind each row. getView builds or reuses a row, then wires its two buttons to
 * dialogs hosted by the activity RFActivityManager reports as current. Confirming a dialog changes
 * the files on disk and then reports to the listener set through setProjectsAdapterListener. The
 * adapter never edits its own list or the models in it, so updating the list is left to the
 * listener.
 */
package com.ralvomex.neotel.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ralvomex.neotel.R;
import com.ralvomex.neotel.base.BaseActivity;
import com.ralvomex.neotel.manager.RFActivityManager;
import com.ralvomex.neotel.model.CreatesModel;
import com.ralvomex.neotel.utils.BitmapUtil;
import com.ralvomex.neotel.utils.DialogInputUtil;
import com.ralvomex.neotel.utils.DialogMessageUtil;

import java.io.File;
import java.util.List;

/**
 * @brief: Function table adapter
 */
public class ProjectsAdapter extends ArrayAdapter<CreatesModel> {

    /**
     * Called after the files on disk have changed, with the row position and the names read from
     * that row's item.
     */
    public interface ProjectsAdapterListener {
        /**
         * @brief: delete
         * @param: position position
         * @note: none
         */
        void onDelete(int position, String name);

        /**
         * @brief: rename
         * @param: position position
         * @note: none
         */
        void onRename(int position, String oldName, String newName);
    }

    /**
     * Stays null until setProjectsAdapterListener is called; while it is null the file changes
     * still happen but nobody is told.
     */
    private ProjectsAdapterListener _callback = null;
    private LayoutInflater mInflater;

    public ProjectsAdapter(@NonNull Context context, List<CreatesModel> data) {
        super(context, R.layout.custom_data_view, data);
        mInflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public void setProjectsAdapterListener (ProjectsAdapterListener listener) {
        this._callback = listener;
    }

    @NonNull
    @Override
    public View getView(final int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        // Rows are recycled, so the looked-up views are stored in the row's tag and findViewById
        // runs only when a row is first inflated.
        Holder holder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.custom_data_view, parent, false);
            holder = new Holder();
            holder.iv_logo = convertView.findViewById(R.id.iv_logo);
            holder.tv_name = convertView.findViewById(R.id.tv_name);
            holder.btn_delete = convertView.findViewById(R.id.btn_delete);
            holder.btn_rename = convertView.findViewById(R.id.btn_rename);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }

        // Image and name are set on every bind because a reused row may still show another item's
        // data.
        holder.iv_logo.setImageBitmap(BitmapUtil.getLocalBitmap(getItem(position).logoPath));
        holder.tv_name.setText(getItem(position).logoName);

        /**
         * @brief: Delete the function table files after confirmation
         * @param:
         * @note: None
         */
        holder.btn_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is hosted by the current activity, which must be a BaseActivity or
                // the cast fails; the left button just closes the dialog.
                DialogMessageUtil.getInstance().showMessage((BaseActivity) RFActivityManager.getInstance().currentActivity(),
                        RFActivityManager.getInstance().currentActivity().getString(R.string.need_to_delete),
                        new DialogMessageUtil.onButtonListener() {
                            @Override
                            public void onButtonRight(int what, int arg1, String arg2) {
                                // The item's XML file is deleted first, then its image file; the
                                // listener gets the name from the item, which is still in the list
                                // at this point.
                                File file = new File(getItem(position).xmlPath);
                                file.delete();
                                file = new File(getItem(position).logoPath);
                                file.delete();
                                if (_callback != null) {
                                    _callback.onDelete(position, getItem(position).logoName);
                                }
                            }

                            @Override
                            public void onButtonLeft() {

                            }
                        });
            }
        });

        /**
         * @brief: Table name modification
         * @param:
         * @note: None
         */
        holder.btn_rename.setOnClickListener(new View.OnClickListener() {
            // Keeps the holder of the row as it was bound, so the rename can update the visible
            // name directly.
            final Holder finalHolder = holder;
            @Override
            public void onClick(View v) {
                DialogInputUtil.getInstance().showInputName((BaseActivity) RFActivityManager.getInstance().currentActivity(),
                        RFActivityManager.getInstance().currentActivity().getString(R.string.input_new_name),
                        getItem(position).logoName,
                        new DialogInputUtil.onInputNameListener() {
                            @Override
                            public void onButtonRight(String name) {
                                // An empty or null input falls back to the current name, so the
                                // target is the same file and the existence check lets it through.
                                if (name == null || name.equals("")) {
                                    name = getItem(position).logoName;
                                }

                                File file = new File(getItem(position).xmlPath);
                                // Only the file name changes, e.g. "/p/a.xml" renamed from "a" to
                                // "b" gives "/p/b.xml". The same rule applies to the image below.
                                // Another program's name, or a rename that fails, changes nothing
                                File target = new File(file.getParent(), name + ".xml");
                                if ((target.exists() && !target.equals(file)) || !file.renameTo(target)) {
                                    return;
                                }

                                // The image is renamed only after the XML rename succeeded, and
                                // always gets a ".jpg" suffix, e.g. "/p/a.png" renamed to "b"
                                // becomes "/p/b.jpg".
                                File fileImg = new File(getItem(position).logoPath);
                                fileImg.renameTo(new File(fileImg.getParent(), name + ".jpg"));

                                // Only the view changes here; the item's logoName is left as it
                                // was, so the onRename call below reports the old name taken from
                                // the item.
                                finalHolder.tv_name.setText(name);

                                if (_callback != null) {
                                    _callback.onRename(position, getItem(position).logoName, name);
                                }
                            }
                        });
            }
        });

        return convertView;
    }

    /**
     * Holds one row's views so that a recycled row can be refilled without looking them up again.
     */
    private static class Holder {
        public ImageView iv_logo;
        public TextView tv_name;
        public Button btn_delete;
        public Button btn_rename;
    }
}
