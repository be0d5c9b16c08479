/*
 * Lists the saved projects and opens them in ProgramActivity. One `models` list is shared with
 * ProjectsAdapter and is only ever changed in place, so each change needs just a
 * `notifyDataSetChanged` call. The list is reloaded from FileUtil in `onStart`, so it is fresh on
 * first show and again whenever the user comes back from ProgramActivity. A row tap passes the
 * project's title and XML path to ProgramActivity, while the add button opens it without them. The
 * adapter's delete and rename callbacks update the list on screen.
 */
package com.ralvomex.neotel.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import androidx.databinding.DataBindingUtil;

import com.ralvomex.neotel.R;
import com.ralvomex.neotel.adapter.ProjectsAdapter;
import com.ralvomex.neotel.base.BaseActivity;
import com.ralvomex.neotel.comm.OnViewClickListener;
import com.ralvomex.neotel.databinding.ActProjectsBinding;
import com.ralvomex.neotel.model.CreatesModel;
import com.ralvomex.neotel.utils.FileUtil;

import java.util.ArrayList;
import java.util.List;

public class ProjectsActivity extends BaseActivity {

    /**
     * Created at construction and handed to the adapter in `initView`; `refreshData` and
     * `onDelete` mutate this same object and never replace it, so the adapter keeps reading it.
     */
    private List<CreatesModel> models = new ArrayList<>();
    private ProjectsAdapter mAdapter;
    private ActProjectsBinding mDataBinding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mDataBinding = DataBindingUtil.setContentView(ProjectsActivity.this, R.layout.act_projects);
        initTitle();
        // `initView` has to run before `initListener`, which calls
        // `mAdapter.setProjectsAdapterListener` and would hit a null adapter otherwise; `onStart`
        // also relies on `mAdapter` already existing.
        initView();
        initListener();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Loading here rather than in `onCreate` means projects saved or renamed in
        // ProgramActivity appear when this screen becomes visible again.
        refreshData();
    }

    private void initTitle() {
        mDataBinding.mtool.tvCenter.setText(R.string.creates);
        mDataBinding.mtool.ivBack.setVisibility(View.VISIBLE);
        mDataBinding.mtool.ivAdd.setVisibility(View.VISIBLE);
    }

    private void initView() {
        mAdapter = new ProjectsAdapter(ProjectsActivity.this, models);
        mDataBinding.listview.setAdapter(mAdapter);
    }

    private void initListener() {
        mDataBinding.mtool.ivBack.setOnClickListener(backListener);
        mDataBinding.mtool.ivAdd.setOnClickListener(addListener);
        mDataBinding.listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(ProjectsActivity.this, ProgramActivity.class);
                // `position` indexes `models` directly, which lines up with the rows because the
                // adapter was built on this same list.
                intent.putExtra("Title", models.get(position).logoName);
                intent.putExtra("XML_PATH", models.get(position).xmlPath);
                startActivity(intent);
            }
        });
        mAdapter.setProjectsAdapterListener(new ProjectsAdapter.ProjectsAdapterListener() {
            @Override
            public void onDelete(int position, String name) {
                // Removes only the in-memory row and shifts later rows down; deleting position 1
                // of three rows moves the old position 2 to 1.
                models.remove(position);
                mAdapter.notifyDataSetChanged();
                Toast.makeText(ProjectsActivity.this, name + "-" + getString(R.string.delete_file), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onRename(int position, String oldName, String newName) {
                // The list is rebuilt from the saved files, so the row opens the renamed program.
                refreshData();
                Toast.makeText(ProjectsActivity.this, oldName + " " + getString(R.string.change_to) + newName, Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void refreshData() {
        // `clear` then `addAll` keeps the list object the adapter holds, instead of assigning a
        // new list it would never see.
        models.clear();
        models.addAll(FileUtil.getSavedFiles(this));
        mAdapter.notifyDataSetChanged();
    }

    private OnViewClickListener backListener = new OnViewClickListener() {
        @Override
        public void onViewClick(View v) {
            ProjectsActivity.this.finish();
        }
    };

    private OnViewClickListener addListener = new OnViewClickListener() {
        @Override
        public void onViewClick(View v) {
            // Unlike the row click, this supplies neither the `Title` nor the `XML_PATH` extra.
            startActivity(new Intent(ProjectsActivity.this, ProgramActivity.class));
        }
    };
}
