// Stand-in for the QR scanner's CaptureActivity. No camera here: the code's text comes from the
// system property "zxing.result", or else from the text file named by "zxing.file". Like the real
// scanner, it returns RESULT_OK with the text under "codedContent"; with nothing read it stays open.
package com.yzq.zxinglibrary.android;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;

public class CaptureActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String content = System.getProperty("zxing.result");
        String file = System.getProperty("zxing.file");
        if (content == null && file != null) {
            try (BufferedReader in = new BufferedReader(new InputStreamReader(new FileInputStream(file), "UTF-8"))) {
                StringBuilder text = new StringBuilder();
                for (String line; (line = in.readLine()) != null; ) text.append(line).append('\n');
                content = text.toString().trim();
            } catch (IOException e) {
                // A missing or unreadable file is only printed here; content stays null, so the
                // activity shows the hint and returns no result.
                e.printStackTrace();
            }
        }
        if (content != null && !content.isEmpty()) {
            setResult(RESULT_OK, new Intent().putExtra("codedContent", content));
            finish();
            return;
        }
        TextView hint = new TextView(this);
        hint.setText("未识别到二维码");
        setContentView(hint);
    }
}
