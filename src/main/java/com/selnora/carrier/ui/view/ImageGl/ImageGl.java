/*
 * A three-column grid of image thumbnails with an add button. It holds maxCount + 1 hidden
 * ImageItemView slots followed by one add ImageView, and each shown slot keeps its image path as
 * its view tag. setImagePaths does the main work: it takes the add button out and gathers the tags
 * already present. It then appends the new paths and fills slots from the start, up to maxCount.
 * Finally it puts the add button back right after the last shown slot, or at the end and hidden
 * once the grid is full. Deleting an image and toggling changeable both rebuild the grid through
 * that same call, and getPickedImagePath reads the tags back.
 */
package com.selnora.carrier.ui.view.ImageGl;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v7.widget.GridLayout;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;

import com.selnora.carrier.R;
import com.selnora.carrier.utils.DensityUtils;
import com.selnora.carrier.utils.ImageLoader;
import com.selnora.carrier.utils.ScreenUtils;

import java.util.ArrayList;

public class ImageGl extends GridLayout {

    /**
     * Margin on every side of each child, in pixels; it feeds both the layout params and the child
     * width calculation.
     */
    int margin = DensityUtils.dp2px(5);
    private ImageView addButton;

    /**
     * Upper bound on shown images: 1 when the maxCount attribute is absent, and 0 when no
     * attributes are passed at all.
     */
    private int maxCount;
    /**
     * When false, the add button and every delete label are hidden.
     */
    private boolean changeable;
    private OnItemClickListener itemClickListener;

    public ImageGl(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Attributes must be read before initViews, because the number of slots created depends on
        // maxCount.
        readAttributes(attrs);
        initViews();

        // All slots are still GONE here; setting the delete label now decides how it looks once a
        // slot is filled.
        int visibility = changeable ? VISIBLE : GONE;
        addButton.setVisibility(visibility);

        for (int i = 0; i < getChildCount(); i++) {
            View view = getChildAt(i);
            if (view instanceof ImageItemView) {
                ImageItemView imageItemView = (ImageItemView) view;
                imageItemView.getDeleteTv().setVisibility(visibility);
            }
        }
    }

