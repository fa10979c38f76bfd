package com.obnotia.businesstrips.activity;

import static com.obnotia.businesstrips.activity.DetailActivityTest.openDetail;
import static com.obnotia.businesstrips.activity.DetailActivityTest.row;
import static com.obnotia.businesstrips.activity.DetailActivityTest.tap;
import static com.obnotia.businesstrips.activity.DetailActivityTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.obnotia.businesstrips.R;
import com.obnotia.businesstrips.ServerTestBase;
import com.obnotia.businesstrips.model.premisesdetail.ShortPriceInfo;
import com.obnotia.mmh.view.ChartView;

import org.junit.Test;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.YearMonth;
import java.time.format.DateTimeFormatter;
import java.time.temporal.TemporalAdjusters;
import java.util.ArrayList;
import java.util.List;

/** A short lease's price calendar with full nights marked, a long lease's price trend. */
public class PriceCalendarActivityTest extends ServerTestBase {
	static int number(LocalDate day) {
		return Integer.parseInt(day.format(DateTimeFormatter.BASIC_ISO_DATE));
	}

	static String title(LocalDate day) {
		return day.getMonthValue() + "月  " + day.getYear();
	}

	/** Month row m of the calendar, scrolled into view. */
	static View month(PriceCalendarActivity calendar, int m) {
		ListView list = (ListView) calendar.findViewById(R.id.pricecalendarlist);
		list.setSelection(m);
		shadowOf(Looper.getMainLooper()).idle();
		return list.getChildAt(m - list.getFirstVisiblePosition());
	}

	static int count(PriceCalendarActivity calendar) {
		return ((ListView) calendar.findViewById(R.id.pricecalendarlist)).getCount();
	}

	/** The titles of the month rows, in order. */
	static List<String> titles(PriceCalendarActivity calendar) {
		List<String> titles = new ArrayList<>();
		for (int m = 0; m < count(calendar); m++) {
			titles.add(text(month(calendar, m), R.id.text_calendarmonth));
		}
		return titles;
	}

	/** The cell of the day in the price calendar, its month scrolled into view. */
	static View cell(PriceCalendarActivity calendar, LocalDate day) {
		for (int m = 0; m < count(calendar); m++) {
			View month = month(calendar, m);
			if (title(day).equals(text(month, R.id.text_calendarmonth))) {
				ViewGroup grid = (ViewGroup) month.findViewById(R.id.calendar_grid);
				for (int i = 0; i < grid.getChildCount(); i++) {
					if (String.valueOf(day.getDayOfMonth()).equals(text(grid.getChildAt(i), R.id.tvtext))) {
						return grid.getChildAt(i);
					}
				}
			}
		}
		throw new AssertionError("no cell for " + day);
	}

	@Test
	public void shortLeaseCalendarAndLongLeaseTrend() throws Exception {
		// Friday to Sunday; the special offer has no room left on Saturdays
		LocalDate in = LocalDate.now().plusDays(1).with(TemporalAdjusters.nextOrSame(DayOfWeek.FRIDAY));
		DetailActivity detail = openDetail(number(in), number(in.plusDays(2)), 1);
		View products = row(detail.findViewById(R.id.house_list), 0).findViewById(R.id.prolist);
		assertEquals("特价 不可取消", text(row(products, 1), R.id.protype));
		PriceCalendarActivity calendar = tap(detail, row(products, 1).findViewById(R.id.rl_shortprice));
		View friday = cell(calendar, in), saturday = cell(calendar, in.plusDays(1)), sunday = cell(calendar, in.plusDays(2));
		assertEquals("¥438", text(friday, R.id.text_price));
		assertEquals("入住", text(friday, R.id.text_ruzhu));
		assertEquals("¥468", text(saturday, R.id.text_price));
		assertEquals("满房", text(saturday, R.id.text_ruzhu));
		assertEquals("离店", text(sunday, R.id.text_ruzhu));
		calendar.findViewById(R.id.img_pricecalendarclose).performClick();
		assertTrue(calendar.isFinishing());

		PriceTrendActivity trend = tap(detail, row(products, 2).findViewById(R.id.rl_longprice));
		@SuppressWarnings("unchecked")
		List<ShortPriceInfo> months = (List<ShortPriceInfo>) trend.getIntent().getSerializableExtra("longpricelist");
		assertEquals(6, months.size());
		ChartView chart = (ChartView) ((ViewGroup) trend.findViewById(R.id.ll)).getChildAt(0);
		List<String> texts = new ArrayList<>();
		int[] points = new int[1];
		chart.draw(new Canvas() {
			@Override
			public void drawText(String text, float x, float y, Paint paint) {
				texts.add(text);
			}

			@Override
			public void drawCircle(float cx, float cy, float radius, Paint paint) {
				points[0]++;
			}
		});
		assertEquals(6, points[0]);
		assertTrue(texts.contains("¥" + months.get(0).getPrice().setScale(0, java.math.RoundingMode.HALF_UP)));
		assertTrue(texts.contains(in.getMonthValue() + "/1"));
	}

