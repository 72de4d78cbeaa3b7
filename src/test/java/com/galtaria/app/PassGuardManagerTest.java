/*
 * Drives a PassGuardManager by field name as a page would: it creates two fields, gives one length
 * and regex rules, reads its text, strength and length, then shows keyboards and destroys the
 * fields.
 */
package com.galtaria.app;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class PassGuardManagerTest {

	@Test
	public void pageDrivesTwoPasswordFields() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		PassGuardManager passGuard = PassGuardManager.getInstance(activity);
		passGuard.newPassGuard("pay");
		passGuard.newPassGuard("confirm");
		passGuard.setMaxLength("pay", 6);
		passGuard.setInputRegex("pay", "[0-9]");
		passGuard.setMatchRegex("pay", "[0-9]{6}");

		// The input filters run on setText: "a" fails the digit regex, leaving "123456789", and
		// the length limit keeps the first six, "123456", which is one character class and an
		// ascending run.
		passGuard.manager.get("pay").setText("12a3456789");
		assertEquals("123456", passGuard.getText("pay"));
		assertTrue(passGuard.checkMatch("pay"));
		assertEquals(1, passGuard.getPassLevel("pay"));
		assertEquals(1, passGuard.isSimple("pay"));
		assertEquals(6, passGuard.getOutput3("pay"));

		passGuard.StartPassGuardKeyBoard("pay");
		passGuard.StartPassGuardKeyBoard("confirm");
		assertFalse(passGuard.isKeyBoardShowing("pay"));
		// Starting the second field's keyboard leaves the first one reported as not showing.
		assertTrue(passGuard.isKeyBoardShowing("confirm"));

		passGuard.destory("confirm");
		assertFalse(passGuard.hasPassGuard("confirm"));
		assertFalse(passGuard.hasKeyBoardShowing());
		passGuard.destory("pay");
	}
}