    private void readAttributes(AttributeSet attrs) {
        if (attrs != null) {
            TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.ImageGl);
            changeable = typedArray.getBoolean(R.styleable.ImageGl_changeable, false);
            maxCount = typedArray.getInt(R.styleable.ImageGl_maxCount, 1);
            typedArray.recycle();
        }
    }

    private void initViews() {
        // Three columns matches the divisor in getChildWidth, so three children plus their margins
        // fill one row.
        setColumnCount(3);
        addItemViews();
        addAddButton();

    }

    /**
     * 添加图片的View
     */
    private void addItemViews() {
        DeleteClickListener deleteClickListener = new DeleteClickListener();
        ItemClickListener itemClickListener = new ItemClickListener();
        // Creates maxCount + 1 slots, for example 4 when maxCount is 3, while setImagePaths never
        // fills more than maxCount of them. One listener instance of each kind is shared by all
        // slots.
        for (int i = 0; i < maxCount + 1; i++) {
            ImageItemView imageItemView = new ImageItemView(getContext());
            addView(imageItemView, getChildLp());
            imageItemView.setVisibility(GONE);
            imageItemView.getDeleteTv().setOnClickListener(deleteClickListener);
            imageItemView.setOnClickListener(itemClickListener);
        }
    }

    /**
     * 添加添加图标ImageView
     */
    private void addAddButton() {
        addButton = new ImageView(getContext());

        int padding = DensityUtils.dp2px(1);
        addButton.setPadding(padding, padding, padding, padding);

        addButton.setImageResource(R.mipmap.add_green);
        addButton.setBackgroundResource(R.drawable.shape_rec_green_stroke);

        LayoutParams layoutParams = getChildLp();
        layoutParams.setGravity(Gravity.LEFT);

        // The add button stays the last child until the first setImagePaths call moves it.
        addView(addButton, layoutParams);
    }


    private class ItemClickListener implements OnClickListener {

        @Override
        public void onClick(View v) {
            if (itemClickListener != null) {
                // The grid index equals the image's position in the picked list, because filled
                // slots always come first and the add button is inserted after them.
                itemClickListener.onItemClick(indexOfChild(v));
            }
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int index);
    }

    /**
     * 处理child的删除功能
     */
    private class DeleteClickListener implements OnClickListener {

        @Override
        public void onClick(View v) {
            // The delete label is a direct child of its ImageItemView, so its parent is the slot
            // being removed.
            ImageItemView itemView = (ImageItemView) v.getParent();

            final ArrayList<String> list = new ArrayList<>();
            for (int i = 0; i < getChildCount(); i++) {
                View view = getChildAt(i);
                // Skips the add button; ImageItemView is a FrameLayout, so only the add button
                // matches ImageView.
                if (view instanceof ImageView) {
                    continue;
                }
                // Keeps the paths of every other filled slot in their current order.
                if (view.getTag() != null && view != itemView) {
                    list.add((String) view.getTag());
                }
            }

            // Clearing the tags first matters: setImagePaths puts existing tags before the given
            // paths, so without this every kept path would appear twice.
            clearItems();
            setImagePaths(list);
        }
    }

    /**
     * 清除child中的图片
     */
    private void clearItems() {
        // Resets each slot to empty: no drawable, no path tag, hidden.
        for (int i = 0; i < getChildCount(); i++) {
            View childAt = getChildAt(i);
            if (childAt instanceof ImageView) {
                continue;
            }

            ImageItemView itemView = (ImageItemView) childAt;
            itemView.getIv().setImageDrawable(null);
            itemView.setTag(null);
            itemView.setVisibility(GONE);
        }
    }

    /**
     * @return child在Layout下的LayoutParams
     */
    private LayoutParams getChildLp() {
        LayoutParams layoutParams = new LayoutParams();
        layoutParams.setMargins(margin, margin, margin, margin);
        layoutParams.width = getChildWidth();
        // Height keeps a 16:9 ratio; a width of 330 px gives 330 * 9 / 16 = 185 after integer
        // division.
        layoutParams.height = layoutParams.width * 9 / 16;
        return layoutParams;
    }

    /**
     * @return 每个图片View的宽度
     */
    private int getChildWidth() {
        int availableWidth = ScreenUtils.getScreenWidth(getResources()) - getPaddingLeft() - getPaddingRight();
        // Subtracts two margins per column for three columns. For example, a 1080 px screen with
        // no padding and a 15 px margin gives (1080 - 90) / 3 = 330 px. The width comes from the
        // screen, not from the view's measured size.
        return (availableWidth - 3 * 2 * margin) / 3;
    }

    /**
     * @return 当前已显示图片ImageView个数
     */
    private int getVisibleViewCount() {
        // Counts only ImageItemView slots, so the add button never counts toward the total.
        int count = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View childAt = getChildAt(i);
            if (childAt instanceof ImageItemView) {
                if (childAt.getVisibility() == VISIBLE) {
                    count++;
                }
            }
        }
        return count;
    }

    /**
     * Set imageView with image paths
     *
     * @param paths list of picked image path
     */
    public void setImagePaths(ArrayList<String> paths) {
        // 先移除添加按钮的View
        removeView(addButton);

        // Existing paths go first, so the new paths are appended after what is already shown.
        ArrayList<String> pickedPaths = new ArrayList<>();
        //清除所有child中的图片
        for (int i = 0; i < getChildCount(); i++) {
            // The cast holds only because the add button was removed above, leaving nothing but
            // ImageItemView slots.
            ImageItemView view = (ImageItemView) getChildAt(i);
            view.getIv().setImageDrawable(null);
            Object tag = view.getTag();
            if (tag != null) {
                pickedPaths.add((String) tag);
            }
            view.setTag(null);
            view.setVisibility(View.GONE);

        }

        // 处理删除先添加
        pickedPaths.addAll(paths);

        // Paths beyond maxCount are dropped. With maxCount 3, two shown paths and two new ones
        // give size 4, and only the first three are shown.
        int size = pickedPaths.size();
        // 设置每个View显示指定bitmap
        for (int i = 0; i < size; i++) {
            if (i < maxCount) {
                ImageItemView view = (ImageItemView) getChildAt(i);
                String path = pickedPaths.get(i);
                ImageLoader.loadImage(path, view.getIv());
                view.setVisibility(VISIBLE);
                // The tag is how getPickedImagePath, deletion and the next setImagePaths call
                // recover this slot's path.
                view.setTag(path);
            } else {
                break;
            }
        }

        // 判断添加按钮是否显示
        if (getVisibleViewCount() == maxCount) {
            //当添加的图片个数已达上限时，隐藏添加按钮
            addView(addButton);
            // At the limit the button is still reattached, as the last child, but kept hidden.
            addButton.setVisibility(GONE);
        } else {
            // Here size is below maxCount and equals the number of shown slots, so index size
            // places the button right after the last image.
            addView(addButton, size);
            if (changeable) {
                addButton.setVisibility(VISIBLE);
            } else {
                addButton.setVisibility(GONE);
            }
        }
    }

    /**
     * 获取图片路径
     *
     * @return picked image paths
     */
    public ArrayList<String> getPickedImagePath() {
        // Collects tags in child order, which matches display order because filled slots lead the
        // grid.
        ArrayList<String> paths = new ArrayList<>();
        for (int i = 0; i < getChildCount(); i++) {
            View view = getChildAt(i);
            if (view instanceof ImageView) {
                continue;
            }

            Object tag = view.getTag();
            if (tag != null) {
                paths.add((String) tag);
            }
        }
        return paths;
    }

    /**
     * @return 剩余还能添加图片的个数
     */
    public int getRemainingCount() {
        // Goes by visible slots, so it is zero once maxCount images are shown.
        return maxCount - getVisibleViewCount();
    }

    /**
     * 设置Add按钮的点击事件
     */
    public void setAddIvListener(OnClickListener onClickListener) {
        // The add button exists from construction on, so this can be called at any time after the
        // constructor.
        addButton.setOnClickListener(onClickListener);
    }

    /**
     * 设置当前是否可以修改图片
     *
     * @param changeable 是否可修改
     */
    public void setChangeable(boolean changeable) {
        this.changeable = changeable;
        // Delete labels are updated on every slot, shown or not, so slots filled later match.
        int visibility = this.changeable ? VISIBLE : GONE;
        addButton.setVisibility(visibility);

        for (int i = 0; i < getChildCount(); i++) {
            View view = getChildAt(i);
            if (view instanceof ImageItemView) {
                ImageItemView imageItemView = (ImageItemView) view;
                imageItemView.getDeleteTv().setVisibility(visibility);
            }
        }

        // Re-running setImagePaths places or hides the add button under the new changeable value.
        // The paths are read before clearItems because clearing drops the tags.
        ArrayList<String> paths = getPickedImagePath();
        clearItems();
        setImagePaths(paths);
    }

    public void setOnImageItemClickListener(OnItemClickListener onItemClickListener) {
        this.itemClickListener = onItemClickListener;
    }
}
