package com.zk.sjkp.activity;

import static org.junit.Assert.assertEquals;

import com.zk.pxt.android.R;
import com.zk.sjkp.JobTest;

import org.junit.Test;

public class LoginTest extends JobTest {

	@Test
	public void logsInAndShowsTheTaxpayer() {
		MenuActivity menu = login();
		assertEquals(server.state.taxpayer(NSRSBH).nsrmc, text(menu, R.id.tv_nsrmc));
	}
}
