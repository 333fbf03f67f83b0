/*
 * Pager adapter over a fixed list of pre-built views. Each page object is the view itself:
 * instantiateItem adds it, destroyItem removes it, and isViewFromObject compares identity.
 */
package com.selnora.carrier.ui.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public class ViewPagerAdapter extends PagerAdapter {
  private List<View> views;

  public ViewPagerAdapter(List<View> views) {
    this.views = views;
  }

  /**
   * Returns the adapter's own list. Changes made through it need notifyDataSetChanged to update
   * the pager.
   */
  public List<View> getViews() {
    return views;
  }

  @Override
  public void destroyItem(ViewGroup container, int position, Object object) {
    container.removeView(views.get(position));
  }

  @Override
  public int getCount() {
    return views.size();
  }

  @Override
  public Object instantiateItem(ViewGroup container, int position) {
    container.addView(views.get(position));
    return views.get(position);
  }

  @Override
  public boolean isViewFromObject(View view, Object object) {
    // This check is valid because instantiateItem returns the very view it added.
    return view == object;
  }
}