	/** The price a cell shows, empty if none. */
	static String price(View cell) {
		TextView price = (TextView) cell.findViewById(R.id.text_price);
		return price.getVisibility() == View.VISIBLE ? price.getText().toString() : "";
	}

	@Test
	public void monthsRunInOrderWhenTheStayStartsEarlyInAMonth() throws Exception {
		// Sunday 2029-11-04 to Saturday 2029-12-01. Before the 15th the calendar starts a month
		// earlier, to show the prices of the days before check-in; it ends with the month after
		// check-out, up to which the prices run
		LocalDate in = LocalDate.of(2029, 11, 4), out = LocalDate.of(2029, 12, 1);
		DetailActivity detail = openDetail(number(in), number(out), 1);
		View products = row(detail.findViewById(R.id.house_list), 0).findViewById(R.id.prolist);
		PriceCalendarActivity calendar = tap(detail, row(products, 0).findViewById(R.id.rl_shortprice));
		assertEquals(List.of(title(in.minusMonths(1)), title(in), title(out), title(out.plusMonths(1))), titles(calendar));
		assertEquals("入住", text(cell(calendar, in), R.id.text_ruzhu));
		assertEquals("离店", text(cell(calendar, out), R.id.text_ruzhu));
		assertEquals("¥458", price(cell(calendar, out.plusMonths(1))));
		// Scrolled down and up again, as rows and cells are reused: each day from 15 days before
		// check-in to a month after check-out shows its price, no other day does, and no blank cell
		// shows a label, not even the one after 30 November that stands for the check-out
		LocalDate from = in.minusDays(15), to = out.plusMonths(1);
		for (int step = 0; step < 2 * count(calendar); step++) {
			View month = month(calendar, step < count(calendar) ? step : 2 * count(calendar) - 1 - step);
			String[] title = text(month, R.id.text_calendarmonth).split("月  ");
			YearMonth shown = YearMonth.of(Integer.parseInt(title[1]), Integer.parseInt(title[0]));
			ViewGroup grid = (ViewGroup) month.findViewById(R.id.calendar_grid);
			for (int i = 0; i < grid.getChildCount(); i++) {
				View cell = grid.getChildAt(i);
				if (text(cell, R.id.tvtext).isEmpty()) {
					assertEquals(shown + " blank " + i, View.GONE, cell.findViewById(R.id.text_ruzhu).getVisibility());
					assertEquals(Color.WHITE, ((ColorDrawable) cell.findViewById(R.id.Rl_state).getBackground()).getColor());
				} else {
					LocalDate day = shown.atDay(Integer.parseInt(text(cell, R.id.tvtext)));
					assertEquals(day.toString(), !day.isBefore(from) && !day.isAfter(to), !price(cell).isEmpty());
				}
			}
		}
	}
}
