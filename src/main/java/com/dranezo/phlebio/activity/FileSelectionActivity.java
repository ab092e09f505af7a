/*
 * A file picker whose layout is built in code. onCreate makes a list above a Done button, and
 * showFolder fills entries with one folder at a time. A tap either opens a folder or toggles a
 * file in selected. The checked set lasts across folders, because showFolder never clears it. Done
 * passes a copy of it to onFilesChosen, which a subclass overrides to change who is told. The
 * listener is static, so it is set before the screen starts and stays set for later instances.
 */
package com.dranezo.phlebio.activity;

import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.dranezo.phlebio.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Lists the Downloads folder of the shared storage: folders open on a tap, files are checked on a
 * tap, and Done hands the checked files to the listener set through setOnFilePickListener.
 */
public class FileSelectionActivity extends AppCompatActivity {

    public interface FilePicker {
        void onFilesSelected(ArrayList<File> resultFileList);
    }

    private static FilePicker filePicker;

    public static void setOnFilePickListener(FilePicker picker) {
        filePicker = picker;
    }

    private File startDir;
    private File currentDir;
    private final ArrayList<File> entries = new ArrayList<>();
    /**
     * Keeps check order, so a file that is unchecked and checked again moves to the end of the
     * list handed over.
     */
    private final Set<File> selected = new LinkedHashSet<>();
    private final BaseAdapter adapter = new BaseAdapter() {
        @Override
        public int getCount() {
            return entries.size();
        }

        @Override
        public Object getItem(int position) {
            return entries.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            File file = entries.get(position);
            View row;
            if (file.isDirectory()) {
                row = getLayoutInflater().inflate(R.layout.list_single_only, parent, false);
                ((ImageView) row.findViewById(R.id.img)).setImageResource(android.R.drawable.ic_menu_more);
            } else {
                row = getLayoutInflater().inflate(R.layout.list_single, parent, false);
                ((ImageView) row.findViewById(R.id.img)).setImageResource(R.drawable.document);
                ((CheckBox) row.findViewById(R.id.myCheckBox)).setChecked(selected.contains(file));
            }
            ((TextView) row.findViewById(R.id.txt)).setText(file.getName());
            return row;
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("Select File");

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        ListView listView = new ListView(this);
        // Height 0 with weight 1 lets the list take all the height the button leaves.
        root.addView(listView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        Button buttonDone = new Button(this);
        buttonDone.setText("Done");
        root.addView(buttonDone, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        setContentView(root);

        listView.setAdapter(adapter);
        listView.setOnItemClickListener((parent, view, position, id) -> {
            File file = entries.get(position);
            if (file.isDirectory()) {
                showFolder(file);
            } else {
                // remove returns false when the file was not checked, so one tap checks it and the
                // next unchecks it.
                if (!selected.remove(file)) {
                    selected.add(file);
                }
                adapter.notifyDataSetChanged();
            }
        });
        buttonDone.setOnClickListener(v -> {
            // Done with nothing checked closes the screen like Back.
            if (!selected.isEmpty()) {
                // A new list is handed over, so later changes to selected do not reach the
                // listener's list.
                onFilesChosen(new ArrayList<>(selected));
            }
            finish();
        });

        startDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        showFolder(startDir);
    }

    private void showFolder(File dir) {
        currentDir = dir;
        entries.clear();
        // listFiles gives null when the folder cannot be read or is not a folder; the list then
        // shows as empty.
        File[] files = dir.listFiles();
        if (files != null) {
            // One case-blind sort by name, then two passes put folders before files, so folder
            // "Zips" comes before file "apple.pdf". Entries that are neither a folder nor a file
            // are left out.
            Arrays.sort(files, (a, b) -> a.getName().compareToIgnoreCase(b.getName()));
            for (File file : files) {
                if (file.isDirectory()) {
                    entries.add(file);
                }
            }
            for (File file : files) {
                if (file.isFile()) {
                    entries.add(file);
                }
            }
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Package-private so FileSelectionActivity2 can override it. When no listener is set, nothing
     * is told.
     */
    void onFilesChosen(ArrayList<File> files) {
        if (filePicker != null) {
            filePicker.onFilesSelected(files);
        }
    }

    @Override
    public void onBackPressed() {
        // Back climbs one folder at a time until it reaches the start folder. From Downloads/a/b
        // it shows Downloads/a, then Downloads, then closes the screen.
        if (!currentDir.equals(startDir)) {
            showFolder(currentDir.getParentFile());
        } else {
            super.onBackPressed();
        }
    }
}
