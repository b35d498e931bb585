/*
 * Robolectric tests that drive the app from its manifest launcher into ShowContent. They check the
 * chapter a button opens, paging with its edge toasts, opening at a titleNo, a chapter with no
 * rows, the banner across resumes and closing, and that the database closes after finishing. Every
 * ShowContent test launches the launcher first, so the database file is installed before
 * ShowContent opens it. A page is identified by its title text and by the raw resource its image
 * was created from.
 */
package com.evvazo.yogaintroduction;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AppTest {

	// Starts what the manifest's launcher intent names, which installs appdata.s3db.
	private Activity launch() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		Class<? extends Activity> start = Class.forName(launcher.getComponent().getClassName())
				.asSubclass(Activity.class);
		// setup() runs the activity through create, start and resume, so the first-start copy in
		// onCreate has finished when this returns.
		return Robolectric.buildActivity(start, launcher).setup().get();
	}

	/**
	 * Returns the controller rather than the activity so that tests can drive pause, resume, stop
	 * and destroy; chapterNo is a String, as MainActivity sends it, and titleNo is an int.
	 */
	private ActivityController<ShowContent> show(String chapterNo, int titleNo) throws Exception {
		Activity main = launch();
		Intent intent = new Intent(main, ShowContent.class).putExtra("chapterNo", chapterNo)
				.putExtra("titleNo", titleNo);
		return Robolectric.buildActivity(ShowContent.class, intent).setup();
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	private static void assertPage(Activity activity, String title, int image) {
		assertEquals(title, text(activity, R.id.txt_title));
		ImageView iv = activity.findViewById(R.id.iv);
		// An image of 0 means the page should have no picture, so the ImageView must hold no
		// drawable at all.
		if (image == 0) {
			assertNull(iv.getDrawable());
		} else {
			// The shadow records which resource id the drawable was loaded from, for example
			// R.raw.a2 for the "基本站姿" page.
			assertEquals(image, shadowOf(iv.getDrawable()).getCreatedFromResId());
		}
	}

	private static void click(Activity activity, int id, String toast) {
		activity.findViewById(id).performClick();
		// Only the most recent toast is compared, so the click must have left exactly this message
		// last.
		assertEquals(toast, ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void startOpensChapterOne() throws Exception {
		Activity main = launch();
		assertTrue(main instanceof MainActivity);
		main.findViewById(R.id.btn_1).performClick();
		Intent intent = shadowOf(main).getNextStartedActivity();
		assertEquals(ShowContent.class.getName(), intent.getComponent().getClassName());
		assertEquals("1", intent.getStringExtra("chapterNo"));

		ShowContent show = Robolectric.buildActivity(ShowContent.class, intent).setup().get();
		assertPage(show, "什么是瑜伽", R.raw.a1);
		assertTrue(text(show, R.id.txt).startsWith("瑜伽是一种"));
	}

	@Test
	public void pagesThroughChapterOne() throws Exception {
		// Chapter 1 is expected to hold three pages, titleNo 0 to 2; pre on page 0 and next on
		// page 2 only toast and leave the page as it was.
		ShowContent show = show("1", 0).get();
		click(show, R.id.btn_pre, "已经是第一页");
		show.findViewById(R.id.btn_next).performClick();
		assertPage(show, "练习前的准备", 0);
		assertTrue(text(show, R.id.txt).startsWith("选择安静"));
		show.findViewById(R.id.btn_next).performClick();
		assertPage(show, "基本站姿", R.raw.a2);
		click(show, R.id.btn_next, "已经是最后一页");
		assertPage(show, "基本站姿", R.raw.a2);
	}

	@Test
	public void opensAtTitleNo() throws Exception {
		ShowContent show = show("1", 2).get();
		assertPage(show, "基本站姿", R.raw.a2);
		show.findViewById(R.id.btn_pre).performClick();
		assertPage(show, "练习前的准备", 0);
	}

	@Test
	public void chapterWithoutRows() throws Exception {
		// Chapter 9 has no rows, so the title stays empty, there is no image, and both buttons
		// report an edge.
		ShowContent show = show("9", 0).get();
		assertPage(show, "", 0);
		click(show, R.id.btn_pre, "已经是第一页");
		click(show, R.id.btn_next, "已经是最后一页");
	}

	@Test
	public void bannerOnEveryResume() throws Exception {
		ActivityController<ShowContent> controller = show("2", 0);
		ViewGroup container = controller.get().findViewById(R.id.bannercontainer);
		assertEquals(1, container.getChildCount());
		// A pause and resume must not stack a second banner; the container still holds exactly one
		// child.
		controller.pause().resume();
		assertEquals(1, container.getChildCount());

		ViewGroup banner = (ViewGroup) container.getChildAt(0);
		// In the stub AdView, child 0 is the text and child 1 is the close button, which is added
		// because ShowContent asks for it.
		banner.getChildAt(1).performClick(); // the close control
		assertEquals(0, container.getChildCount());
		java.lang.reflect.Field bannerAD = ShowContent.class.getDeclaredField("bannerAD");
		bannerAD.setAccessible(true);
		assertNull(bannerAD.get(controller.get())); // onBannerClosed ran
		controller.pause().resume();
		assertEquals(1, container.getChildCount());
		// After a close, resume must build a new banner instead of re-adding the removed one.
		assertNotSame(banner, container.getChildAt(0));
	}

	@Test
	public void upArrowFinishes() throws Exception {
		ActivityController<ShowContent> controller = show("1", 0);
		ShowContent show = controller.get();
		// android.R.id.home is the up arrow in the action bar.
		shadowOf(show).clickMenuItem(android.R.id.home);
		assertTrue(show.isFinishing());
		java.lang.reflect.Field db = ShowContent.class.getDeclaredField("db");
		db.setAccessible(true);
		controller.pause().stop().destroy();
		// The field is read after destroy, and the test requires the database to be closed by
		// then.
		assertFalse(((android.database.sqlite.SQLiteDatabase) db.get(show)).isOpen());
	}
}
