// Stand-in for PhotoPicker's PhotoPagerActivity: shows the photo at "current_item" of "photos"
// (paths or URLs, drawn with Glide); a tap on the photo pages to the next one.
package me.iwf.photopicker;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

public class PhotoPagerActivity extends Activity implements View.OnClickListener {
    private ArrayList<String> photos;
    private int current;
    private TextView indexTv;
    private ImageView photoIv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        photos = getIntent().getStringArrayListExtra("photos");
        current = getIntent().getIntExtra("current_item", 0);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        indexTv = new TextView(this);
        root.addView(indexTv);
        photoIv = new ImageView(this);
        photoIv.setOnClickListener(this);
        root.addView(photoIv, new LinearLayout.LayoutParams(-1, 0, 1));
        setContentView(root);
        showCurrent();
    }

    private void showCurrent() {
        indexTv.setText((current + 1) + "/" + photos.size());
        Glide.with(this).load(photos.get(current)).into(photoIv);
    }

    @Override
    public void onClick(View v) {
        // Paging is by tap and wraps: with three photos, index 2 becomes 0 and the label 1/3,
        // while PhotoPicker's own pager pages by swiping.
        current = (current + 1) % photos.size();
        showCurrent();
    }
}
