package com.obnotia.businesstrips.activity;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.obnotia.businesstrips.R;
import com.obnotia.businesstrips.ServerTestBase;

import org.junit.Test;

/** J21: settlement statements. */
public class SettlementActivityTest extends ServerTestBase {
	@Test
	public void probe() throws Exception {
		MianActivity main = open(login(ACCOUNT, PASSWORD));
		main.findViewById(R.id.bottom_ll_user).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		waitFor(() -> ((TextView) main.findViewById(R.id.text_shouyi)).length() > 0);
		dump(main.findViewById(R.id.fragment), "");
		main.findViewById(R.id.rl_jiesuandan).performClick();
		SettlementActivity screen = open(shadowOf(main).getNextStartedActivity());
		ListView list = (ListView) screen.findViewById(R.id.jiesuandan_list);
		waitFor(() -> list.getChildCount() > 4);
		dump(list, "");
	}

	static void dump(View v, String in) {
		if (v instanceof TextView) System.out.println("PROBE " + in + ((TextView) v).getText() + " vis " + v.getVisibility());
		else System.out.println("PROBE " + in + v.getClass().getSimpleName() + " vis " + v.getVisibility());
		if (v instanceof ViewGroup) {
			ViewGroup g = (ViewGroup) v;
			for (int i = 0; i < g.getChildCount(); i++) dump(g.getChildAt(i), in + " ");
		}
	}
}
