/*
 * Shows one article at a time from the t_article table of a local SQLite database, chosen by the
 * chapter and title numbers in the launching intent. onCreate opens the database, counts the
 * chapter's rows, wires previous and next buttons that move titleNo within 0 to count-1, and loads
 * the first article. readImage and readTxt both query by the current chapterNo and titleNo fields,
 * so each navigation step changes titleNo first and then calls them. The database stays open until
 * onDestroy, and every resume rebuilds the banner ad.
 */
package com.evvazo.yogaintroduction;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.qq.e.ads.AdListener;
import com.qq.e.ads.AdRequest;
import com.qq.e.ads.AdSize;
import com.qq.e.ads.AdView;

import java.io.UnsupportedEncodingException;

public class ShowContent extends Activity {
	private SQLiteDatabase db;
	private String chapterNo; //读取目录号
	private int titleNo; //读取标题号
	private TextView tv; // 文本控件
	private ImageView iv; // 图像控件
	/**
	 * Number of rows in this chapter, read once in onCreate and used as the upper bound for
	 * navigation; with count 5, titleNo can range from 0 to 4.
	 */
	private int count;
	private ScrollView sv;
	
	private AdView bannerAD; // banner广告
	private RelativeLayout bannerContainer; // 广告容器


	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_showcontent);
		bannerContainer = findViewById(R.id.bannercontainer);
		setTitle("返回");
		getActionBar().setDisplayHomeAsUpEnabled(true);
		
		
		 // 打开或创建appdata.s3db数据库
		db = openOrCreateDatabase("appdata.s3db", Context.MODE_PRIVATE, null);
		
		// 获取Intent对象
		Intent intent = getIntent();
		this.chapterNo = intent.getStringExtra("chapterNo");
		// Falls back to 0, the first article, when the extra is missing.
		this.titleNo = intent.getIntExtra("titleNo", 0);
		
		tv = findViewById(R.id.txt);
		tv.setMovementMethod(ScrollingMovementMethod.getInstance()); // 使文本框具有滚动功能
		tv.setTextColor(Color.BLACK);// 设置字体颜色
		sv = findViewById(R.id.sv);
		
		Cursor cursor = db.rawQuery("Select Count(*) From t_article Where chapterNo = ?", 
				new String[]{this.chapterNo});
		// A Count(*) query returns exactly one row, so this loop assigns count once.
		while (cursor.moveToNext()) {
			this.count = cursor.getInt(0);
		}
		cursor.close();
		
		Button btn_Pre = findViewById(R.id.btn_pre);
		btn_Pre.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				// At titleNo 0 nothing changes, and only the toast is shown.
				if (titleNo > 0) {
					titleNo -= 1;
					// Scrolls back to the top so the new article starts at its beginning, not at
					// the old scroll offset.
					if (sv != null) {
						sv.scrollTo(0, 0);
					}
					// 读取图片
					readImage(); 
					try {
						// 读取文字
						readTxt(); 
					} catch (UnsupportedEncodingException e) {
						e.printStackTrace();
					}
				}
				else 
				{
					Toast.makeText(getApplicationContext(), "已经是第一页", Toast.LENGTH_SHORT).show();
				}
			}
		});
		
		Button btn_next = findViewById(R.id.btn_next);
		btn_next.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				// With count 5, titleNo 4 is the last article and gets the toast; if count is 0
				// the test is always false, so the page never advances.
				if (titleNo < count - 1) {
					titleNo += 1;
					if (sv != null) {
						sv.scrollTo(0, 0);
					}
					// 读取图片
					readImage(); 
					try {
						// 读取文字
						readTxt(); 
					} catch (UnsupportedEncodingException e) {
						e.printStackTrace();
					}
				}
				else 
				{
					Toast.makeText(getApplicationContext(), "已经是最后一页", Toast.LENGTH_SHORT).show();
				}
			}
		});
		
		readImage(); // 读取图片
		try {
		    readTxt(); // 读取文字
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every resume, not just the first, so returning to the activity builds and
		// requests a fresh banner.
		showBannerAD(); //显示广告
	}
	
	@Override
	protected void onDestroy() {
		// After this, readImage and readTxt must not run, since both query db.
		db.close(); // 关闭onCreate打开的数据库
		super.onDestroy();
	}
	
	// 展示BannerAD
	private void showBannerAD() {
		
		// removeAllViews below drops any banner from an earlier resume, so the container holds
		// only the new one.
		bannerAD = new AdView(this, AdSize.BANNER, Constants.APPId,
				Constants.BannerPosId);
		// 将adView添加到ContentView中 *
		bannerContainer.removeAllViews();
		bannerContainer.addView(bannerAD);
		
		// 创建广告请求 *
		AdRequest adRequest = new AdRequest();
		adRequest.setShowCloseBtn(true); // 显示关闭按钮
		// 请求广告
		bannerAD.fetchAd(adRequest);
		// 设置广告监听器 *
		bannerAD.setAdListener(new AdListener() {
			@Override
			public void onNoAd() { // 无广告*

			}

			@Override
			public void onBannerClosed() { // 点击关闭广告*
				// Clears the field's reference to the closed banner and asks the container to
				// redraw.
				bannerAD = null;
				bannerContainer.invalidate();
			}

			@Override
			public void onAdReceiv() { // 收到广告*

			}

			@Override
			public void onAdClicked() { // 点击广告*

			}

			@Override
			public void onAdExposure() { // 广告曝光*

			}

		});
		
	}
	
	// 读取图片程序
	private void readImage()
	{
		// Stays empty when no row matches, which skips the lookup below.
		String imageValue = "";
		// ifnull turns a NULL column into an empty string, so the equals check below never sees
		// null.
		Cursor cursor = db.rawQuery("Select ifnull(imageValue, \"\") From t_article "
				+ "Where chapterNo = ? and titleNo = ?", 
				new String[]{this.chapterNo, Integer.toString(this.titleNo)});
				while (cursor.moveToNext()) {
				    imageValue = cursor.getString(0);
				}
		cursor.close();

		iv = findViewById(R.id.iv);
		// Applied before the lookup so an article without an image does not keep the previous
		// article's picture.
		iv.setImageResource(-1);
		if (!imageValue.equals("")) {
			// getInt(null) reads the static field's value, which is the resource id for that name.
			try {
				// imageValue must name an R.raw field, such as a1. An unknown name leaves the image
				// cleared.
				iv.setImageResource(R.raw.class.getField(imageValue).getInt(null));
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			} catch (NoSuchFieldException e) {
				e.printStackTrace();
			}
		}
		
	}
	
	// 读取文字程序
	private void readTxt() throws UnsupportedEncodingException
	{
		String title = ""; //标题
		String content = ""; //内容
		byte[] b; // 字节序列
		// Title and content are stored as blobs of GBK bytes and decoded into strings here.
		String encode = "GBK"; //编码方式
		Cursor cursor = db.rawQuery("Select title, content From t_article "
				+ "Where chapterNo = ? and titleNo = ?", 
				new String[]{this.chapterNo, Integer.toString(this.titleNo)});
		// If no row matches, the loop body never runs and both views keep the previous article's
		// text.
		while (cursor.moveToNext()) {
			b = cursor.getBlob(cursor.getColumnIndex("title"));
			title = new String(b, encode);
		    b = cursor.getBlob(cursor.getColumnIndex("content"));
		    content = new String(b, encode);   
		    TextView tvTitle = findViewById(R.id.txt_title);
		    TextView tvContent = findViewById(R.id.txt);
		    tvTitle.setText(title);
		    tvContent.setText(content);
		}
		cursor.close();
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			//在代码中，需要判断匹配到底是哪一个action
			case android.R.id.home:
				this.finish();
			    break;
		}
		// The home case finishes the activity, and the super call still runs for every item,
		// including home.
		return super.onOptionsItemSelected(item); 
	}

}
