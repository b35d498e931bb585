/*
 * Copies the bundled appdata.s3db asset into the app's database folder on first start, then sets
 * up six buttons so that each opens ShowContent with a chapterNo extra from "1" to "6".
 */
package com.evvazo.yogaintroduction;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;

/**
 * Launcher: installs the shipped appdata.s3db on first start, then opens a chapter in ShowContent
 * for each of the six buttons.
 */
public class MainActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);

		// 首次启动时复制数据库，ShowContent按同一名称打开
		File dbFile = getDatabasePath("appdata.s3db");
		// The copy runs only when the file is absent, since Files.copy throws if the target
		// already exists; mkdirs comes first because Files.copy does not create parent folders.
		if (!dbFile.exists()) {
			dbFile.getParentFile().mkdirs();
			try (InputStream in = getAssets().open("appdata.s3db")) {
				Files.copy(in, dbFile.toPath());
			} catch (IOException e) {
				// A failed copy is only printed, and the buttons are still set up.
				e.printStackTrace();
			}
		}

		int[] buttons = {R.id.btn_1, R.id.btn_2, R.id.btn_3, R.id.btn_4, R.id.btn_5, R.id.btn_6};
		for (int i = 0; i < buttons.length; i++) {
			// Button index i maps to chapter i + 1 as a String, so btn_3 sends "3"; each listener
			// captures its own final copy.
			final String chapterNo = Integer.toString(i + 1); // 目录号
			findViewById(buttons[i]).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(MainActivity.this, ShowContent.class);
					intent.putExtra("chapterNo", chapterNo);
					startActivity(intent);
				}
			});
		}
	}
}
