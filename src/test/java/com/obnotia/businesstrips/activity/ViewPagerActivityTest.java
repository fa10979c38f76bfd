/*
 * Checks that the premises and house image galleries open at the page tapped in the detail screen,
 * and that their counter and captions keep step with paging. swipe is shared with other tests: it
 * moves the pager to a page and returns the view on screen, which is then tapped to open the
 * full-screen gallery.
 */
package com.obnotia.businesstrips.activity;

import static com.obnotia.businesstrips.activity.DetailActivityTest.openDetail;
import static com.obnotia.businesstrips.activity.DetailActivityTest.row;
import static com.obnotia.businesstrips.activity.DetailActivityTest.tap;
import static com.obnotia.businesstrips.activity.DetailActivityTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import com.obnotia.businesstrips.R;
import com.obnotia.businesstrips.ServerTestBase;

import org.junit.Test;

/** The premises and house image galleries open at the image tapped and follow the paging. */
public class ViewPagerActivityTest extends ServerTestBase {
	/** Swipes the pager to the page and returns the page shown. */
	static View swipe(View pager, int page) {
		ViewPager viewPager = (ViewPager) pager;
		// false skips the scroll animation, and idling the main looper lets the pager lay out the
		// new page before it is searched.
		viewPager.setCurrentItem(page, false);
		shadowOf(Looper.getMainLooper()).idle();
		for (int i = 0; i < viewPager.getChildCount(); i++) {
			// A page is on screen when its left edge equals the pager's scroll offset; if no child
			// matches, the test fails.
			if (viewPager.getChildAt(i).getLeft() == viewPager.getScrollX()) {
				return viewPager.getChildAt(i);
			}
		}
		throw new AssertionError("no page shown");
	}

	@Test
	public void galleriesOpenAtTheTappedImage() throws Exception {
		DetailActivity detail = openDetail(20300304, 20300306, 1);
		View page = swipe(detail.findViewById(R.id.viewpager), 2);
		// Index 2 is the third of five images, and the counter shows it one-based.
		assertEquals("3/5", text(detail, R.id.text_pagenumber));
		ViewPagerActivity gallery = tap(detail, page);
		// The gallery splits the counter into the page number and a /5 suffix.
		assertEquals("3", text(gallery, R.id.text_pagenumber));
		assertEquals("/5", text(gallery, R.id.text));
		assertEquals("小区", text(gallery, R.id.text_desc));
		assertEquals("大堂", text(gallery, R.id.text_miaoshu));
		// The server's picture replaces the placeholder once loaded
		ImageView image = (ImageView) swipe(gallery.findViewById(R.id.bigviewpage), 2).findViewById(R.id.image);
		waitFor(() -> image.getDrawable() != null
				&& shadowOf(image.getDrawable()).getCreatedFromResId() != R.drawable.searchlist_small);
		swipe(gallery.findViewById(R.id.bigviewpage), 3);
		// Paging to index 3 moves the counter to 4 and changes both caption and description.
		assertEquals("4", text(gallery, R.id.text_pagenumber));
		assertEquals("室内", text(gallery, R.id.text_desc));
		assertEquals("客厅", text(gallery, R.id.text_miaoshu));
		gallery.findViewById(R.id.img_detai_back).performClick();
		assertTrue(gallery.isFinishing());

		// The first house row's image opens the house detail, which has its own four-image pager.
		View house = row(detail.findViewById(R.id.house_list), 0);
		HouseInfoActivity info = tap(detail, house.findViewById(R.id.img_houeurl));
		page = swipe(info.findViewById(R.id.houseinfoviewpage), 1);
		assertEquals("2/4", text(info, R.id.text_pagenumber));
		HouseViewPagerActivity houseGallery = tap(info, page);
		assertEquals("2", text(houseGallery, R.id.text_pagenumber));
		assertEquals("/4", text(houseGallery, R.id.text));
		assertEquals("厨房", text(houseGallery, R.id.text_miaoshu));
		swipe(houseGallery.findViewById(R.id.bigviewpage), 3);
		assertEquals("客厅", text(houseGallery, R.id.text_miaoshu));
	}
}
