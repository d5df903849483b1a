/*
 * Fills in AgeGenderQuery's form inside the running App and checks what the engine hears when the
 * form is done or cancelled. Views are found by tag under the root view group. Each date field is
 * picked by opening its list and clicking a position. Done and the privacy text answer to touch
 * events, while the other controls answer to clicks.
 */
package com.cydevan.rcs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.cydevan.fusion.App;
import com.cydevan.fusion.Globals;
import com.cydevan.fusion.RunningApp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AgeGenderQueryTest {
	/**
	 * Expected birth years are counted back from this year, the same way the year list's positions
	 * are.
	 */
	private final int thisYear = Calendar.getInstance().get(Calendar.YEAR);
	private App app;
	private AgeGenderQuery query;

	@Before
	public void openForm() {
		app = RunningApp.start().get();
		query = new AgeGenderQuery(42);
		query.show();
		// The form is built only after the main looper runs, so the views are not there before
		// this idle.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Every view of the form carries a tag with this prefix.
	 */
	private View view(String tag) {
		return Globals.getRootViewGroup().findViewWithTag("cydevan_agegender_" + tag);
	}

	/** Taps the field, then the list item at position. */
	private void pick(String field, int position) {
		view("dob_" + field + "_spinner_text").performClick();
		ListView list = (ListView)view("birthday_listview_" + field);
		assertEquals(View.VISIBLE, list.getVisibility());
		// Picking only works once the tap on the field has made its list visible.
		list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
	}

	/**
	 * Day positions start at 0 for day 1, month positions follow Calendar's months with January at
	 * 0, and year position n is n years before this year. So (1, JANUARY, 20) means the first of
	 * January, twenty years ago.
	 */
	private void pickDate(int day, int month, int yearsBack) {
		pick("day", day - 1);
		pick("month", month);
		pick("year", yearsBack);
	}

	/**
	 * Sends a down then an up at (1, 1), for views that react to touch rather than click.
	 */
	private static void touch(View target) {
		long now = SystemClock.uptimeMillis();
		target.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
		target.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 1, 1, 0));
	}

	/**
	 * Touching done hands the form's result to the engine, and RunningApp.engine waits for it.
	 */
	private List<String> engineAfterDone() throws InterruptedException {
		touch(view("done_image"));
		return RunningApp.engine();
	}

	@Test
	public void adultDateAndGenderAreCompleted() throws Exception {
		pickDate(1, Calendar.JANUARY, 20);
		assertEquals(View.VISIBLE, view("gender_selection").getVisibility());
		view("male_radio_view").performClick();

		// Reports id, age, date as year-month-day, and gender. January 1 twenty years back always
		// gives age 20. Completing also removes the form.
		assertEquals(Collections.singletonList("onNativeCompleted 42 20 " + (thisYear - 20) + "-01-01 male"), engineAfterDone());
		assertNull(query.view);
	}

	@Test
	public void childDateNeedsNoGenderEvenWhenRequired() throws Exception {
		pickDate(1, Calendar.JANUARY, 5);
		assertEquals(View.INVISIBLE, view("gender_selection").getVisibility());
		// A child's form hides the gender choice, so even when gender is required it completes
		// with an empty gender.
		query.setRequiresGender(true);

		assertEquals(Collections.singletonList("onNativeCompleted 42 5 " + (thisYear - 5) + "-01-01 "), engineAfterDone());
	}

	@Test
	public void doneStaysDisabledOnAnImpossibleDateOrAMissingRequiredGender() throws Exception {
		// 31 April does not exist, so done reports nothing.
		pickDate(31, Calendar.APRIL, 20);
		assertEquals(Collections.emptyList(), engineAfterDone());

		query.setRequiresGender(true);
		// Position 29 is day 30, a real date, but the now-required gender is still missing, so
		// done still reports nothing.
		pick("day", 29);
		assertEquals(Collections.emptyList(), engineAfterDone());

		view("radio_female").performClick();
		assertEquals(Collections.singletonList("onNativeCompleted 42 20 " + (thisYear - 20) + "-04-30 female"), engineAfterDone());
	}

	@Test
	public void backCancelsOnlyWhenCancellableAndCloseCancels() throws Exception {
		// While not cancellable, back leaves the form in the root view group.
		query.setCancellable(false);
		app.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertSame(Globals.getRootViewGroup(), query.view.getParent());
		query.setCancellable(true);
		app.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertNull(query.view);

		query = new AgeGenderQuery(43);
		query.show();
		view("close_button_frame").performClick();
		assertNull(query.view);
		// Only the surface view is left once both forms are gone.
		assertEquals(1, Globals.getRootViewGroup().getChildCount());
		assertEquals(Arrays.asList("onNativeCancel 42", "onNativeCancel 43"), RunningApp.engine());
	}

	@Test
	public void privacyTextOpensItsAddress() {
		touch(view("privacypolicy_text"));

		// Touching the privacy text starts a VIEW intent for the policy address.
		Intent opened = shadowOf(app).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, opened.getAction());
		assertEquals("http://www.company.example/privacy/", opened.getDataString());
	}
}
