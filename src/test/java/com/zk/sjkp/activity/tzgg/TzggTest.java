/*
 * Pages through the notice list and opens one notice. The list shows five rows on the first page
 * and one on the second, so the server's data holds six notices. The test checks that the arrows
 * are disabled at each end of the list.
 */
package com.zk.sjkp.activity.tzgg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.webkit.WebView;

import com.zk.pxt.android.R;
import com.zk.sjkp.JobTest;

import org.junit.Test;

public class TzggTest extends JobTest {

	@Test
	public void listsNoticesByPageAndOpensOne() {
		Activity menu = login();
		click(menu, R.id.btn_tzgg);
		Activity lb = next(menu);
		assertEquals("1/2", text(lb, R.id.fy));
		assertEquals(5, list(lb, R.id.mlist).getCount());
		// The left arrow is disabled on the first page, and the right arrow on the last.
		assertFalse(lb.findViewById(R.id.left).isClickable());

		click(lb, R.id.right);
		// Changing page takes time, so the test waits for the page counter before counting rows.
		await(() -> text(lb, R.id.fy).equals("2/2"));
		assertEquals(1, list(lb, R.id.mlist).getCount());
		assertFalse(lb.findViewById(R.id.right).isClickable());

		click(lb, R.id.left);
		await(() -> text(lb, R.id.fy).equals("1/2"));
		clickRow(lb, R.id.mlist, 0);
		Activity mx = next(lb);
		assertEquals("关于红字发票开具的说明", text(mx, R.id.zhuti));
		assertEquals("2024-06-03", text(mx, R.id.fbrq));
		// The body is read back from the WebView's loadDataWithBaseURL call; on failure, the
		// assertion message prints the HTML.
		String html = shadowOf((WebView) mx.findViewById(R.id.text)).getLastLoadDataWithBaseURL().data;
		assertTrue(html, html.contains("红冲金额不得超过原发票金额"));
	}
}
