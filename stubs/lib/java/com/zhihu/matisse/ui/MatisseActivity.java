// Stand-in for Matisse's picking screen. No gallery here: it lists the image files of the folder
// named by the system property "matisse.dir" (default: the app's external Pictures dir); a tap
// selects or drops one (up to the max), confirm returns their file:// Uris.
package com.zhihu.matisse.ui;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

public class MatisseActivity extends Activity implements AdapterView.OnItemClickListener, View.OnClickListener {
    public static final String EXTRA_RESULT = "extra_result_selection";
    public static final String EXTRA_EXTENSIONS = "extensions";
    public static final String EXTRA_COUNTABLE = "countable";
    public static final String EXTRA_THEME = "theme";
    public static final String EXTRA_MAX = "max_selectable";
    public static final String EXTRA_ORIENTATION = "orientation";

    private final List<File> files = new ArrayList<>();
    private final ArrayList<File> chosen = new ArrayList<>();
    private ArrayAdapter<String> adapter;
    private Button confirm;
    private int max;
    private boolean countable;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Intent in = getIntent();
        int theme = in.getIntExtra(EXTRA_THEME, 0);
        if (theme != 0) setTheme(theme);
        super.onCreate(savedInstanceState);
        setRequestedOrientation(in.getIntExtra(EXTRA_ORIENTATION, ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED));
        max = in.getIntExtra(EXTRA_MAX, 1);
        countable = in.getBooleanExtra(EXTRA_COUNTABLE, false);
        List<String> extensions = in.getStringArrayListExtra(EXTRA_EXTENSIONS);
        String dir = System.getProperty("matisse.dir");
        File folder = dir != null ? new File(dir) : getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        File[] all = folder == null ? null : folder.listFiles();
        if (all != null) {
            Arrays.sort(all);
            for (File f : all) {
                String name = f.getName().toLowerCase(Locale.US);
                String ext = name.substring(name.lastIndexOf('.') + 1);
                if (f.isFile() && (extensions == null || extensions.contains(ext))) files.add(f);
            }
        }

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        TextView title = new TextView(this);
        title.setText(files.isEmpty() ? "没有可选的图片：" + folder : "选择图片（最多" + max + "张）");
        root.addView(title);
        ListView list = new ListView(this);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1);
        list.setAdapter(adapter);
        list.setOnItemClickListener(this);
        root.addView(list, new LinearLayout.LayoutParams(-1, 0, 1));
        confirm = new Button(this);
        confirm.setOnClickListener(this);
        root.addView(confirm);
        setContentView(root);
        refresh();
    }

    private void refresh() {
        adapter.clear();
        for (File f : files) {
            int order = chosen.indexOf(f) + 1;
            adapter.add((order == 0 ? "[ ] " : countable ? "[" + order + "] " : "[✓] ") + f.getName());
        }
        confirm.setText("确定(" + chosen.size() + "/" + max + ")");
        confirm.setEnabled(!chosen.isEmpty());
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        File f = files.get(position);
        // At the max a further tap on an unchosen file is ignored without any message, whereas
        // Matisse tells the user the limit was reached.
        if (!chosen.remove(f) && chosen.size() < max) chosen.add(f);
        refresh();
    }

    @Override
    public void onClick(View v) {
        ArrayList<Uri> uris = new ArrayList<>();
        for (File f : chosen) uris.add(Uri.fromFile(f));
        // Only the Uri list is returned here; Matisse also returns the chosen file paths under
        // extra_result_selection_path.
        setResult(RESULT_OK, new Intent().putParcelableArrayListExtra(EXTRA_RESULT, uris));
        finish();
    }
}
